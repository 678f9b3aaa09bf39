/*
 * Holds the views of the photo card in a profile list: the card, a name text, and the all and
 * likes labels. ButterKnife fills the fields in the constructor, and the getters expose all four
 * views so an adapter can set texts and handle the card.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class ProfileItemPhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private so the binding class in this package can assign them.
     */
    @BindView(R.id.cv_item_photo_profile)
    CardView cardView;

    @BindView(R.id.tv_item_photo_name)
    TextView tvItemPhotoName;

    @BindView(R.id.tv_item_photo_all_label)
    TextView tvPhotoAllLabel;

    @BindView(R.id.tv_item_photo_likes_label)
    TextView tvPhotoLikesLabel;

    public ProfileItemPhotoViewHolder(View itemView) {
        super(itemView);
        // Fills all four @BindView fields from itemView. A missing id makes this throw.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public TextView getTvItemPhotoName() {
        return tvItemPhotoName;
    }

    public TextView getTvPhotoAllLabel() {
        return tvPhotoAllLabel;
    }

    public TextView getTvPhotoLikesLabel() {
        return tvPhotoLikesLabel;
    }
}

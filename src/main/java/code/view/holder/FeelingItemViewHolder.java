/*
 * Holds the views of one list row for a RecyclerView adapter: an avatar card with a known and an
 * unknown avatar image, name, subtitle and answer texts, and status and name blocks. The
 * constructor hands the item view to ButterKnife.bind, which fills the @BindView fields through
 * FeelingItemViewHolder_ViewBinding. The getters then give adapter code access to those views.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class FeelingItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private so the binding class in the same package can assign and null
     * them directly.
     */
    @BindView(R.id.cv_avatar)
    CardView cvAvatar;
    @BindView(R.id.iv_avatar_item_recognition)
    ImageView ivItemAvatar;
    @BindView(R.id.iv_avatar_unknown_item_recognition)
    ImageView ivAvatarUnknown;
    @BindView(R.id.tv_name_item_recognition)
    TextView tvItemName;
    @BindView(R.id.tv_subtitle_item_recognition) TextView tvItemSubtitle;
    @BindView(R.id.rl_block_status_close_recognition)
    RelativeLayout rlStatusClose;
    @BindView(R.id.tv_answer_feeling)
    TextView tvItemAnswer;
    @BindView(R.id.rl_block_name_item_recognition)
    RelativeLayout rlName;
    @BindView(R.id.cv_item_recognition)
    CardView cardView;

    public FeelingItemViewHolder(View view) {
        super(view);
        // Must run after super and before any getter is used. Until then every field is null.
        ButterKnife.bind(this, view);
    }

    public CardView getCvAvatar() {
        return cvAvatar;
    }

    public ImageView getIvItemAvatar() {
        return ivItemAvatar;
    }

    public ImageView getIvAvatarUnknown() {
        return ivAvatarUnknown;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public TextView getTvItemSubtitle() {
        return tvItemSubtitle;
    }

    public TextView getTvItemAnswer() {
        return tvItemAnswer;
    }

    public RelativeLayout getRlName() {
        return rlName;
    }

    public RelativeLayout getRlStatusClose() {
        return rlStatusClose;
    }

    public CardView getCardView() {
        return cardView;
    }
}

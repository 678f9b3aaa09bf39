/*
 * Holds the three views of one photo row for a RecyclerView adapter: a card, the photo image and a
 * private-marker icon. The constructor has ButterKnife fill the annotated fields from the row
 * view, and adapter code reads them through the getters.
 */
package code.view.holder.vk;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkPhotoItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cv_item_vk_photo) CardView cardView;
    @BindView(R.id.iv_item_vk_photo) ImageView ivItemImage;
    @BindView(R.id.iv_icon_private_vk_photo) ImageView ivIconPrivate;

    public VkPhotoItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public ImageView getIvItemImage() {
        return ivItemImage;
    }

    public ImageView getIvIconPrivate() {
        return ivIconPrivate;
    }

}

/*
 * Holds the six views of one video row for a RecyclerView adapter: the card, the preview image, a
 * private-marker icon and three text views for duration, title and subtitle. Adapter code reads
 * them through the getters once the constructor has bound them.
 */
package code.view.holder.vk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkVideoItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cv_item_vk_video) CardView cardView;
    @BindView(R.id.iv_video_item_vk_video) ImageView ivItemVideo;
    @BindView(R.id.iv_icon_private_vk_video) ImageView ivIconPrivate;
    @BindView(R.id.tv_duration_item_vk_video) TextView tvDurationVideo;
    @BindView(R.id.tv_title_item_vk_video) TextView tvTitleVideo;
    @BindView(R.id.tv_subtitle_item_vk_video) TextView tvSubTitleVideo;

    public VkVideoItemViewHolder(View itemView) {
        super(itemView);
        // Binding here means every field is set before the holder reaches the adapter. A row
        // layout that lacks one of these ids fails at this call, not later when the view is used.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public ImageView getIvItemVideo() {
        return ivItemVideo;
    }

    public ImageView getIvIconPrivate() {
        return ivIconPrivate;
    }

    public TextView getTvDurationVideo() {
        return tvDurationVideo;
    }

    public TextView getTvTitleVideo() {
        return tvTitleVideo;
    }

    public TextView getTvSubTitleVideo() {
        return tvSubTitleVideo;
    }
}

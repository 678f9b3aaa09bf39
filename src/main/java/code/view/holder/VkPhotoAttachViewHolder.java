/*
 * Holds the photo preview, the delete button and the loading spinner of one photo attachment item
 * in a RecyclerView list. The constructor fills the annotated fields through ButterKnife, and the
 * getters hand those views to the code that populates the item.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkPhotoAttachViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields stay package-private so that the binding class in this package can assign them
     * directly.
     */
    @BindView(R.id.iv_photo_item_photo_attachment)
    ImageView ivPhoto;

    @BindView(R.id.iv_btn_delete_attachment)
    ImageView ivBtnDelete;

    @BindView(R.id.pb_loading)
    ProgressBar progressBar;

    public VkPhotoAttachViewHolder(View itemView) {
        super(itemView);
        // Fills each @BindView field from views inside itemView. A missing id makes this throw, so
        // the item layout must contain all three views.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public ImageView getIvBtnDelete() {
        return ivBtnDelete;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}

/*
 * Holds the preview image, duration label, delete button and loading spinner of one video
 * attachment item in a RecyclerView list. The constructor fills the annotated fields via
 * ButterKnife. The getters expose those views to the code that shows the thumbnail, writes the
 * duration and handles deletion.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkVideoAttachViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-private so the binding class in the same package can write them.
     * The delete button and spinner ids match the ones the photo attachment holder uses.
     */
    @BindView(R.id.iv_video_item_video_attachment)
    ImageView ivVideo;

    @BindView(R.id.tv_duration_item_video_attachment)
    TextView tvDuration;

    @BindView(R.id.iv_btn_delete_attachment)
    ImageView ivBtnDelete;

    @BindView(R.id.pb_loading)
    ProgressBar progressBar;

    public VkVideoAttachViewHolder(View itemView) {
        super(itemView);
        // Binds every @BindView field from itemView and throws if any of the four ids is missing
        // from the layout.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvVideo() {
        return ivVideo;
    }

    public TextView getTvDuration() {
        return tvDuration;
    }

    public ImageView getIvBtnDelete() {
        return ivBtnDelete;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}

/*
 * Keeps the views of one document attachment item: a preview layout and a no-preview layout, title
 * and subtitle texts, a preview image with a description, a progress bar and a delete button.
 * ButterKnife.bind fills these in the constructor, and the getters return them to the adapter.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkDocAttachViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both rlDocPreview and llDocNoPreview are bound on every holder. Which one is visible, if
     * either, is left to the adapter, since this class sets no visibility.
     */
    @BindView(R.id.rl_doc_preview)
    RelativeLayout rlDocPreview;
    @BindView(R.id.ll_doc_no_preview)
    LinearLayout llDocNoPreview;
    @BindView(R.id.tv_title_media_without_preview_attach)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle_media_without_preview_attach)
    TextView tvSubtitle;
    @BindView(R.id.iv_doc_item_doc_preview_attachment)
    ImageView ivPreview;
    @BindView(R.id.tv_description_item_doc_preview_attachment)
    TextView tvDescription;
    /**
     * The id pb_loading is generic, but it is resolved only inside this itemView, so a view with
     * the same id elsewhere does not interfere.
     */
    @BindView(R.id.pb_loading)
    ProgressBar progressBar;
    @BindView(R.id.iv_btn_delete_attachment)
    ImageView ivBtnDelete;

    public VkDocAttachViewHolder(View itemView) {
        super(itemView);
        // The fields are null until this call. A missing id or a view of another type makes
        // binding throw.
        ButterKnife.bind(this, itemView);
    }

    public RelativeLayout getRlDocPreview() {
        return rlDocPreview;
    }

    public LinearLayout getLlDocNoPreview() {
        return llDocNoPreview;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvSubtitle() {
        return tvSubtitle;
    }

    public ImageView getIvPreview() {
        return ivPreview;
    }

    public TextView getTvDescription() {
        return tvDescription;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getIvBtnDelete() {
        return ivBtnDelete;
    }
}

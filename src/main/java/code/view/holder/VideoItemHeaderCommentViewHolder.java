/*
 * Keeps the two views of the comment header row, a container and a show-all-comments text, which
 * ButterKnife.bind fills in the constructor for later use by an adapter.
 */
package code.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VideoItemHeaderCommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_main_item_video_header_comment)
    LinearLayout llMain;
    @BindView(R.id.tv_show_all_comments_video_detail)
    TextView tvShowAllCommentsVideo;

    public VideoItemHeaderCommentViewHolder(View itemView) {
        super(itemView);
        // The fields are null until this call. Both ids must exist in itemView, or binding throws.
        ButterKnife.bind(this, itemView);
    }

    public LinearLayout getLlMain() {
        return llMain;
    }

    public TextView getTvShowAllCommentsVideo() {
        return tvShowAllCommentsVideo;
    }
}

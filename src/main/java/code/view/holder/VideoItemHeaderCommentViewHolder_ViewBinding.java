/*
 * Resolves the two views of the comment header row inside source and stores them in the holder's
 * package-private fields. unbind detaches them exactly once.
 */
package code.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VideoItemHeaderCommentViewHolder_ViewBinding implements Unbinder {
    private VideoItemHeaderCommentViewHolder target;

    @UiThread
    public VideoItemHeaderCommentViewHolder_ViewBinding(VideoItemHeaderCommentViewHolder target, View source) {
        // The reference is kept only so that unbind can find the holder later.
        this.target = target;

        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main_item_video_header_comment, "field 'llMain'", LinearLayout.class);
        // This lookup throws IllegalStateException, quoting the field text, if the id is missing
        // or the view is not a TextView.
        target.tvShowAllCommentsVideo = Utils.findRequiredViewAsType(source, R.id.tv_show_all_comments_video_detail, "field 'tvShowAllCommentsVideo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoItemHeaderCommentViewHolder target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMain = null;
        target.tvShowAllCommentsVideo = null;
    }
}

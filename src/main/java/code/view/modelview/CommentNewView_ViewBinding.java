/*
 * Wires the fields of CommentNewView to views in its inflated layout and clears them again. The
 * constructor looks up each required view by id, checks its type and assigns it straight to the
 * package-visible field. unbind then nulls the same thirteen fields. It can run only once per
 * binding, because the stored target is cleared and a second call throws.
 */
package code.view.modelview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.widget.AttachmentsWithPreviewView;

public class CommentNewView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private CommentNewView target;

    /**
     * View binding
     */
    @UiThread
    public CommentNewView_ViewBinding(CommentNewView target) {
        // Uses the target itself as the view to search, which fits a custom view that inflated its
        // layout into itself.
        this(target, target);
    }

    /**
     * View binding
     */
    @UiThread
    public CommentNewView_ViewBinding(CommentNewView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type. The quoted description is only used in that message.
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main_item_comment_new,
                "field 'rlMain'", RelativeLayout.class);
        target.flAvatar = Utils.findRequiredViewAsType(source, R.id.fl_avatar_author_comment,
                "field 'flAvatar'", FrameLayout.class);
        target.llContentComment = Utils.findRequiredViewAsType(source, R.id.ll_content_comment,
                "field 'llContentComment'", LinearLayout.class);
        target.llLikeComment = Utils.findRequiredViewAsType(source, R.id.ll_like_comment,
                "field 'llLikeComment'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_author_comment,
                "field 'ivAvatar'", ImageView.class);
        target.ivLikeComment = Utils.findRequiredViewAsType(source, R.id.iv_like_comment,
                "field 'ivLikeComment'", ImageView.class);
        target.ivReplayComment = Utils.findRequiredViewAsType(source, R.id.iv_replay_comment,
                "field 'ivReplayComment'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_author_comment,
                "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_text_comment,
                "field 'tvMessage'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_added_comment,
                "field 'tvDate'", TextView.class);
        target.tvCountLike = Utils.findRequiredViewAsType(source, R.id.tv_count_likes_comment,
                "field 'tvCountLike'", TextView.class);
        target.tvReplyUser = Utils.findRequiredViewAsType(source, R.id.tv_reply_user_comment,
                "field 'tvReplyUser'", TextView.class);

        // The preview widget is bound last; CommentNewView.setup dereferences it, so setup must
        // come after binding.
        target.attachmentsWithPreviewView = Utils
                .findRequiredViewAsType(source, R.id.attachment_with_preview_view,
                        "field 'attachmentsWithPreviewView'", AttachmentsWithPreviewView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentNewView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the view even if clearing is
        // interrupted.
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added there needs a
        // matching line here.
        target.rlMain = null;
        target.flAvatar = null;
        target.llContentComment = null;
        target.llLikeComment = null;
        target.ivAvatar = null;
        target.ivLikeComment = null;
        target.ivReplayComment = null;
        target.tvName = null;
        target.tvMessage = null;
        target.tvDate = null;
        target.tvCountLike = null;
        target.tvReplyUser = null;

        target.attachmentsWithPreviewView = null;
    }
}

/*
 * Connects a VkCommentItemViewHolder to the twenty-three views of its comment row, and disconnects
 * them on unbind. The constructor resolves each id against the source view, checks its widget type
 * and writes it into the holder's package-private field. unbind nulls every one of those fields
 * and clears the stored target. That stored target is also the only record of whether unbind has
 * already run.
 */
package code.view.holder.vk;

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

public class VkCommentItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. Null afterwards means the bindings are cleared.
     */
    private VkCommentItemViewHolder target;

    /**
     * Annotated for the main thread, where Android view lookups belong.
     */
    @UiThread
    public VkCommentItemViewHolder_ViewBinding(VkCommentItemViewHolder target, View source) {
        // Stored first so that unbind can later reach the same holder.
        this.target = target;
        // Each call throws an exception naming the quoted field if the id is absent or the view is
        // another type. One missing view stops the whole binding, leaving the rest unassigned.
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main_item_comment, "field 'rlMain'", RelativeLayout.class);
        target.flAvatar = Utils.findRequiredViewAsType(source, R.id.fl_avatar_author_comment, "field 'flAvatar'", FrameLayout.class);
        target.llMediaAll = Utils.findRequiredViewAsType(source, R.id.ll_media_all_comment, "field 'llMediaAll'", LinearLayout.class);
        target.llMediaWithPreview = Utils.findRequiredViewAsType(source, R.id.ll_media_with_preview_comment, "field 'llMediaWithPreview'", LinearLayout.class);
        target.rlMediaOneWithoutPreview = Utils.findRequiredViewAsType(source, R.id.rl_media_one_without_preview_comment, "field 'rlMediaOneWithoutPreview'", RelativeLayout.class);
        target.rlMediaTwoWithoutPreview = Utils.findRequiredViewAsType(source, R.id.rl_media_two_without_preview_comment, "field 'rlMediaTwoWithoutPreview'", RelativeLayout.class);
        target.llLikeComment = Utils.findRequiredViewAsType(source, R.id.ll_like_comment, "field 'llLikeComment'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_author_comment, "field 'ivAvatar'", ImageView.class);
        // The two preview image ids use digits (1, 2), while the matching fields spell out One and
        // Two.
        target.ivMediaOne = Utils.findRequiredViewAsType(source, R.id.iv_media_1_comment, "field 'ivMediaOne'", ImageView.class);
        target.ivMediaTwo = Utils.findRequiredViewAsType(source, R.id.iv_media_2_comment, "field 'ivMediaTwo'", ImageView.class);
        target.ivLikeComment = Utils.findRequiredViewAsType(source, R.id.iv_like_comment, "field 'ivLikeComment'", ImageView.class);
        target.ivReplayComment = Utils.findRequiredViewAsType(source, R.id.iv_replay_comment, "field 'ivReplayComment'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_author_comment, "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_text_comment, "field 'tvMessage'", TextView.class);
        target.tvTitleMediaOneWithoutPreview = Utils.findRequiredViewAsType(source, R.id.tv_title_media_one_without_preview_comment, "field 'tvTitleMediaOneWithoutPreview'", TextView.class);
        target.tvTitleMediaTwoWithoutPreview = Utils.findRequiredViewAsType(source, R.id.tv_title_media_two_without_preview_comment, "field 'tvTitleMediaTwoWithoutPreview'", TextView.class);
        target.tvSubtitleMediaOneWithoutPreview = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_media_one_without_preview_comment, "field 'tvSubtitleMediaOneWithoutPreview'", TextView.class);
        target.tvSubtitleMediaTwoWithoutPreview = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_media_two_without_preview_comment, "field 'tvSubtitleMediaTwoWithoutPreview'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_added_comment, "field 'tvDate'", TextView.class);
        target.tvCountLike = Utils.findRequiredViewAsType(source, R.id.tv_count_likes_comment, "field 'tvCountLike'", TextView.class);
        // Both icon ids resolve to TextView, so the layout must declare them as TextViews, not
        // images.
        target.tvMediaOneWithoutPreview = Utils.findRequiredViewAsType(source, R.id.tv_icon_media_one_without_preview_comment, "field 'tvMediaOneWithoutPreview'", TextView.class);
        target.tvMediaTwoWithoutPreview = Utils.findRequiredViewAsType(source, R.id.tv_icon_media_two_without_preview_comment, "field 'tvMediaTwoWithoutPreview'", TextView.class);
        // The holder selects the title and subtitle TextViews only after this constructor returns,
        // because they are null until assigned here.
        target.tvReplyUser = Utils.findRequiredViewAsType(source, R.id.tv_reply_user_comment, "field 'tvReplyUser'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared while the holder's fields are still
        // reachable.
        VkCommentItemViewHolder target = this.target;
        // Reached on a second unbind, since the first one left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the holder's fields, so a repeated unbind is detected even though the
        // nulling below comes later.
        this.target = null;
        // Drops the holder's references to all twenty-three views. Any getter used afterwards
        // returns null.
        target.rlMain = null;
        target.flAvatar = null;
        target.llMediaAll = null;
        target.llMediaWithPreview = null;
        target.rlMediaOneWithoutPreview = null;
        target.rlMediaTwoWithoutPreview = null;
        target.llLikeComment = null;
        target.ivAvatar = null;
        target.ivMediaOne = null;
        target.ivMediaTwo = null;
        target.ivLikeComment = null;
        target.ivReplayComment = null;
        target.tvName = null;
        target.tvMessage = null;
        target.tvTitleMediaOneWithoutPreview = null;
        target.tvTitleMediaTwoWithoutPreview = null;
        target.tvSubtitleMediaOneWithoutPreview = null;
        target.tvSubtitleMediaTwoWithoutPreview = null;
        target.tvDate = null;
        target.tvCountLike = null;
        target.tvMediaOneWithoutPreview = null;
        target.tvMediaTwoWithoutPreview = null;
        target.tvReplyUser = null;
    }
}

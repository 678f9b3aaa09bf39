/*
 * Attaches the eighteen header views of a VideoItemHeaderViewHolder from source and detaches them
 * again. The constructor resolves each id and casts it to the field's type, including the
 * project's PanelActionView, writing each result straight into the holder. unbind clears those
 * fields and the holder reference, and it can run only once.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.modelview.PanelActionView;

public class VideoItemHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound, non-null until unbind. It is the only state this class keeps.
     */
    private VideoItemHeaderViewHolder target;

    @UiThread
    public VideoItemHeaderViewHolder_ViewBinding(VideoItemHeaderViewHolder target, View source) {
        // All lookups below run before the holder's constructor continues past bind. That is why
        // panelAction is ready when the holder sets its listener.
        this.target = target;

        // Each lookup searches only inside source. It throws IllegalStateException, quoting the
        // field text, if the id is missing or the view has another type. An invalid layout
        // therefore stops at the first view that fails, and the fields after it are never
        // assigned.
        target.llUserLikes = Utils.findRequiredViewAsType(source, R.id.ll_users_like_section_video_detail, "field 'llUserLikes'", LinearLayout.class);
        target.rlVideoContent = Utils.findRequiredViewAsType(source, R.id.rl_item_video_detail, "field 'rlVideoContent'", RelativeLayout.class);
        target.rlAuthorVideo = Utils.findRequiredViewAsType(source, R.id.rl_item_author_video_detail, "field 'rlAuthorVideo'", RelativeLayout.class);
        // Each liked-by avatar is bound twice, once as its CardView here and once as its ImageView
        // below, from separate ids.
        target.cvAvatarFirstUserLike = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_like_first_video_detail, "field 'cvAvatarFirstUserLike'", CardView.class);
        target.cvAvatarSecondUserLike = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_like_second_video_detail, "field 'cvAvatarSecondUserLike'", CardView.class);
        target.tvNameAuthorVideo = Utils.findRequiredViewAsType(source, R.id.tv_name_author_video_detail, "field 'tvNameAuthorVideo'", TextView.class);
        target.tvDateAddedVideo = Utils.findRequiredViewAsType(source, R.id.tv_date_added_video_detail, "field 'tvDateAddedVideo'", TextView.class);
        target.tvDurationVideo = Utils.findRequiredViewAsType(source, R.id.tv_duration_video_detail, "field 'tvDurationVideo'", TextView.class);
        target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video_detail, "field 'tvTitleVideo'", TextView.class);
        target.tvSubtitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_video_detail, "field 'tvSubtitleVideo'", TextView.class);
        target.tvDescriptionVideo = Utils.findRequiredViewAsType(source, R.id.tv_description_video_detail, "field 'tvDescriptionVideo'", TextView.class);
        target.tvUserLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_user_like_count_video_detail, "field 'tvUserLikeCount'", TextView.class);
        target.ivAvatarAuthor = Utils.findRequiredViewAsType(source, R.id.iv_avatar_author_video_detail, "field 'ivAvatarAuthor'", ImageView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video_item_video_detail, "field 'ivVideo'", ImageView.class);
        target.ivIconPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_icon_play_video_detail, "field 'ivIconPlayVideo'", ImageView.class);
        target.ivAvatarSecondUserLike = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_like_second_video_detail, "field 'ivAvatarSecondUserLike'", ImageView.class);
        target.ivAvatarFirstUserLike = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_like_first_video_detail, "field 'ivAvatarFirstUserLike'", ImageView.class);
        // This id must resolve to a PanelActionView. A plain View at that id fails the type check
        // and throws.
        target.panelAction = Utils.findRequiredViewAsType(source, R.id.panel_action_view, "field 'panelAction'", PanelActionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are nulled through it.
        VideoItemHeaderViewHolder target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every getter on the holder returns null. Code must not touch the
        // holder's views after unbind.
        target.llUserLikes = null;
        target.rlVideoContent = null;
        target.rlAuthorVideo = null;
        target.cvAvatarFirstUserLike = null;
        target.cvAvatarSecondUserLike = null;
        target.tvNameAuthorVideo = null;
        target.tvDateAddedVideo = null;
        target.tvDurationVideo = null;
        target.tvTitleVideo = null;
        target.tvSubtitleVideo = null;
        target.tvDescriptionVideo = null;
        target.tvUserLikeCount = null;
        target.ivAvatarAuthor = null;
        target.ivVideo = null;
        target.ivIconPlayVideo = null;
        target.ivAvatarSecondUserLike = null;
        target.ivAvatarFirstUserLike = null;
        // Only the reference to the panel is dropped. The listener set on the panel is not touched
        // here.
        target.panelAction = null;
    }
}

/*
 * Keeps the views of a video detail header row: the author block, video preview, text fields, two
 * liked-by avatars, like count and an action panel. ButterKnife.bind fills every @BindView field
 * from itemView in the constructor. The constructor then passes the listener it receives to the
 * action panel, so bind must come first. The getters only return the stored references.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ModelView;
import code.view.modelview.PanelActionView;

public class VideoItemHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * All fields are package-private and null until the constructor binds them. The binding class
     * in this package writes them directly.
     */
    @BindView(R.id.ll_users_like_section_video_detail)
    LinearLayout llUserLikes;
    @BindView(R.id.rl_item_video_detail)
    RelativeLayout rlVideoContent;
    @BindView(R.id.rl_item_author_video_detail)
    RelativeLayout rlAuthorVideo;
    /**
     * The two liked-by avatars are each bound as a CardView here plus an ImageView further down,
     * so each avatar has two fields.
     */
    @BindView(R.id.cv_avatar_user_like_first_video_detail)
    CardView cvAvatarFirstUserLike;
    @BindView(R.id.cv_avatar_user_like_second_video_detail)
    CardView cvAvatarSecondUserLike;
    @BindView(R.id.tv_name_author_video_detail)
    TextView tvNameAuthorVideo;
    @BindView(R.id.tv_date_added_video_detail)
    TextView tvDateAddedVideo;
    @BindView(R.id.tv_duration_video_detail)
    TextView tvDurationVideo;
    @BindView(R.id.tv_title_video_detail)
    TextView tvTitleVideo;
    @BindView(R.id.tv_subtitle_video_detail)
    TextView tvSubtitleVideo;
    @BindView(R.id.tv_description_video_detail)
    TextView tvDescriptionVideo;
    @BindView(R.id.tv_user_like_count_video_detail)
    TextView tvUserLikeCount;
    @BindView(R.id.iv_avatar_author_video_detail)
    ImageView ivAvatarAuthor;
    @BindView(R.id.iv_video_item_video_detail)
    ImageView ivVideo;
    @BindView(R.id.iv_icon_play_video_detail)
    ImageView ivIconPlayVideo;
    @BindView(R.id.iv_avatar_user_like_second_video_detail)
    ImageView ivAvatarSecondUserLike;
    @BindView(R.id.iv_avatar_user_like_first_video_detail)
    ImageView ivAvatarFirstUserLike;
    /**
     * A PanelActionView from code.view.modelview. Its id must resolve to that type, not just any
     * View, or binding throws.
     */
    @BindView(R.id.panel_action_view)
    PanelActionView panelAction;

    /**
     * The listener is not stored in this holder. It is only handed to panelAction, so an adapter
     * has to supply it when it creates the holder.
     */
    public VideoItemHeaderViewHolder(View itemView, ModelView.Listener listener) {
        super(itemView);
        // Binding must come before the next line: panelAction is null until bind assigns it, and
        // calling setActionListener on it earlier would throw NullPointerException.
        ButterKnife.bind(this, itemView);
        // This runs once per holder. When RecyclerView reuses the holder for another position, the
        // panel keeps the same listener.
        panelAction.setActionListener(listener);
    }

    public LinearLayout getLlUserLikes() {
        return llUserLikes;
    }

    public RelativeLayout getRlVideoContent() {
        return rlVideoContent;
    }

    public RelativeLayout getRlAuthorVideo() {
        return rlAuthorVideo;
    }

    public CardView getCvAvatarFirstUserLike() {
        return cvAvatarFirstUserLike;
    }

    public CardView getCvAvatarSecondUserLike() {
        return cvAvatarSecondUserLike;
    }

    public TextView getTvNameAuthorVideo() {
        return tvNameAuthorVideo;
    }

    public TextView getTvDateAddedVideo() {
        return tvDateAddedVideo;
    }

    public TextView getTvDurationVideo() {
        return tvDurationVideo;
    }

    public TextView getTvTitleVideo() {
        return tvTitleVideo;
    }

    public TextView getTvSubtitleVideo() {
        return tvSubtitleVideo;
    }

    public TextView getTvDescriptionVideo() {
        return tvDescriptionVideo;
    }

    public TextView getTvUserLikeCount() {
        return tvUserLikeCount;
    }

    public ImageView getIvAvatarAuthor() {
        return ivAvatarAuthor;
    }

    public ImageView getIvVideo() {
        return ivVideo;
    }

    public ImageView getIvIconPlayVideo() {
        return ivIconPlayVideo;
    }

    public ImageView getIvAvatarSecondUserLike() {
        return ivAvatarSecondUserLike;
    }

    public ImageView getIvAvatarFirstUserLike() {
        return ivAvatarFirstUserLike;
    }

    /**
     * Returns the panel that already has the constructor's listener attached, so callers do not
     * need to set it again.
     */
    public PanelActionView getPanelAction() {
        return panelAction;
    }
}

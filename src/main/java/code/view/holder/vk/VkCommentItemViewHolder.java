/*
 * Holds the views of one comment row: author avatar and name, message text, date, like count and
 * icons, a reply-user line, and an attachment area. The attachment area has two preview images and
 * two slots shown without a preview. The constructor binds every field through ButterKnife, then
 * selects the title and subtitle texts of both no-preview slots. The getters hand out the bound
 * references to whatever fills the row. The no-preview slots come in a matched pair, one and two,
 * each with a RelativeLayout, an icon TextView, a title and a subtitle.
 */
package code.view.holder.vk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkCommentItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the binding class in this package can assign and clear the fields
     * directly.
     */
    @BindView(R.id.rl_main_item_comment)
    RelativeLayout rlMain;
    @BindView(R.id.fl_avatar_author_comment)
    FrameLayout flAvatar;
    @BindView(R.id.ll_media_all_comment)
    LinearLayout llMediaAll;
    @BindView(R.id.ll_media_with_preview_comment)
    LinearLayout llMediaWithPreview;
    @BindView(R.id.rl_media_one_without_preview_comment)
    RelativeLayout rlMediaOneWithoutPreview;
    @BindView(R.id.rl_media_two_without_preview_comment)
    RelativeLayout rlMediaTwoWithoutPreview;
    @BindView(R.id.ll_like_comment)
    LinearLayout llLikeComment;
    @BindView(R.id.iv_avatar_author_comment)
    ImageView ivAvatar;
    @BindView(R.id.iv_media_1_comment)
    ImageView ivMediaOne;
    @BindView(R.id.iv_media_2_comment)
    ImageView ivMediaTwo;
    @BindView(R.id.iv_like_comment)
    ImageView ivLikeComment;
    @BindView(R.id.iv_replay_comment)
    ImageView ivReplayComment;
    @BindView(R.id.tv_name_author_comment)
    TextView tvName;
    @BindView(R.id.tv_text_comment)
    TextView tvMessage;
    @BindView(R.id.tv_title_media_one_without_preview_comment)
    TextView tvTitleMediaOneWithoutPreview;
    @BindView(R.id.tv_title_media_two_without_preview_comment)
    TextView tvTitleMediaTwoWithoutPreview;
    @BindView(R.id.tv_subtitle_media_one_without_preview_comment)
    TextView tvSubtitleMediaOneWithoutPreview;
    @BindView(R.id.tv_subtitle_media_two_without_preview_comment)
    TextView tvSubtitleMediaTwoWithoutPreview;
    @BindView(R.id.tv_date_added_comment)
    TextView tvDate;
    @BindView(R.id.tv_count_likes_comment)
    TextView tvCountLike;
    /**
     * These icon slots are TextViews rather than ImageViews, unlike the preview images above.
     */
    @BindView(R.id.tv_icon_media_one_without_preview_comment)
    TextView tvMediaOneWithoutPreview;
    @BindView(R.id.tv_icon_media_two_without_preview_comment)
    TextView tvMediaTwoWithoutPreview;
    @BindView(R.id.tv_reply_user_comment)
    TextView tvReplyUser;

    public VkCommentItemViewHolder(View itemView) {
        super(itemView);
        // Must come first: every field is null until bind returns, and bind throws if any of the
        // twenty-three ids is missing.
        ButterKnife.bind(this, itemView);
        // A TextView set to marquee ellipsizing scrolls long text only while selected, so these
        // calls matter only if the layout uses that mode. They run once per holder, so the
        // selected state carries over as the holder is recycled for other comments.
        tvTitleMediaOneWithoutPreview.setSelected(true);
        tvSubtitleMediaOneWithoutPreview.setSelected(true);
        tvTitleMediaTwoWithoutPreview.setSelected(true);
        tvSubtitleMediaTwoWithoutPreview.setSelected(true);
    }

    /**
     * Getters return the bound views unchecked and hold no per-comment state. After the binding is
     * unbound, they return null.
     */
    public FrameLayout getFlAvatar() {
        return flAvatar;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvLikeComment() {
        return ivLikeComment;
    }

    public ImageView getIvMediaOne() {
        return ivMediaOne;
    }

    public ImageView getIvMediaTwo() {
        return ivMediaTwo;
    }

    public ImageView getIvReplayComment() {
        return ivReplayComment;
    }

    public LinearLayout getLlLikeComment() {
        return llLikeComment;
    }

    public LinearLayout getLlMediaAll() {
        return llMediaAll;
    }

    public LinearLayout getLlMediaWithPreview() {
        return llMediaWithPreview;
    }

    public RelativeLayout getRlMain() {
        return rlMain;
    }

    public RelativeLayout getRlMediaOneWithoutPreview() {
        return rlMediaOneWithoutPreview;
    }

    public RelativeLayout getRlMediaTwoWithoutPreview() {
        return rlMediaTwoWithoutPreview;
    }

    public TextView getTvCountLike() {
        return tvCountLike;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvMediaOneWithoutPreview() {
        return tvMediaOneWithoutPreview;
    }

    public TextView getTvMediaTwoWithoutPreview() {
        return tvMediaTwoWithoutPreview;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvReplyUser() {
        return tvReplyUser;
    }

    public TextView getTvSubtitleMediaOneWithoutPreview() {
        return tvSubtitleMediaOneWithoutPreview;
    }

    public TextView getTvSubtitleMediaTwoWithoutPreview() {
        return tvSubtitleMediaTwoWithoutPreview;
    }

    public TextView getTvTitleMediaOneWithoutPreview() {
        return tvTitleMediaOneWithoutPreview;
    }

    public TextView getTvTitleMediaTwoWithoutPreview() {
        return tvTitleMediaTwoWithoutPreview;
    }
}

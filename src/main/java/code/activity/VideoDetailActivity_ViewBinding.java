/*
 * Binds VideoDetailActivity's layout, toolbar, refresh layouts, list, comment field and attachment
 * panels by id. It also wires the media, emoji and send buttons to the activity's click methods
 * through DebouncingOnClickListener. Each lookup fails with the quoted field or method name if the
 * view is missing or is not of the expected type. unbind clears every bound field, detaches the
 * three click listeners and drops the stored views. It may run only once; a second call throws
 * IllegalStateException.
 */
package code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;
import code.view.emoji.EmojiEditText;
import code.view.swipeToRefreshBottom.CustomSwipeRefreshLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {

    private VideoDetailActivity target;

    /**
     * The clickable views are kept separately so unbind can remove their listeners after the
     * activity fields are nulled.
     */
    private View viewAddMediaComment;
    private View viewAddEmojiComment;
    private View viewSendComment;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Searches from the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        // clMain is bound as a plain View, with no type cast.
        target.clMain = Utils.findRequiredView(source, R.id.cl_main, "field 'clMain'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", CustomSwipeRefreshLayout.class);
        target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", CustomSwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", CustomSwipeRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_video_detail, "field 'recyclerView'", RecyclerView.class);

        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_text_comment_video_detail, "field 'etComment'", EmojiEditText.class);
        View view;
        // Each button is looked up once, and that one view is reused for the typed field, the kept
        // reference and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_add_media_comment_video_detail, "field 'ivAddMediaComment' and method 'clickAddMediaComment'");
        target.ivAddMediaComment = Utils.castView(view, R.id.iv_add_media_comment_video_detail, "field 'ivAddMediaComment'", ImageView.class);
        viewAddMediaComment = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so quick repeated taps do not each call the click method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddMediaComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_emoji_comment_video_detail, "field 'ivAddEmojiComment' and method 'clickAddEmojiComment'");
        target.ivAddEmojiComment = Utils.castView(view, R.id.iv_add_emoji_comment_video_detail, "field 'ivAddEmojiComment'", ImageView.class);
        viewAddEmojiComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddEmojiComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_send_comment_video_detail, "field 'ivSendComment' and method 'clickSendComment'");
        target.ivSendComment = Utils.castView(view, R.id.iv_send_comment_video_detail, "field 'ivSendComment'", ImageView.class);
        viewSendComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSendComment();
            }
        });

        target.llSectionAttachments = Utils.findRequiredViewAsType(source, R.id.ll_section_attachments_comment, "field 'llSectionAttachments'", LinearLayout.class);
        target.llSectionSmiles = Utils.findRequiredViewAsType(source, R.id.ll_section_smiles_comment, "field 'llSectionSmiles'", LinearLayout.class);
        target.llSectionSendComment = Utils.findRequiredViewAsType(source, R.id.ll_send_comment_panel, "field 'llSectionSendComment'", LinearLayout.class);
        target.rvAttachmentsComment = Utils.findRequiredViewAsType(source, R.id.rv_attachments_comment, "field 'rvAttachmentsComment'", RecyclerView.class);
    }
    /**
     * Nulls the activity fields first, then clears the listeners on the kept button views; the
     * kept views are still non-null at that point because the constructor set all three.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clMain = null;
        target.toolbar = null;
        target.srlDate = null;
        target.srlEmpty = null;
        target.srlLoading = null;

        target.recyclerView = null;

        target.etComment = null;
        target.ivAddMediaComment = null;
        target.ivAddEmojiComment = null;
        target.ivSendComment = null;

        target.llSectionAttachments = null;
        target.llSectionSmiles = null;
        target.llSectionSendComment = null;
        target.rvAttachmentsComment = null;

        // Listeners are removed before the views are dropped, so the buttons no longer call into
        // the activity.
        viewAddMediaComment.setOnClickListener(null);
        viewAddMediaComment = null;
        viewAddEmojiComment.setOnClickListener(null);
        viewAddEmojiComment = null;
        viewSendComment.setOnClickListener(null);
        viewSendComment = null;
    }
}

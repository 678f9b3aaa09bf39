/*
 * Binds the chat screen's views from a root view into ChatActivity's fields and attaches debounced
 * click handlers to three of them, then undoes all of it in unbind. The one-argument constructor
 * uses the window's decor view as the root and hands off to the two-argument one, which performs
 * every lookup. A missing id or a wrong view type makes Utils throw, and the error names the field
 * or method from the description string. The three clickable views are kept in private fields so
 * unbind can detach their listeners after the activity's fields are nulled, and unbind works only
 * once.
 */
package code.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;
import code.view.emoji.EmojiEditText;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings are already cleared.
   */
  private ChatActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view also sits in
   * target.ivAddEmoji, which is nulled separately.
   */
  private View ivAddEmojiView;

  private View ivSendMessageView;

  private View ivAddMediaCommentView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view is the window's top-level view, so each id is searched across the whole
    // activity layout; setContentView must have run before this, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast for the activity field if there is
    // one, remembered for unbind, then given its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_chat, "field 'rootLayout'", CoordinatorLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header_chat, "field 'rlHeader'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_chat, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_chat, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_chat, "field 'tvSubtitle'", TextView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data_chat, "field 'tvEmptyData'", TextView.class);
    target.tvErrorGetData = Utils.findRequiredViewAsType(source, R.id.tv_error_get_data_chat, "field 'tvErrorGetData'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_text_message_chat, "field 'etMessage'", EmojiEditText.class);
    target.llSectionSmiles = Utils.findRequiredViewAsType(source, R.id.ll_section_smiles_comment, "field 'llSectionSmiles'", LinearLayout.class);
    // The description names both the field and the click method, so a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_add_emoji_chat, "field 'ivAddEmoji' and method 'clickAddEmoji'");
    target.ivAddEmoji = Utils.castView(view, R.id.iv_add_emoji_chat, "field 'ivAddEmoji'", ImageView.class);
    ivAddEmojiView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself by
    // posting to the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_message_chat, "field 'ivSendMessage' and method 'sendUserMessage'");
    target.ivSendMessage = Utils.castView(view, R.id.iv_send_message_chat, "field 'ivSendMessage'", ImageView.class);
    ivSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendUserMessage();
      }
    });
    target.flStickyHeader = Utils.findRequiredViewAsType(source, R.id.fl_sticky_header, "field 'flStickyHeader'", FrameLayout.class);
    target.cvStickyHeader = Utils.findRequiredViewAsType(source, R.id.cv_sticky_header, "field 'cvStickyHeader'", CardView.class);
    target.tvStickyHeader = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header, "field 'tvStickyHeader'", TextView.class);
    target.llSectionAttachments = Utils.findRequiredViewAsType(source, R.id.ll_section_attachments_message, "field 'llSectionAttachments'", LinearLayout.class);
    target.rvAttachmentsMessage = Utils.findRequiredViewAsType(source, R.id.rv_attachments_message, "field 'rvAttachmentsMessage'", RecyclerView.class);
    target.llSendMessage = Utils.findRequiredViewAsType(source, R.id.ll_send_message, "field 'llSendMessage'", LinearLayout.class);
    target.tvBlockSendMessage = Utils.findRequiredViewAsType(source, R.id.tv_block_send_message, "field 'tvBlockSendMessage'", TextView.class);
    // This view backs only a click method and has no activity field, so no cast is needed and only
    // the raw View is kept.
    view = Utils.findRequiredView(source, R.id.iv_add_media_comment_chat, "method 'clickAddMediaMessage'");
    ivAddMediaCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddMediaMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails on the check above instead of touching
    // fields twice.
    this.target = null;

    target.toolbar = null;
    target.rootLayout = null;
    target.rlHeader = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.rvChat = null;
    target.tvEmptyData = null;
    target.tvErrorGetData = null;
    target.etMessage = null;
    target.llSectionSmiles = null;
    target.ivAddEmoji = null;
    target.ivSendMessage = null;
    target.flStickyHeader = null;
    target.cvStickyHeader = null;
    target.tvStickyHeader = null;
    target.llSectionAttachments = null;
    target.rvAttachmentsMessage = null;
    target.llSendMessage = null;
    target.tvBlockSendMessage = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    ivAddEmojiView.setOnClickListener(null);
    ivAddEmojiView = null;
    ivSendMessageView.setOnClickListener(null);
    ivSendMessageView = null;
    ivAddMediaCommentView.setOnClickListener(null);
    ivAddMediaCommentView = null;
  }
}

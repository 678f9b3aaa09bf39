/*
 * Binds PhotoDetailActivity's fields to the views of its layout and later releases them. The
 * constructor finds each required view by id under a source root and stores it in the activity.
 * Three image views also get debounced click listeners that call the activity's comment-panel
 * handlers. The binding keeps the activity and those three views so that unbind can null every
 * field and detach the listeners; a second unbind throws.
 */
package code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;
import code.view.emoji.EmojiEditText;
import code.view.swipeToRefreshBottom.CustomSwipeRefreshLayout;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
   private PhotoDetailActivity target;
   private View viewAddEmojiComment;
   private View viewAddMediaComment;
   private View viewSendComment;

   @UiThread
   public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
      // With no explicit root, the window decor view is searched, so the activity's content view
      // must already be set.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
      this.target = target;
      // Each findRequiredViewAsType throws, naming the quoted field, if the id is absent or the
      // view has another type, so the layout must contain every id used here.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", CoordinatorLayout.class);
      target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", CustomSwipeRefreshLayout.class);
      target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", CustomSwipeRefreshLayout.class);
      target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", CustomSwipeRefreshLayout.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_detail, "field 'recyclerView'", RecyclerView.class);
      target.llFooterSendComment = Utils.findRequiredViewAsType(source, R.id.ll_footer_comment_detail, "field 'llFooterSendComment'", LinearLayout.class);
      target.etComment = Utils.findRequiredViewAsType(source, R.id.et_text_comment_detail, "field 'etComment'", EmojiEditText.class);
      // The view is fetched untyped once so that the same reference can be cast into the field and
      // also receive the listener; the description names both because the view serves both.
      View view = Utils.findRequiredView(source, R.id.iv_add_media_comment_detail, "field 'ivAddMediaComment' and method 'clickAddMediaComment'");
      target.ivAddMediaComment = Utils.castView(view, R.id.iv_add_media_comment_detail, "field 'ivAddMediaComment'", ImageView.class);
      // The view is kept here so unbind can still detach its listener after the activity's field
      // has been nulled.
      this.viewAddMediaComment = view;
      // The debouncing listener ignores a click that arrives right after an earlier debounced
      // click, so a double tap calls clickAddMediaComment only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickAddMediaComment();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_add_emoji_comment_detail, "field 'ivAddEmojiComment' and method 'clickAddEmojiComment'");
      target.ivAddEmojiComment = Utils.castView(view, R.id.iv_add_emoji_comment_detail, "field 'ivAddEmojiComment'", ImageView.class);
      this.viewAddEmojiComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickAddEmojiComment();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_send_comment_detail, "field 'ivSendComment' and method 'clickSendComment'");
      target.ivSendComment = Utils.castView(view, R.id.iv_send_comment_detail, "field 'ivSendComment'", ImageView.class);
      this.viewSendComment = view;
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

   @Override
   @CallSuper
   public void unbind() {
      // A null target marks an earlier unbind. Clearing this.target before releasing the views
      // makes any repeat call throw.
      PhotoDetailActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.toolbar = null;
         target.clMain = null;
         target.srlDate = null;
         target.srlLoading = null;
         target.srlEmpty = null;
         target.recyclerView = null;
         target.llFooterSendComment = null;
         target.etComment = null;
         target.ivAddMediaComment = null;
         target.ivAddEmojiComment = null;
         target.ivSendComment = null;
         target.llSectionAttachments = null;
         target.llSectionSmiles = null;
         target.llSectionSendComment = null;
         target.rvAttachmentsComment = null;
         // Detaching the listeners stops the views from holding the anonymous listeners, which
         // capture the activity.
         this.viewAddMediaComment.setOnClickListener(null);
         this.viewAddMediaComment = null;
         this.viewAddEmojiComment.setOnClickListener(null);
         this.viewAddEmojiComment = null;
         this.viewSendComment.setOnClickListener(null);
         this.viewSendComment = null;
      }
   }
}

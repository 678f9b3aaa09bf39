/*
 * Connects a share-to-friend bottom-sheet fragment to its layout through ButterKnife. The
 * constructor looks up each required view by id and stores it in a field of the target. It wires
 * seven views to click methods on the fragment. Three of those views (group wall, copy link, more)
 * only get a click handler and no field. unbind reverses the constructor: it clears the sixteen
 * view fields, detaches the seven listeners and drops the target, so the binding can be used once.
 */
package code.fragment.dialog.bottomsheet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class BottomSheetShareFriendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect that it has
   * already run.
   */
  private BottomSheetShareFriendFragment target;

  /**
   * Each of these seven fields keeps a clicked view only so unbind can remove its listener later,
   * even for views the fragment holds no field for.
   */
  private View viewBtnCancel;

  private View viewOnMyWall;

  private View viewSend;

  private View viewBackArrow;

  private View viewOnGroupWall;

  private View viewCopyLink;

  private View viewMore;

  @UiThread
  public BottomSheetShareFriendFragment_ViewBinding(final BottomSheetShareFriendFragment target,
      View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view; each value is copied into its own
    // field before the variable is overwritten.
    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method in that error, so a layout without this id fails here rather than later
    // with a null.
    view = Utils.findRequiredView(source, R.id.ll_footer_btn_cancel_bottom_sheet, "field 'llBtnCancel' and method 'clickCancel'");
    target.llBtnCancel = Utils.castView(view, R.id.ll_footer_btn_cancel_bottom_sheet, "field 'llBtnCancel'", LinearLayout.class);
    viewBtnCancel = view;
    // The debouncing listener drops rapid repeat clicks before it forwards to the fragment method,
    // so one tap cannot trigger clickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    target.llFooterMenu = Utils.findRequiredViewAsType(source, R.id.ll_footer_menu_bottom_sheet, "field 'llFooterMenu'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_title_bottom_sheet, "field 'llHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_on_my_wall_bottom_sheet, "field 'llOnMyWall' and method 'btnShareOnMyWallClick'");
    target.llOnMyWall = Utils.castView(view, R.id.ll_on_my_wall_bottom_sheet, "field 'llOnMyWall'", LinearLayout.class);
    viewOnMyWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShareOnMyWallClick();
      }
    });
    target.vOnMyWallSpace = Utils.findRequiredView(source, R.id.view_on_my_wall_bottom_sheet, "field 'vOnMyWallSpace'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_user_bottom_sheet, "field 'recyclerView'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment_share_friend, "field 'etComment'", AppCompatEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom_sheet, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_bottom_sheet, "field 'tvSubtitle'", TextView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.tv_empty_recycler_view, "field 'tvEmptyList'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.flSend = Utils.findRequiredViewAsType(source, R.id.fl_send_text, "field 'flSend'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_content, "field 'tvSend' and method 'clickSend'");
    target.tvSend = Utils.castView(view, R.id.tv_send_content, "field 'tvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend();
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_btn_cancel, "field 'tvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow_back_bottom_sheet, "field 'ivBackArrow' and method 'clickBackArrow'");
    target.ivBackArrow = Utils.castView(view, R.id.iv_arrow_back_bottom_sheet, "field 'ivBackArrow'", ImageView.class);
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackArrow();
      }
    });
    // The next three views are bound for clicks only. Their description strings name just a
    // method, and the fragment gets no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_on_group_wall_bottom_sheet, "method 'btnShareOnGroupWallClick'");
    viewOnGroupWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShareOnGroupWallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_link_bottom_sheet, "method 'btnCopyLinkClick'");
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCopyLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_bottom_sheet, "method 'btnShowMoreClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShowMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetShareFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without holding on to
    // the views.
    target.llBtnCancel = null;
    target.llFooterMenu = null;
    target.llHeader = null;
    target.llOnMyWall = null;
    target.vOnMyWallSpace = null;
    target.searchView = null;
    target.recyclerView = null;
    target.etComment = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvEmptyList = null;
    target.pbLoading = null;
    target.flSend = null;
    target.tvSend = null;
    target.tvCancel = null;
    target.ivBackArrow = null;

    // Removing the listeners breaks the link from each view back to the anonymous listener, which
    // captures the target fragment.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewOnMyWall.setOnClickListener(null);
    viewOnMyWall = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewOnGroupWall.setOnClickListener(null);
    viewOnGroupWall = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}

/*
 * ButterKnife binding for FragmentSectionMessages. The constructor copies the toolbar, refresh
 * layouts, list, empty text, fab, five user slots with avatar, online and title views, the sheet
 * and the overlay into the target's fields. It also attaches debounced click listeners that call
 * the target's handlers. The seven clickable views are kept in this object's own fields as well,
 * so unbind can remove their listeners after the target fields are cleared. A binding can be
 * unbound once; a second unbind throws.
 */
package code.fragment.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;
import code.view.Fab;

import com.gordonwong.materialsheetfab.DimOverlayFrameLayout;

public class FragmentSectionMessages_ViewBinding implements Unbinder {
  private FragmentSectionMessages target;

  /**
   * Held only so unbind can detach the click listener; the same view is also stored in
   * target.rlUser1.
   */
  private View rlUser1View;

  private View rlUser2View;

  private View rlUser3View;

  private View rlUser4View;

  private View rlUser5View;

  /**
   * rl_chat and rl_new_message are bound for their click handlers only and have no field on the
   * target, so these references are the only way unbind reaches them.
   */
  private View chatView;

  private View newMessageView;

  /**
   * target is final so the anonymous listeners can capture it; they call the fragment directly,
   * not through this.target, and keep doing so until unbind removes them.
   */
  @UiThread
  public FragmentSectionMessages_ViewBinding(final FragmentSectionMessages target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws with the quoted description, which names the field and,
    // for clickable views, the method too.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", SwipeRefreshLayout.class);
    target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
    target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Fab.class);
    // findRequiredView followed by castView is used where one view is both a field and a click
    // source: the untyped view receives the listener and the cast reference goes into the field.
    view = Utils.findRequiredView(source, R.id.rl_user_1, "field 'rlUser1' and method 'clickTopFriend'");
    target.rlUser1 = Utils.castView(view, R.id.rl_user_1, "field 'rlUser1'", RelativeLayout.class);
    rlUser1View = view;
    // DebouncingOnClickListener drops clicks that arrive before ButterKnife re-enables clicking
    // after the previous one, so a fast double tap calls clickTopFriend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopFriend(v);
      }
    });
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_1, "field 'ivAvatar1'", ImageView.class);
    target.ivOnline1 = Utils.findRequiredViewAsType(source, R.id.iv_online_1, "field 'ivOnline1'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    // All five slots call the same clickTopFriend, so the handler has to tell them apart by the
    // view it receives; a tap on rl_user_3, for example, passes the rlUser3 view.
    view = Utils.findRequiredView(source, R.id.rl_user_2, "field 'rlUser2' and method 'clickTopFriend'");
    target.rlUser2 = Utils.castView(view, R.id.rl_user_2, "field 'rlUser2'", RelativeLayout.class);
    rlUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopFriend(v);
      }
    });
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_2, "field 'ivAvatar2'", ImageView.class);
    target.ivOnline2 = Utils.findRequiredViewAsType(source, R.id.iv_online_2, "field 'ivOnline2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_3, "field 'rlUser3' and method 'clickTopFriend'");
    target.rlUser3 = Utils.castView(view, R.id.rl_user_3, "field 'rlUser3'", RelativeLayout.class);
    rlUser3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopFriend(v);
      }
    });
    target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_3, "field 'ivAvatar3'", ImageView.class);
    target.ivOnline3 = Utils.findRequiredViewAsType(source, R.id.iv_online_3, "field 'ivOnline3'", ImageView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_4, "field 'rlUser4' and method 'clickTopFriend'");
    target.rlUser4 = Utils.castView(view, R.id.rl_user_4, "field 'rlUser4'", RelativeLayout.class);
    rlUser4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopFriend(v);
      }
    });
    target.ivAvatar4 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_4, "field 'ivAvatar4'", ImageView.class);
    target.ivOnline4 = Utils.findRequiredViewAsType(source, R.id.iv_online_4, "field 'ivOnline4'", ImageView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tvTitle4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_5, "field 'rlUser5' and method 'clickTopFriend'");
    target.rlUser5 = Utils.castView(view, R.id.rl_user_5, "field 'rlUser5'", RelativeLayout.class);
    rlUser5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopFriend(v);
      }
    });
    target.ivAvatar5 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_5, "field 'ivAvatar5'", ImageView.class);
    target.ivOnline5 = Utils.findRequiredViewAsType(source, R.id.iv_online_5, "field 'ivOnline5'", ImageView.class);
    target.tvTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_title_5, "field 'tvTitle5'", TextView.class);
    target.sheetView = Utils.findRequiredViewAsType(source, R.id.fab_sheet, "field 'sheetView'", CardView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", DimOverlayFrameLayout.class);
    // Bound for a method only, so castView is skipped and no target field is written.
    view = Utils.findRequiredView(source, R.id.rl_chat, "method 'clickCreateChat'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCreateChat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_message, "method 'clickCreateMessage'");
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCreateMessage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target fields be cleared after this.target is nulled; nulling
    // this.target first makes a repeated call throw.
    FragmentSectionMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.srlDate = null;
    target.srlLoading = null;
    target.srlEmpty = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.fab = null;
    target.rlUser1 = null;
    target.ivAvatar1 = null;
    target.ivOnline1 = null;
    target.tvTitle1 = null;
    target.rlUser2 = null;
    target.ivAvatar2 = null;
    target.ivOnline2 = null;
    target.tvTitle2 = null;
    target.rlUser3 = null;
    target.ivAvatar3 = null;
    target.ivOnline3 = null;
    target.tvTitle3 = null;
    target.rlUser4 = null;
    target.ivAvatar4 = null;
    target.ivOnline4 = null;
    target.tvTitle4 = null;
    target.rlUser5 = null;
    target.ivAvatar5 = null;
    target.ivOnline5 = null;
    target.tvTitle5 = null;
    target.sheetView = null;
    target.overlay = null;

    // Each listener still references the fragment, so removing them stops the views from holding
    // it after unbind.
    rlUser1View.setOnClickListener(null);
    rlUser1View = null;
    rlUser2View.setOnClickListener(null);
    rlUser2View = null;
    rlUser3View.setOnClickListener(null);
    rlUser3View = null;
    rlUser4View.setOnClickListener(null);
    rlUser4View = null;
    rlUser5View.setOnClickListener(null);
    rlUser5View = null;
    chatView.setOnClickListener(null);
    chatView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
  }
}

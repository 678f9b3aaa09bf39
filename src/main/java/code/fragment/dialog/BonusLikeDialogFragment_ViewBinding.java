/*
 * Connects a BonusLikeDialogFragment to its inflated layout. The constructor looks up each
 * required view under source by id, casts it to the field's type, stores it in the fragment, and
 * wires the cancel and ok buttons to the fragment's click methods. The two button views are also
 * kept in this binder so unbind can detach their listeners later. unbind must follow the
 * constructor and may run only once; it clears every view field on the fragment and both
 * listeners, so the fragment keeps no views after its layout is gone.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class BonusLikeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private BonusLikeDialogFragment target;

  /**
   * Cancel button view, held only so unbind can remove its click listener.
   */
  private View view7f0a0112;

  private View view7f0a0122;

  @UiThread
  public BonusLikeDialogFragment_ViewBinding(final BonusLikeDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has the wrong
    // type; the string names the field in that error.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.ivGiftProgress1 = Utils.findRequiredViewAsType(source, R.id.iv_gift_progress_1, "field 'ivGiftProgress1'", ImageView.class);
    target.ivGiftProgress2 = Utils.findRequiredViewAsType(source, R.id.iv_gift_progress_2, "field 'ivGiftProgress2'", ImageView.class);
    target.ivGiftProgress3 = Utils.findRequiredViewAsType(source, R.id.iv_gift_progress_3, "field 'ivGiftProgress3'", ImageView.class);
    target.tvGiftProgress1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_progress_1, "field 'tvGiftProgress1'", TextView.class);
    target.tvGiftProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_gift_progress_2, "field 'tvGiftProgress2'", TextView.class);
    target.tvGiftProgress3 = Utils.findRequiredViewAsType(source, R.id.tv_gift_progress_3, "field 'tvGiftProgress3'", TextView.class);
    target.vGiftProgress1 = Utils.findRequiredView(source, R.id.v_gift_progress_1, "field 'vGiftProgress1'");
    target.vGiftProgress2 = Utils.findRequiredView(source, R.id.v_gift_progress_2, "field 'vGiftProgress2'");
    target.vGiftProgress3 = Utils.findRequiredView(source, R.id.v_gift_progress_3, "field 'vGiftProgress3'");
    View view;
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    view7f0a0112 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a quick
    // double tap should not reach btnCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancelClick();
      }
    });
    // The ok button is wired to btnSendClick, not to a method named after btnOk.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusLikeDialogFragment target = this.target;
    // Copying target to a local and nulling the field first makes any later unbind fail fast with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.llProgress = null;
    target.ivGiftProgress1 = null;
    target.ivGiftProgress2 = null;
    target.ivGiftProgress3 = null;
    target.tvGiftProgress1 = null;
    target.tvGiftProgress2 = null;
    target.tvGiftProgress3 = null;
    target.vGiftProgress1 = null;
    target.vGiftProgress2 = null;
    target.vGiftProgress3 = null;
    target.btnCancel = null;
    target.btnOk = null;

    // The anonymous listeners capture target, so removing them stops the views from referencing
    // the fragment.
    view7f0a0112.setOnClickListener(null);
    view7f0a0112 = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
  }
}

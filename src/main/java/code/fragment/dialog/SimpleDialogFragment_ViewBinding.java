/*
 * Binds a SimpleDialogFragment's header and content text views and its two buttons from an
 * inflated view. Each button click is routed to the fragment's btnOkClick or btnSecondClick
 * through a DebouncingOnClickListener. The constructor fills the fragment's fields and keeps both
 * button views. unbind clears those fields, detaches both listeners and throws
 * IllegalStateException on a second call.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class SimpleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind knows the bindings
   * were already cleared.
   */
  private SimpleDialogFragment target;

  /**
   * Kept so unbind can remove the OK listener after the fragment's own field is nulled.
   */
  private View btnOkView;

  private View btnSecondView;

  @UiThread
  public SimpleDialogFragment_ViewBinding(final SimpleDialogFragment target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; findRequiredView fails when the id
    // is absent, and the description names what needed it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_second, "field 'btnSecond' and method 'btnSecondClick'");
    target.btnSecond = Utils.castView(view, R.id.btn_second, "field 'btnSecond'", AppCompatButton.class);
    btnSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSecondClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnOk = null;
    target.btnSecond = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnSecondView.setOnClickListener(null);
    btnSecondView = null;
  }
}

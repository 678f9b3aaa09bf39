/*
 * Binds the header, content text, count input and both buttons of CountLikesDialogFragment, and
 * sends taps on Cancel and OK to btnCancelClick and btnSendClick. The three views that take no
 * clicks are only looked up and cast. The two buttons are also kept in local fields, so unbind()
 * can remove their listeners after setting the target's fields to null.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class CountLikesDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings are already cleared.
   */
  private CountLikesDialogFragment target;

  private View viewCancel;

  private View viewOk;

  @UiThread
  public CountLikesDialogFragment_ViewBinding(final CountLikesDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_count_likes_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_count_likes_dialog, "field 'tvContent'", TextView.class);
    target.etCountLikes = Utils.findRequiredViewAsType(source, R.id.et_count_likes_dialog, "field 'etCountLikes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_count_likes_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_count_likes_dialog, "field 'btnCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener ignores a repeat tap that comes before the previous tap's debounce
    // is reset, so one double tap sends the count or closes the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_count_likes_dialog, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok_count_likes_dialog, "field 'btnOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountLikesDialogFragment target = this.target;
    // unbind() can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.etCountLikes = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Removing the listeners stops a late tap from reaching a fragment whose view has been
    // destroyed.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}

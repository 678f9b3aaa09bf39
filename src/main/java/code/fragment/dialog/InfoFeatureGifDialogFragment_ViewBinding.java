/*
 * Binds the feature dialog's header, content, image and button views to the fragment's fields and
 * routes button clicks to btnOkClick; unbind reverses both.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class InfoFeatureGifDialogFragment_ViewBinding implements Unbinder {
  private InfoFeatureGifDialogFragment target;

  private View viewBtnOk;

  @UiThread
  public InfoFeatureGifDialogFragment_ViewBinding(final InfoFeatureGifDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout mismatch
    // fails when binding runs.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // The button is looked up once, cast to AppCompatButton for the field, and also kept as a
    // plain View so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    viewBtnOk = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap runs the callback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFeatureGifDialogFragment target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.ivImage = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}

/*
 * Binds LoginActivity's views to its fields and routes their clicks to its handler methods, using
 * ButterKnife's lookup helpers. The constructor finds four views by id and stores them in the
 * activity's fields. It attaches debounced click listeners that call clickAuth, clickTerms and
 * clickHelp. The three views with listeners are also kept in this class, so that unbind can detach
 * the listeners and null every bound field; a second unbind throws.
 */
package code.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null after that marks the binding as cleared, which is what the check at the
   * start of unbind tests.
   */
  private LoginActivity target;

  private View cvBtnVkView;

  private View tvTermsView;

  private View tvHelpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.tvBtnVk = Utils.findRequiredViewAsType(source, R.id.tv_btn_vk_login, "field 'tvBtnVk'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the quoted description only appears
    // in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.cv_btn_vk_login, "field 'cvBtnVk' and method 'clickAuth'");
    target.cvBtnVk = Utils.castView(view, R.id.cv_btn_vk_login, "field 'cvBtnVk'", CardView.class);
    cvBtnVkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAuth();
      }
    });
    target.llTermsHelp = Utils.findRequiredViewAsType(source, R.id.ll_terms_help, "field 'llTermsHelp'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'clickTerms'");
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'clickHelp'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnVk = null;
    target.cvBtnVk = null;
    target.llTermsHelp = null;
    target.progressBar = null;

    // Each anonymous listener captures the activity, so removing it drops the view's path back to
    // the activity.
    cvBtnVkView.setOnClickListener(null);
    cvBtnVkView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}

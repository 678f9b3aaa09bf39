/*
 * Connects FAQAnswerActivity's @BindView fields and @OnClick methods to real views. The
 * constructor looks up each id under a root view, assigns the result to the activity's fields, and
 * attaches debounced click listeners that call clickNo and clickYes. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once.
 */
package code.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class FAQAnswerActivity_ViewBinding implements Unbinder {
  private FAQAnswerActivity target;

  private View btnNoView;
  private View btnYesView;

  @UiThread
  public FAQAnswerActivity_ViewBinding(FAQAnswerActivity target) {
    // When no root is given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQAnswerActivity_ViewBinding(final FAQAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question_faq, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer_faq, "field 'tvAnswer'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_text_help, "field 'tvLabel'", TextView.class);
    // A required lookup throws, naming both the field and the method, if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.btn_helpful_no, "field 'btnNo' and method 'clickNo'");
    target.btnNo = Utils.castView(view, R.id.btn_helpful_no, "field 'btnNo'", AppCompatButton.class);
    // The button views are kept so that unbind can detach their listeners later.
    btnNoView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so one quick double tap sends
    // only one analytics event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_helpful_yes, "field 'btnYes' and method 'clickYes'");
    target.btnYes = Utils.castView(view, R.id.btn_helpful_yes, "field 'btnYes'", AppCompatButton.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQAnswerActivity target = this.target;
    // After the first unbind, target is null, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvQuestion = null;
    target.tvAnswer = null;
    target.tvLabel = null;
    target.btnNo = null;
    target.btnYes = null;

    // The anonymous listeners capture target; removing them drops the buttons' reference to the
    // activity.
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}

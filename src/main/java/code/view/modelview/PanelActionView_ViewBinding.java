/*
 * Binds PanelActionView's four view fields from a source view and routes clicks on both comment
 * text views to clickComment through debouncing listeners. The constructor looks up each id and
 * fails if a view is missing or of the wrong type. unbind clears the fields and the two click
 * listeners, and may run only once.
 */
package code.view.modelview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class PanelActionView_ViewBinding implements Unbinder {
  private PanelActionView target;

  /**
   * Kept so unbind can remove the click listener it set on the label view; viewValueComment below
   * serves the same purpose.
   */
  private View viewLabelComment;

  private View viewValueComment;

  @UiThread
  public PanelActionView_ViewBinding(PanelActionView target) {
    // The single-argument form uses the view itself as the root searched for each child id.
    this(target, target);
  }

  @UiThread
  public PanelActionView_ViewBinding(final PanelActionView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_label_comments, "field 'tvLabelComment' and method 'clickComment'");
    target.tvLabelComment = Utils.castView(view, R.id.tv_label_comments, "field 'tvLabelComment'", TextView.class);
    viewLabelComment = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a rapid double tap
    // calls clickComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value_comments, "field 'tvValueComment' and method 'clickComment'");
    target.tvValueComment = Utils.castView(view, R.id.tv_value_comments, "field 'tvValueComment'", TextView.class);
    viewValueComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickComment();
      }
    });
    target.cbtnLike = Utils.findRequiredViewAsType(source, R.id.cbtn_like, "field 'cbtnLike'", AppCompatButton.class);
    target.cbtnReport = Utils.findRequiredViewAsType(source, R.id.cbtn_report, "field 'cbtnReport'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelActionView target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelComment = null;
    target.tvValueComment = null;
    target.cbtnLike = null;
    target.cbtnReport = null;

    viewLabelComment.setOnClickListener(null);
    viewLabelComment = null;
    viewValueComment.setOnClickListener(null);
    viewValueComment = null;
  }
}

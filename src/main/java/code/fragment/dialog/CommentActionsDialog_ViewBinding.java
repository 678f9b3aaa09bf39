/*
 * Connects the five menu TextViews of CommentActionsDialog to its fields and sends their clicks to
 * the matching click methods. For each id the constructor finds the view, casts it, and stores it
 * both in the target's field and in a local View field, then attaches a debouncing listener.
 * unbind() undoes all of this and can run only once.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class CommentActionsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings are already gone.
   */
  private CommentActionsDialog target;

  /**
   * Kept apart from the target's fields so that unbind() can still remove the listeners after
   * those fields are set to null.
   */
  private View viewEdit;

  private View viewComplain;

  private View viewDelete;

  private View viewCopyLink;

  private View viewCopyText;

  @UiThread
  public CommentActionsDialog_ViewBinding(final CommentActionsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and the
    // method. A layout that lacks any of these items therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_item_copy_text, "field 'tvItemCopyText' and method 'clickCopyText'");
    target.tvItemCopyText = Utils.castView(view, R.id.tv_item_copy_text, "field 'tvItemCopyText'", TextView.class);
    viewCopyText = view;
    // The debouncing listener ignores clicks that arrive before the previous click's debounce is
    // reset, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopyText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_copy_link, "field 'tvItemCopyLink' and method 'clickCopyLink'");
    target.tvItemCopyLink = Utils.castView(view, R.id.tv_item_copy_link, "field 'tvItemCopyLink'", TextView.class);
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_complain, "field 'tvItemComplain' and method 'clickComplain'");
    target.tvItemComplain = Utils.castView(view, R.id.tv_item_complain, "field 'tvItemComplain'", TextView.class);
    viewComplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplain();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_delete, "field 'tvItemDelete' and method 'clickDelete'");
    target.tvItemDelete = Utils.castView(view, R.id.tv_item_delete, "field 'tvItemDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_edit, "field 'tvItemEdit' and method 'clickEdit'");
    target.tvItemEdit = Utils.castView(view, R.id.tv_item_edit, "field 'tvItemEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActionsDialog target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemCopyText = null;
    target.tvItemCopyLink = null;
    target.tvItemComplain = null;
    target.tvItemDelete = null;
    target.tvItemEdit = null;

    // Removing the listeners stops a late click from calling into a fragment whose view is gone.
    viewCopyText.setOnClickListener(null);
    viewCopyText = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
    viewComplain.setOnClickListener(null);
    viewComplain = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}

package code.view.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Binds VkPromptView's input to the EditText found by id, with the view itself as source in the
 * one-argument form; unbind clears the field and rejects a repeated call.
 */
public class VkPromptView_ViewBinding implements Unbinder {
  private VkPromptView target;

  @UiThread
  public VkPromptView_ViewBinding(VkPromptView target) {
    this(target, target);
  }

  @UiThread
  public VkPromptView_ViewBinding(VkPromptView target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.view_prompt_edit, "field 'input'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VkPromptView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}

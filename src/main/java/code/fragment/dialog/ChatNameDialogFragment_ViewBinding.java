/*
 * Binds ChatNameDialogFragment's header, name field and two buttons from the inflated view and
 * routes button clicks to btnCancelClick and btnCreateChat. The button views are kept here so
 * unbind can clear their listeners; unbind also nulls the fragment's fields and refuses a second
 * call.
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

public class ChatNameDialogFragment_ViewBinding implements Unbinder {
  private ChatNameDialogFragment target;

  /**
   * Cancel button, held only so unbind can detach its listener.
   */
  private View view7f0a0116;

  private View view7f0a0126;

  @UiThread
  public ChatNameDialogFragment_ViewBinding(final ChatNameDialogFragment target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_chat_name_dialog, "field 'tvHeader'", TextView.class);
    target.etChatName = Utils.findRequiredViewAsType(source, R.id.et_chat_name_dialog, "field 'etChatName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel_chat_name_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_chat_name_dialog, "field 'btnCancel'", TextView.class);
    view7f0a0116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancelClick();
      }
    });
    // The ok button calls btnCreateChat, which is where the chat name callback fires.
    view = Utils.findRequiredView(source, R.id.btn_ok_chat_name_dialog, "field 'btnOk' and method 'btnCreateChat'");
    target.btnOk = Utils.castView(view, R.id.btn_ok_chat_name_dialog, "field 'btnOk'", TextView.class);
    view7f0a0126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCreateChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNameDialogFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.etChatName = null;
    target.btnCancel = null;
    target.btnOk = null;

    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
    view7f0a0126.setOnClickListener(null);
    view7f0a0126 = null;
  }
}

/*
 * Binds only the three views of a MessageItemViewHolder that every chat row layout is expected to
 * contain: the message container and the sticky header card and text. The avatar, system text and
 * MessageView are not handled here, because the holder's constructor looks them up itself. unbind
 * nulls these three fields and throws if called twice.
 */
package code.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class MessageItemViewHolder_ViewBinding implements Unbinder {
  private MessageItemViewHolder target;

  @UiThread
  public MessageItemViewHolder_ViewBinding(MessageItemViewHolder target, View source) {
    this.target = target;

    // A required lookup: every message layout must provide ll_item_chat_message, since the holder
    // reads its layout params for grouped chats.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item_chat_message, "field 'llItem'", LinearLayout.class);
    target.cvStickyHeader = Utils.findRequiredViewAsType(source, R.id.cv_sticky_header, "field 'cvStickyHeader'", CardView.class);
    target.tvStickyHeader = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header, "field 'tvStickyHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemViewHolder target = this.target;
    // Rejects a second unbind instead of clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.cvStickyHeader = null;
    target.tvStickyHeader = null;
  }
}

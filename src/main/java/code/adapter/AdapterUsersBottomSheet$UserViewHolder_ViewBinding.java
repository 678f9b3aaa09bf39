/*
 * ButterKnife binding for AdapterUsersBottomSheet.UserViewHolder. The constructor looks up four
 * views by id in the row view and assigns them to the holder's fields; unbind later sets those
 * fields to null.
 */
package code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class AdapterUsersBottomSheet$UserViewHolder_ViewBinding implements Unbinder {
  private AdapterUsersBottomSheet.UserViewHolder target;

  @UiThread
  public AdapterUsersBottomSheet$UserViewHolder_ViewBinding(AdapterUsersBottomSheet.UserViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet, "field 'rlMain'", RelativeLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_icon_bottom_sheet, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom_sheet, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterUsersBottomSheet.UserViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.ivSelected = null;
    target.ivAvatar = null;
    target.tvName = null;
  }
}

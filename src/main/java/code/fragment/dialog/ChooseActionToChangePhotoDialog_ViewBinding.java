/*
 * Connects ChooseActionToChangePhotoDialog to its inflated layout. The constructor looks up each
 * of the five views and stores it into the dialog's field. For the four action rows it also
 * installs a click listener that calls the matching dialog method. unbind() reverses all of this.
 * The dialog receives this object from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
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

public class ChooseActionToChangePhotoDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are gone.
   */
  private ChooseActionToChangePhotoDialog target;

  /**
   * Each view field keeps a row only so unbind can remove its click listener.
   */
  private View view981;

  private View view984;

  private View view986;

  private View view982;

  @UiThread
  public ChooseActionToChangePhotoDialog_ViewBinding(final ChooseActionToChangePhotoDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method for that error message.
    view =
        Utils.findRequiredView(source, R.id.tv_item_select_from_vk_album, "field 'tvItemSelect' and method 'clickStop'");
    target.tvItemSelect = Utils.castView(view, R.id.tv_item_select_from_vk_album, "field 'tvItemSelect'", TextView.class);
    view981 = view;
    // Mapping: the select row calls clickStop, upload calls clickStart, take-photo calls
    // clickChangeLimit and delete calls clickDelete; each of these reports its own TypeAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickStop();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_item_upload_from_gallery, "field 'tvItemUpload' and method 'clickStart'");
    target.tvItemUpload = Utils.castView(view, R.id.tv_item_upload_from_gallery, "field 'tvItemUpload'", TextView.class);
    view982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_take_photo, "field 'tvItemTakePhoto' and method 'clickChangeLimit'");
    target.tvItemTakePhoto = Utils.castView(view, R.id.tv_item_take_photo, "field 'tvItemTakePhoto'", TextView.class);
    view984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickChangeLimit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_delete, "field 'tvItemDelete' and method 'clickDelete'");
    target.tvItemDelete = Utils.castView(view, R.id.tv_item_delete, "field 'tvItemDelete'", TextView.class);
    view986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActionToChangePhotoDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before anything else, so a second call fails at the check above instead of
    // touching the views again.
    this.target = null;

    target.tvTitle = null;
    target.tvItemSelect = null;
    target.tvItemUpload = null;
    target.tvItemTakePhoto = null;
    target.tvItemDelete = null;

    // Removing the listeners drops the views' references to the dialog, which the anonymous
    // listeners hold through target.
    view981.setOnClickListener(null);
    view981 = null;
    view982.setOnClickListener(null);
    view982 = null;
    view984.setOnClickListener(null);
    view984 = null;
    view986.setOnClickListener(null);
    view986 = null;
  }
}

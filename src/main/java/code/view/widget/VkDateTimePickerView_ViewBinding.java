/*
 * Connects the picker's date and time fields to their views by id, and clears them again. The
 * one-argument constructor looks the views up inside the target itself; unbind nulls both fields
 * and may run only once.
 */
package code.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkDateTimePickerView_ViewBinding implements Unbinder {
    private VkDateTimePickerView target;

    @UiThread
    public VkDateTimePickerView_ViewBinding(VkDateTimePickerView target) {
        this(target, target);
    }

    @UiThread
    public VkDateTimePickerView_ViewBinding(VkDateTimePickerView target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or is not a TextView.
        target.date = Utils.findRequiredViewAsType(source, R.id.view_picker_date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.view_picker_time, "field 'time'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VkDateTimePickerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.date = null;
        target.time = null;
    }
}

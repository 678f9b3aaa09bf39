/*
 * A blank View used as a spacer whose height comes from its EmptyItemViewModel. setModel writes
 * model.getHeight() into the current layout params and reapplies them, leaving the other
 * parameters as they were. The view must already have layout params, as it does once it is added
 * to a parent; setActionListener ignores its argument.
 */
package code.view.modelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import code.presentation.view.base.ModelView;
import code.view.model.EmptyItemViewModel;

public class EmptyItemView extends View implements ModelView<EmptyItemViewModel> {

    private EmptyItemViewModel model;

    public EmptyItemView(Context context) {
        super(context);
    }

    public EmptyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public EmptyItemViewModel getModel() {
        return model;
    }

    @Override
    public void setModel(EmptyItemViewModel model) {
        this.model = model;

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = model.getHeight();

        // The params are set again after editing the height so that the change requests a new
        // layout pass.
        setLayoutParams(params);
    }

    public EmptyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public EmptyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

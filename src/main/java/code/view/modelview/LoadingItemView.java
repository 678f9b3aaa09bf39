/*
 * Row with no bound views and no behaviour of its own: prepareView binds nothing, listeners are
 * ignored, and setModel only stores the LoadingItemViewModel.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import code.presentation.view.base.ModelView;
import code.view.model.LoadingItemViewModel;
import code.view.widget.base.BaseRelativeLayout;

public class LoadingItemView extends BaseRelativeLayout implements ModelView<LoadingItemViewModel>{

    /**
     * The only state here; it is stored so getModel can return it, and nothing on screen reads it.
     */
    private LoadingItemViewModel model;

    public LoadingItemView(Context context) {
        super(context);
    }

    public LoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {

    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public LoadingItemViewModel getModel() {
        return model;
    }

    @Override
    public void setModel(LoadingItemViewModel model) {
        this.model = model;
    }
}

/*
 * Shows a list's placeholder: a progress view while loading, an empty-state message for other
 * states, and hides itself once items are ready. The layout id and the prepareView hook go to the
 * base class; prepareView binds the two child views, which setState and the message setters then
 * need to be non-null.
 */
package code.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ItemListState;
import code.view.widget.base.BaseRelativeLayout;

public class NoListDataView extends BaseRelativeLayout {

    private static final int LAYOUT = R.layout.view_no_list_data;

    @BindView(R.id.pb_loading)
    View loading;

    @BindView(R.id.tv_empty)
    TextView empty;
    /**
     * Last value passed to setState, kept for getState; null until the first call.
     */
    private ItemListState state;

    public NoListDataView(Context context) {
        super(context);
    }

    public NoListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoListDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NoListDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected void prepareView() {
        // Fills the BindView fields from the inflated children; before this runs, loading and
        // empty are null.
        ButterKnife.bind(this);
    }

    public void setEmptyMessageText(CharSequence text) {
        empty.setText(text);
    }

    public void setEmptyMessageTextRes(@StringRes  int resId) {
        empty.setText(resId);
    }

    public void setState(ItemListState state) {
        this.state = state;
        // A null state throws NullPointerException here, since switching on a null enum does,
        // although the field has already been stored above.
        switch (state) {
            case LOADING:
                empty.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case ALL_READY:
                setVisibility(GONE);
                break;
            // Every state other than LOADING and ALL_READY shows the message and hides the
            // progress view.
            default:
                empty.setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
        }
    }

    public ItemListState getState() {
        return state;
    }
}

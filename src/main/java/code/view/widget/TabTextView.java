/*
 * Tab label made of a text and a numeric counter, each in its own TextView from the tab layout;
 * the base class gets the layout id and an empty prepareView, and both setters write straight into
 * the bound fields.
 */
package code.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import code.R;
import code.view.widget.base.BaseFrameLayout;

public class TabTextView extends BaseFrameLayout {

    @BindView(R.id.tv_text)
    TextView text;

    @BindView(R.id.tv_counter)
    TextView counter;

    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.custom_tab_recognitions;
    }

    @Override
    protected void prepareView() {
    }

    /**
     * The counter is shown as the plain decimal string of the value, so 12 gives "12" and -3 gives
     * "-3"; zero is displayed, not hidden.
     */
    public void setCounter(int value) {
        counter.setText(String.valueOf(value));
    }

    public void setTextAnCounter(CharSequence textValue, int counterValue) {
        text.setText(textValue);
        counter.setText(String.valueOf(counterValue));
    }
}

/*
 * Shows one counted option as a number next to a title, inflated from view_counted_option.
 * prepareView binds the two TextViews, and setModel writes the option's count and title into them.
 * setActionListener ignores its argument, so this view raises no actions.
 */
package code.view.modelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ICountedOption;
import code.view.widget.base.BaseLinearLayout;

public class CountedOptionView extends BaseLinearLayout implements ModelView<ICountedOption> {
    @BindView(R.id.counter)
    TextView counter;
    @BindView(R.id.title)
    TextView title;

    private ICountedOption model;

    public CountedOptionView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_counted_option;
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
    }



    public CountedOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public ICountedOption getModel() {
        return model;
    }

    @Override
    public void setModel(ICountedOption model) {
        this.model = model;

        // Converting to a String first makes setText show the number itself; an int passed
        // directly would be looked up as a string resource id.
        counter.setText(String.valueOf(model.getCount()));
        title.setText(model.getTitle());
    }

    public CountedOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public CountedOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

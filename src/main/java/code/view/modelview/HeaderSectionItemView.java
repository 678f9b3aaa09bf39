/*
 * Section header row for a list. Its only content is a title TextView, bound by Butter Knife and
 * filled from HeaderSectionItemViewModel.getTitle. It reports no actions, so setActionListener
 * ignores the listener, and the model is kept only for getModel.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ModelView;
import code.view.model.HeaderSectionItemViewModel;
import code.view.widget.base.BaseRelativeLayout;

public class HeaderSectionItemView extends BaseRelativeLayout implements ModelView<HeaderSectionItemViewModel>{
    @BindView(R.id.tv_title) protected TextView tvTitle;

    private HeaderSectionItemViewModel model;

    public HeaderSectionItemView(Context context) {
        super(context);
    }

    public HeaderSectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderSectionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeaderSectionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        // Must run before setModel, which writes to tvTitle.
        ButterKnife.bind(this);
    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public HeaderSectionItemViewModel getModel() {
        return model;
    }

    @Override
    public void setModel(HeaderSectionItemViewModel model) {
        this.model = model;
        // The model must be non-null, since getTitle is called on it directly.
        tvTitle.setText(model.getTitle());
    }
}

/*
 * Menu row that shows a VkNewsfeedItemMenu's title and icon, copies its selected flag onto both
 * views, and reports a tap on the row as action 1 to the registered listener. prepareView binds
 * the two views and installs the click handler, so it must have run before setModel touches
 * tvTitle and ivIcon. The click handler reads listener and model only when tapped.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.presentation.view.base.ModelView;
import code.view.widget.base.BaseLinearLayout;

public class NewsfeedItemMenuView extends BaseLinearLayout implements ModelView<VkNewsfeedItemMenu> {

    private static final int LAYOUT = R.layout.view_menu_newsfeed;

    @BindView(R.id.tv_label_item_menu)protected TextView tvTitle;
    @BindView(R.id.iv_icon_item_menu)protected ImageView ivIcon;

    private ModelView.Listener listener;
    private VkNewsfeedItemMenu model;

    public NewsfeedItemMenuView(Context context) {
        super(context);
    }

    public NewsfeedItemMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsfeedItemMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewsfeedItemMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected void prepareView() {
        // In the layout editor nothing is bound and no click handler is set, so the view fields
        // stay null there.
        if(isInEditMode()) return;
        ButterKnife.bind(this);
        // The lambda reads listener and model at click time, so a tap before setActionListener
        // throws NullPointerException, and a tap before setModel sends a null model.
        setOnClickListener(v -> listener.onModelAction(1, model));
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public VkNewsfeedItemMenu getModel() {
        return model;
    }

    @Override
    public void setModel(VkNewsfeedItemMenu model) {
        this.model = model;
        tvTitle.setText(model.getTitle());
        ivIcon.setImageResource(model.getIconRes());
        // Label and icon always get the same selected state, so any selected-state styling in the
        // layout applies to both together.
        if(model.isSelected()){
            tvTitle.setSelected(true);
            ivIcon.setSelected(true);
        } else {
            tvTitle.setSelected(false);
            ivIcon.setSelected(false);
        }
    }

}

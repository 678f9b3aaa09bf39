/*
 * A row in a list of groups: it shows the name, an activity line and a rounded avatar, and reports
 * taps to a listener. prepareView binds the views, installs the click handlers, and caches the
 * corner radius and placeholder drawable. setModel fills the row and shows the remove button only
 * for REMOVE indicators. A tap on the row sends action 1 and a tap on the remove button sends
 * action 23, each with the current model.
 */
package code.view.modelview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.view.widget.base.BaseLinearLayout;

public class GroupItemView extends BaseLinearLayout implements ModelView<VkGroup> {

    @BindView(R.id.view_groupItem_avatar)
    ImageView ivAvatar;
    @BindView(R.id.view_groupItem_title)
    TextView tvTitle;
    @BindView(R.id.view_groupItem_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_btn_unbanned_item)
    protected ImageView ivRemove;

    /**
     * Set through setActionListener. The click handlers read it at tap time, so it must be set
     * before the row can be tapped.
     */
    private ModelView.Listener listener;
    private VkGroup model;

    /**
     * Pixel radius resolved once in prepareView and reused for every avatar load.
     */
    private float radius;
    private Drawable placeholder;

    public GroupItemView(Context context) {
        super(context);
    }

    public GroupItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        // In the layout editor, binding and resource lookups are skipped, so the fields stay
        // unset.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
        // The lambdas read listener and model when tapped, not when installed, so a later setModel
        // changes what gets reported.
        ivRemove.setOnClickListener(v -> listener.onModelAction(23, model));
        setOnClickListener(v -> listener.onModelAction(1, model));
        // The dimension is truncated to int before it is stored; for example, 8.75 becomes 8.0.
        radius = (int) getResources().getDimension(R.dimen.corner_radius_main);
        placeholder = getResources().getDrawable(R.drawable.ic_people_white_24px);
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public VkGroup getModel() {
        return model;
    }

    @Override
    public void setModel(VkGroup model) {
        this.model = model;
        tvTitle.setText(model.getName());
        tvSubtitle.setText(model.getActivity());

        // The remove button is made visible here. A row whose indicator is not REMOVE
        // has the button hidden.
        if (model.getIndicator() == ISimpleEntity.TypeIndicator.REMOVE) {
            ivRemove.setVisibility(View.VISIBLE);
        } else {
            ivRemove.setVisibility(View.GONE);
        }
        loadImage(model.getAvatarBigURL(), ivAvatar, radius, placeholder, model.isAdultGroup());
    }
}

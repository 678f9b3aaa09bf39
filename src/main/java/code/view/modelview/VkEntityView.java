/*
 * Shows one user or group row with avatar, name and an optional remove icon. The row acts as its
 * own ModelView.Listener: a tap on the row is handled internally by opening a user or group
 * profile, while a tap on the remove icon goes to the external listener as action 23. prepareView
 * binds the widgets and reads three spacing dimensions that setModel later uses for the row's
 * padding.
 */
package code.view.modelview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.GroupProfileActivity;
import code.activity.UserProfileActivity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.view.widget.base.BaseLinearLayout;

public class VkEntityView extends BaseLinearLayout implements ModelView<ISimpleEntity>, ModelView.Listener {

    private final static int LAYOUT = R.layout.view_vk_entity;
    @BindView(R.id.view_personRow_avatar)
    protected ImageView avatar;
    @BindView(R.id.view_personRow_name)
    protected TextView name;
    @BindView(R.id.view_personRow_status)
    protected TextView status;
    @BindView(R.id.iv_btn_unbanned_item)
    protected ImageView ivRemove;

    private ModelView.Listener listener;
    private ISimpleEntity model;
    /**
     * Pixel offsets read once in prepareView; they stay 0 until then.
     */
    private int marginsList = 0;
    private int marginLeft = 0;
    private int marginLeftWithIndex = 0;

    public VkEntityView(Context context) {
        super(context);
    }

    public VkEntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VkEntityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VkEntityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    /**
     * Only action 1 is handled: an id above zero opens a user profile, any other id a group
     * profile. The context is cast to Activity, so this view must be created with an Activity
     * context.
     */
    @Override
    public void onModelAction(int action, Object model) {
        if (action == 1) {
            ISimpleEntity entity = (ISimpleEntity) model;
            if (entity.getId() > 0) {
                UserProfileActivity.open((Activity) getContext(), new UserSimple().setId(entity.getId()));
            } else {
                GroupProfileActivity.open((Activity) getContext(), (VkGroup) new VkGroup().setId(entity.getId()));
            }
        }
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        // Requires setActionListener to have been called before this icon is tapped.
        ivRemove.setOnClickListener(v -> listener.onModelAction(23, model));

        marginsList = getResources().getDimensionPixelOffset(R.dimen.margins_list);
        marginLeft = getResources().getDimensionPixelOffset(R.dimen.margin_left_list_user_without_index);
        marginLeftWithIndex = getResources().getDimensionPixelOffset(R.dimen.margin_left_list_user_with_index);

        // Row taps skip the external listener and go to this class's own onModelAction.
        setOnClickListener(v -> onModelAction(1, model));
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    public ISimpleEntity getModel() {
        return model;
    }

    @Override
    public void setModel(ISimpleEntity model) {
        this.model = model;
        // The status line is hidden for every model.
        status.setVisibility(View.GONE);
        name.setText(model.getName());

        if(model.getIndicator() == ISimpleEntity.TypeIndicator.REMOVE) {
            ivRemove.setVisibility(View.VISIBLE);
        } else {
            ivRemove.setVisibility(View.GONE);
        }

        loadImage(model.getAvatar(), avatar, R.dimen.corner_radius_main);
        // Left padding is the with-index offset when the entity has a sticky index, otherwise the
        // plain one; right padding is always marginsList.
        setPadding(model.hasStickyIndex() ? marginLeftWithIndex : marginLeft, 0, marginsList, 0);
    }
}

/*
 * Header for a group profile: it binds three TextViews and an ImageView from view_group_header.
 * setModel fills in the group's name, photo, member count and a member or admin status line. The
 * listener is ignored, and the group is kept only for getModel.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.view.base.ModelView;
import code.utils.tools.Res;
import code.view.widget.base.BaseRelativeLayout;

public class GroupHeaderView extends BaseRelativeLayout implements ModelView<VkGroup>{
    @BindView(R.id.view_groupHeader_counter) TextView counter;
    @BindView(R.id.view_groupHeader_title) TextView title;
    @BindView(R.id.view_groupHeader_userStatus) TextView userStatus;
    @BindView(R.id.view_groupHeader_image) ImageView image;

    private VkGroup model;

    public GroupHeaderView(Context context) {
        super(context);
    }

    public GroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutToInflate() {
        // Supplies the layout resource for the base class; every id bound below must exist in it,
        // or binding fails.
        return R.layout.view_group_header;
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public VkGroup getModel() {
        return model;
    }

    @Override
    public void setModel(VkGroup model) {
        this.model = model;
        title.setText(model.getName());
        // The adult-group flag is passed to the inherited loadImage together with the photo URL
        // and target view.
        loadImage(model.getPhoto200(), image, model.isAdultGroup());
        // String.valueOf keeps the member count from being read as a string resource id by
        // setText(int).
        counter.setText(String.valueOf(model.getMembersCount()));
        // Admin is checked after member, so a user who is both sees the admin text. When neither
        // flag is set, userStatus is not written here.
        if (model.isMember()) {
            userStatus.setText(Res.getString(R.string.groups_status_member));
        }
        if (model.isAdmin()) {
            userStatus.setText(Res.getString(R.string.groups_status_admin));
        }
    }
}

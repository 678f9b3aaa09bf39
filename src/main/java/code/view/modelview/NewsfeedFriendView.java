/*
 * Newsfeed entry listing friends: a post header above up to ten VkEntityView slots, one per user.
 * prepareView binds the views and collects the slots in order. setActionListener makes this view
 * the listener of the header and of every slot, and setModel fills them. Taps on the row, the
 * header and the slots all arrive at onModelAction, which opens a user profile, a group profile or
 * a post detail screen.
 */
package code.view.modelview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.GroupProfileActivity;
import code.activity.PostDetailActivity;
import code.activity.UserProfileActivity;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkNewsfeedFriend;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.implKtx.PostHeader;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.widget.base.BaseLinearLayout;

import java.util.ArrayList;

public class NewsfeedFriendView extends BaseLinearLayout implements ModelView<VkNewsfeedFriend>, ModelView.Listener {

    private static final int LAYOUT = R.layout.view_newsfeed_friend;

    @BindView(R.id.view_post_header)
    PostHeaderView header;
    @BindView(R.id.vk_entity_1)
    VkEntityView vkEntity1;
    @BindView(R.id.vk_entity_2)
    VkEntityView vkEntity2;
    @BindView(R.id.vk_entity_3)
    VkEntityView vkEntity3;
    @BindView(R.id.vk_entity_4)
    VkEntityView vkEntity4;
    @BindView(R.id.vk_entity_5)
    VkEntityView vkEntity5;
    @BindView(R.id.vk_entity_6)
    VkEntityView vkEntity6;
    @BindView(R.id.vk_entity_7)
    VkEntityView vkEntity7;
    @BindView(R.id.vk_entity_8)
    VkEntityView vkEntity8;
    @BindView(R.id.vk_entity_9)
    VkEntityView vkEntity9;
    @BindView(R.id.vk_entity_10)
    VkEntityView vkEntity10;

    private VkNewsfeedFriend model;

    private ModelView.Listener listener;

    /**
     * Passed to the header in setModel, so setup must store it before setModel runs.
     */
    private GetImageForMessageInterface imageCallback;

    /**
     * Slot views in layout order, with vk_entity_1 at index 0. setActionListener and setModel both
     * index 0 to 9, so prepareView must have added all ten first.
     */
    private ArrayList<VkEntityView> attachmentWithoutPreviewViews = new ArrayList<>();

    public NewsfeedFriendView(Context context) {
        super(context);
    }

    public NewsfeedFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsfeedFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewsfeedFriendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        attachmentWithoutPreviewViews.add(vkEntity1);
        attachmentWithoutPreviewViews.add(vkEntity2);
        attachmentWithoutPreviewViews.add(vkEntity3);
        attachmentWithoutPreviewViews.add(vkEntity4);
        attachmentWithoutPreviewViews.add(vkEntity5);
        attachmentWithoutPreviewViews.add(vkEntity6);
        attachmentWithoutPreviewViews.add(vkEntity7);
        attachmentWithoutPreviewViews.add(vkEntity8);
        attachmentWithoutPreviewViews.add(vkEntity9);
        attachmentWithoutPreviewViews.add(vkEntity10);
        // The row tap goes straight to this view's own onModelAction.
        setOnClickListener(v -> onModelAction(1, model));
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
        // Making this view the children's listener routes their actions into onModelAction below.
        header.setActionListener(this);
        for (int i = 0; i < 10; i++) {
            VkEntityView view = attachmentWithoutPreviewViews.get(i);
            view.setActionListener(this);
        }
    }

    /**
     * Returns this so callers can chain setup(...).setModel(...), the same order setModel uses
     * with the header.
     */
    public NewsfeedFriendView setup(GetImageForMessageInterface imageCallback) {
        this.imageCallback = imageCallback;
        return this;
    }

    @Override
    public VkNewsfeedFriend getModel() {
        return model;
    }

    @Override
    public void setModel(VkNewsfeedFriend model) {
        this.model = model;
        header.setup(imageCallback).setModel(model.providePostHeader());
        // Example: with 3 users, slots 0 to 2 show users 0 to 2 and slots 3 to 9 are hidden. Users
        // past the tenth are never shown.
        int size = model.getUsers().size();
        for (int i = 0; i < 10; i++) {
            VkEntityView view = attachmentWithoutPreviewViews.get(i);
            if (i < size) {
                // Each user must implement ISimpleEntity, or this cast throws ClassCastException.
                view.setModel((ISimpleEntity) model.getUsers().get(i));
                view.setVisibility(View.VISIBLE);
            } else {
                // Hiding the unused slots matters when setModel is called again with fewer users
                // than before.
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onModelAction(int action, Object data) {
        // Action 1 comes from the row tap with the feed item. Other actions arrive from the header
        // or the slots, and their data decides the screen; unlisted codes are ignored.
        switch (action) {
            case 1:
                BaseVkNewsfeed item = (VkNewsfeedFriend) data;
                // A positive source id opens a user profile. Zero or a negative id opens a group
                // profile with that same id; for example, source -42 gives a group with id -42.
                if (item.getSourceIdCustom() > 0) {
                    UserProfileActivity.open((Activity)getContext(), new UserSimple().setId(item.getSourceIdCustom()));
                } else {
                    GroupProfileActivity.open((Activity)getContext(), (VkGroup) new VkGroup().setId(item.getSourceIdCustom()));
                }
                break;
            case 14:
                if (data instanceof UserSimple){
                    UserProfileActivity.open((Activity)getContext(), (UserSimple) data);
                } else if (data instanceof VkGroup){
                    GroupProfileActivity.open((Activity)getContext(), (VkGroup) data);
                }
                break;
            case 19:
                PostHeader header = (PostHeader) data;
                // Headers of type 2 do not open post detail; any other type opens it by full post
                // id.
                if (header.getType() != 2) {
                    PostDetailActivity.open((Activity)getContext(), header.getFullPostId());
                }
                break;
        }
    }
}

/*
 * Lists users, each wrapped in a SelectableItem that carries a selected flag owned by this
 * adapter. Binding loads a rounded avatar and sets the name. It picks a left padding from the list
 * size and hasIndex, and shows a checkbox only for actionType 2. A row click toggles the flag on
 * the shared item, redraws that row and reports the user to Callback. As a TextGetter it supplies
 * each row's initial for a sticky index. addAllViewModels and clearListItems change the list
 * without notifying.
 */
package code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.SelectableItem;
import code.model.vkObjects.impl.User;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.view.stickyIndex.layout.TextGetter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AdapterUsers extends RecyclerView.Adapter<AdapterUsers.UserViewHolder> implements TextGetter {

    public static final String TAG = "AdapterUsers";

    private final Context context;
    private float radius = 0;
    private Callback callback;
    /**
     * actionType 2 shows selection checkboxes; any non-zero value refuses clicks on banned or
     * deleted users.
     */
    private int actionType;

    /**
     * Takes effect only when the list has more than 40 items (see the padding in
     * onBindViewHolder).
     */
    private boolean hasIndex = true;

    private int marginLeft = 0;
    private int marginLeftWithIndex = 0;
    private int marginsList = 0;


    private View.OnClickListener clickOpenUser = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // The tag holds the same SelectableItem instance stored in viewModels, so toggling
                // it changes the adapter's state directly. notifyItemChanged then rebinds the row
                // to redraw the checkbox. Any exception, such as a missing tag, is swallowed.
                SelectableItem<User> item = (SelectableItem<User>) view.getTag(R.id.TAG_SELECTED_USER);
                int position = (int) view.getTag(R.id.TAG_SELECTED_USER_POSITION);

                // Example: with actionType 2 and a banned user, a toast is shown and neither the
                // flag nor the callback changes. With actionType 0 the same user toggles normally.
                if (actionType != 0 && item.getModel().isBannedOrDeleted()) {
                    Tools.showToast(context.getString(R.string.text_message_enable_select_user), false);
                } else {
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                    if (callback != null) {
                        callback.clickAdapterUser(item.getModel());
                    }
                }
            } catch (Throwable t) {
            }
        }
    };


    // Model
    private List<SelectableItem<User>> viewModels;

    /**
     * Copies the users into a new list with every item unselected, so later changes to the users
     * argument do not affect the adapter.
     */
    public AdapterUsers(Context context, List<User> users, int actionType, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.actionType = actionType;
        this.radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
        this.marginsList = context.getResources().getDimensionPixelOffset(R.dimen.margins_list);
        this.marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.margin_left_list_user_without_index);
        this.marginLeftWithIndex = context.getResources().getDimensionPixelOffset(R.dimen.margin_left_list_user_with_index);
        viewModels = new ArrayList<>();
        for (User user : users) {
            viewModels.add(new SelectableItem<>(user, false));
        }
    }

    public void addAllViewModels(ArrayList<User> users, ArrayList<User> selectedUsers, boolean clearList, boolean hasIndex) {
        this.hasIndex = hasIndex;
        if (clearList) {
            viewModels.clear();
        }
        for (User user : users) {
            viewModels.add(new SelectableItem<>(user, false));
        }
        // For each selected user, only the first item with an equal id is marked. With clearList
        // false, an id already in the list matches the old item, and the newly appended duplicate
        // stays unselected. The cost is selected count times list size.
        for (int i = 0; i < selectedUsers.size(); i++) {
            for (int j = 0; j < viewModels.size(); j++) {
                if (selectedUsers.get(i).getId() == viewModels.get(j).getModel().getId()) {
                    viewModels.get(j).setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns this so calls can be chained; the RecyclerView must still be notified separately.
     */
    public AdapterUsers clearListItems() {
        viewModels.clear();
        return this;
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        try {
            SelectableItem<User> item = viewModels.get(position);
            final User model = item.getModel();
            boolean isSelected = item.isSelected();
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // rebinding a row after scrolling avoids another download.
            RequestOptions optionsOld = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.default_avatar_without_image)
                    .error(R.drawable.default_avatar_without_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            BitmapImageViewTarget simpleTargetOld = new BitmapImageViewTarget(holder.getIvItemAvatar()) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(),
                                    resource);
                    circularBitmapDrawable.setCornerRadius(radius);
                    holder.getIvItemAvatar().setImageDrawable(circularBitmapDrawable);
                }
            };
            ToolsImage.loadImage(context, model.getPhotoUrl(), simpleTargetOld, optionsOld);

            // Example: 41 users with hasIndex true use marginLeftWithIndex, while 40 users, or
            // hasIndex false, use marginLeft. The right padding is always marginsList.
            holder.getRlMain().setPadding(viewModels.size() > 40 && hasIndex ? marginLeftWithIndex : marginLeft, 0, marginsList, 0);
            holder.getTvItemName().setText(model.getFullName());
            // Outside actionType 2 the checkbox is hidden even for selected items, so selection is
            // then visible only through the callback.
            if (actionType == 2) {
                holder.getIvItemSelected().setVisibility(View.VISIBLE);
                if (isSelected) {
                    holder.getIvItemSelected().setImageResource(R.drawable.ic_check_box_checked_24px);
                } else {
                    holder.getIvItemSelected().setImageResource(R.drawable.ic_check_box_unchecked_24px);
                }
            } else {
                holder.getIvItemSelected().setVisibility(View.GONE);
            }
            holder.getRlMain().setOnClickListener(clickOpenUser);
            // Position and item are written as tags on each bind so the shared click listener acts
            // on the row's current data.
            holder.getRlMain().setTag(R.id.TAG_SELECTED_USER_POSITION, position);
            holder.getRlMain().setTag(R.id.TAG_SELECTED_USER, item);
            holder.getFlAvatar().setTag(model);
        } catch (Throwable t) {
        }
    }


    @Override
    public UserViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_friend_list, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public String getTextFromAdapter(int position) {
        // Uppercases the first character of the first name; for example "anna" gives "A". An empty
        // first name throws StringIndexOutOfBoundsException, which is not caught here.
        return String.valueOf(viewModels.get(position).getModel().getFirstName().charAt(0)).toUpperCase();
    }

    public interface Callback {
        void clickAdapterUser(User item);
    }

    /**
     * Views are looked up by id once per holder, and the getters give onBindViewHolder access to
     * them.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout rlMain;

        protected LinearLayout llItem;

        protected FrameLayout flAvatar;
        protected ImageView ivItemAvatar;
        protected ImageView ivItemSelected;

        protected TextView tvItemName;

        public UserViewHolder(View itemView) {
            super(itemView);

            rlMain = itemView.findViewById(R.id.rl_item_search_user);
            llItem = itemView.findViewById(R.id.ll_item_search_user);
            flAvatar = itemView.findViewById(R.id.fl_avatar_search_user);
            ivItemAvatar = itemView.findViewById(R.id.iv_avatar_search_user);
            ivItemSelected = itemView.findViewById(R.id.iv_selected_item_search_user);

            tvItemName = itemView.findViewById(R.id.tv_name_search_user);
        }

        public FrameLayout getFlAvatar() {
            return flAvatar;
        }

        public ImageView getIvItemAvatar() {
            return ivItemAvatar;
        }

        public ImageView getIvItemSelected() {
            return ivItemSelected;
        }

        public LinearLayout getLlItem() {
            return llItem;
        }

        public RelativeLayout getRlMain() {
            return rlMain;
        }

        public TextView getTvItemName() {
            return tvItemName;
        }
    }


}

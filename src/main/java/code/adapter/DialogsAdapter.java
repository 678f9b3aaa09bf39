package code.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.utils.Tools;
import code.utils.managers.ManagerCounters;
import code.utils.tools.ToolsImage;
import code.view.holder.DialogItemViewHolder;
import code.view.holder.LoadingItemViewHolder;
import code.view.model.DialogItemViewModel;
import code.view.model.LoadingItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DialogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final String TAG = "DialogsAdapter";
    /**
     * Any row that is not a DialogItemViewModel is LOADING_VIEW, and onCreateViewHolder builds a
     * loading row for every type but CONTENT_VIEW.
     */
    private static final int LOADING_VIEW = 0, CONTENT_VIEW = 1;

    /**
     * The caller's list, changed in place. It holds dialog rows plus loading rows appended by
     * setLoading.
     */
    private List<Object> viewModels;
    private Drawable placeholderPersonDrawable;
    private Drawable placeholderPeopleDrawable;
    private AdapterDialogClickListener listener;
    private float radius = 0;
    private boolean isLoading = false;

    private final Context context;

    public DialogsAdapter(Context context, List<Object> viewModels, AdapterDialogClickListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        this.listener = listener;
        // The int cast drops the fraction before the float is stored, so 8.5 becomes 8.0.
        radius = (int) context.getResources().getDimension(R.dimen.corner_radius_main);
        placeholderPersonDrawable = context.getResources().getDrawable(R.drawable.ic_person_white_24px);
        placeholderPeopleDrawable = context.getResources().getDrawable(R.drawable.ic_people_white_24px);
    }

    /**
     * Sends no notify, so the caller must. Unlike addItem, entries are not checked for the same
     * dialog id.
     */
    public DialogsAdapter addAllViewModels(ArrayList<DialogItemViewModel> pViewModels, boolean isClearList) {
        if (isClearList) {
            this.viewModels.clear();
        }
        this.viewModels.addAll(pViewModels);
        autoCountUnreadMessages();
        return this;
    }

    /**
     * Moves a dialog to the top: the first entry with the same correct id is removed and the new
     * model goes in at index 0. Sends no notify.
     */
    public DialogsAdapter addItem(DialogItemViewModel pItemViewModel) {
        if(pItemViewModel == null) return this;

        //--- Удаление ранее вставленной модели из списка
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i) instanceof DialogItemViewModel) {
                DialogItemViewModel vkModel = (DialogItemViewModel) viewModels.get(i);
                if (pItemViewModel.getVkDialog().getCorrectId() == vkModel.getVkDialog().getCorrectId()) {
                    viewModels.remove(i);
                    break;
                }
            }
        }
        viewModels.add(0, pItemViewModel);

        autoCountUnreadMessages();

        return this;
    }

    /**
     * Counts dialogs with unread messages, not the messages themselves: unread counts 3, 0, 5 give
     * 2. Skipped without a listener and while searching, so a filtered list never sets the global
     * counter.
     */
    private void autoCountUnreadMessages() {
        if(listener != null && !listener.isSearch()) {
            int _countUnreadMessages = 0;
            for (int index = 0; index < viewModels.size(); index++) {
                if (viewModels.get(index) instanceof DialogItemViewModel && ((DialogItemViewModel) viewModels.get(index)).getCountUnread() > 0) {
                    _countUnreadMessages++;
                }
            }
            ManagerCounters.setCountUnreadMessages(_countUnreadMessages);
        }
    }

    /**
     * Replaces the match in place without reordering. An unknown dialog is not added.
     */
    public DialogsAdapter updateItem(DialogItemViewModel pItemViewModel) {
        if(pItemViewModel == null) return this;

        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i) instanceof DialogItemViewModel) {
                DialogItemViewModel vkModel = (DialogItemViewModel) viewModels.get(i);
                if (pItemViewModel.getVkDialog().getCorrectId() == vkModel.getVkDialog().getCorrectId()) {
                    viewModels.set(i, pItemViewModel);
                    notifyItemChanged(i);
                    autoCountUnreadMessages();
                    return this;
                }
            }
        }

        return this;
    }

    /**
     * -1 means no id. The whole list is refreshed even when nothing matched.
     */
    public boolean removeDialogById(long pId) {
        if(pId == -1) return false;

        boolean removed = false;

        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i) instanceof DialogItemViewModel) {
                DialogItemViewModel vkModel = (DialogItemViewModel) viewModels.get(i);
                if (pId == vkModel.getVkDialog().getCorrectId()) {
                    viewModels.remove(i);
                    this.notifyItemRemoved(i);
                    removed = true;
                    break;
                }
            }
        }

        this.notifyDataSetChanged();
        return removed;
    }

    /**
     * Sends no notify, so RecyclerView must be told before its next layout.
     */
    public DialogsAdapter clearListItems() {
        viewModels.clear();
        return this;
    }

    public List<Object> getViewModels() {
        return viewModels;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (viewModels.get(position) instanceof DialogItemViewModel) ? CONTENT_VIEW : LOADING_VIEW;
    }

    static float getRadius(DialogsAdapter adapter) {
        return adapter.radius;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any bind error is dropped, leaving the row as set up to that point.
        try {
            switch (holder.getItemViewType()) {
                case LOADING_VIEW:
                    LoadingItemViewHolder vhloading = (LoadingItemViewHolder) holder;
                    configureLoadingViewHolder(vhloading, position);
                    break;
                case CONTENT_VIEW:
                    DialogItemViewHolder vhitem = (DialogItemViewHolder) holder;
                    configureDialogViewHolder(vhitem, position);
                    break;
            }
        }catch (Throwable ignored){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            default:
                View v = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingItemViewHolder(v);
                break;
            case CONTENT_VIEW:
                v = inflater.inflate(R.layout.item_dialog, parent, false);
                viewHolder = new DialogItemViewHolder(v);
        }

        return viewHolder;
    }

    /**
     * Shared by all rows: the position comes from the Integer tag set while binding. A missing tag
     * or a stale position is swallowed by the catch.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                //noinspection ConstantConditions
                int pos = (Integer) v.getTag();
                Object item = getViewModels().get(pos);

                if (listener != null && item instanceof DialogItemViewModel) {
                    listener.clickOnDialogItem(((DialogItemViewModel) item).getVkDialog());
                }
            } catch (Throwable ignored) {
            }
        }
    };

    private void configureLoadingViewHolder(LoadingItemViewHolder vh, int position) {
    }

    @SuppressLint("CheckResult")
    private void configureDialogViewHolder(DialogItemViewHolder vh, int position) {
        try {
            DialogItemViewModel dialogItemViewModel = (DialogItemViewModel) viewModels.get(position);
            vh.getTvTitle().setText(dialogItemViewModel.getTitle());

            //--- Проверка онлайн и показ или скрытие соответствующей иконки
            vh.getIvOnline().setVisibility(dialogItemViewModel.isOnline() ? View.VISIBLE : View.GONE);

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(dialogItemViewModel.isChat() ? placeholderPeopleDrawable : placeholderPersonDrawable)
                    .error(dialogItemViewModel.isChat() ? placeholderPeopleDrawable : placeholderPersonDrawable)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            com.bumptech.glide.request.target.BitmapImageViewTarget targetBitmap = new com.bumptech.glide.request.target.BitmapImageViewTarget(vh.getIvAvatar()) {
                @Override
                protected void setResource(Bitmap resource) {
                    Tools.setRoundImage(vh.getIvAvatar(), resource, getRadius(DialogsAdapter.this));
                }
            };
            ToolsImage.loadImage(context, dialogItemViewModel.getPhotoUrl(), targetBitmap, options);

            // Without a last message, time and body are hidden and only the row is clickable.
            if (dialogItemViewModel.getVkDialog().getMessage() == null) {
                vh.getTvTime().setVisibility(View.GONE);
                vh.getLlBody().setVisibility(View.GONE);
            } else {
                vh.getTvTime().setVisibility(View.VISIBLE);
                vh.getLlBody().setVisibility(View.VISIBLE);
                vh.getTvTime().setText(dialogItemViewModel.getTime());

                String text = !dialogItemViewModel.getVkDialog().getMessage().isSystemMessage()
                        ? dialogItemViewModel.getText()
                        : dialogItemViewModel.getVkDialog().getMessage().getSystemMessage(context);
                Tools.modifyText(context, vh.getTvBody(), text, null);

                // Unread type 1 shows the number, 2 shows only the not-read icon, and other values
                // hide both.
                if (1 == dialogItemViewModel.getUnreadType()) {
                    vh.getTvCounter().setText(String.valueOf(dialogItemViewModel.getCountUnread()));
                    vh.getTvCounter().setVisibility(View.VISIBLE);
                    vh.getIvNotRead().setVisibility(View.GONE);
                } else if (2 == dialogItemViewModel.getUnreadType()) {
                    vh.getIvNotRead().setVisibility(View.VISIBLE);
                    vh.getTvCounter().setVisibility(View.GONE);
                } else {
                    vh.getIvNotRead().setVisibility(View.GONE);
                    vh.getTvCounter().setVisibility(View.GONE);
                }

                vh.getTvBody().setTag(position);
                vh.getTvBody().setOnClickListener(click);
            }

            vh.getRlItem().setTag(position);
            vh.getRlItem().setOnClickListener(click);

        }catch (Throwable ignored){}
    }

    /**
     * isLoading is stored even for an empty list, where no row is added or removed. A loading row
     * is added only at the end and removed only when it is last.
     */
    public void setLoading(RecyclerView recyclerView, boolean pIsLoading) {
        try {
            this.isLoading = pIsLoading;
            if (viewModels != null && !viewModels.isEmpty()) {
                if (viewModels.get(viewModels.size() - 1) instanceof LoadingItemViewModel) {
                    if (!pIsLoading) {
                        int position = viewModels.size() - 1;
                        viewModels.remove(position);
                        notifyItemRemoved(position);
                    }
                } else {
                    if (pIsLoading) {
                        // Posted so the insert runs after the current callback, because
                        // RecyclerView rejects structural changes while it scrolls or computes
                        // layout; the check is made again there.
                        recyclerView.post(() -> {
                            try {
                                if (!isLoading || viewModels.get(viewModels.size() - 1) instanceof LoadingItemViewModel) {
                                    return;
                                }
                                viewModels.add(new LoadingItemViewModel());
                                recyclerView.getAdapter().notifyItemInserted(getItemCount() - 1);
                            } catch (Throwable ex) {
                                Tools.logCrash(TAG, "ERROR!!! setLoading2()", ex);
                            }
                        });
                    }
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! setLoading()", ex);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * While isSearch returns true, the unread counter is not updated.
     */
    public interface AdapterDialogClickListener {
        void clickOnDialogItem(VkDialog item);
        boolean isSearch();
    }
}

/*
 * Shows a paged list of message dialogs, a strip of up to five top friends above it, a search box
 * in the toolbar and a floating button sheet for starting a message or a group chat. Requests go
 * out by starting background services: VkMessageService fetches pages of PAGE_COUNT dialogs, and
 * VkMessagesServiceNew handles search and chat creation. Replies come back through broadcast
 * receivers registered in onStart and unregistered in onStop; they fill DialogsAdapter and then
 * call changeStateData, which shows one of three swipe-refresh containers. The fields offset,
 * isLastPage and currentSearchText are shared by the scroll listener, the receivers and the
 * request methods, so replies that no longer match the screen are dropped. Views are bound in
 * onCreateView and set up in onViewCreated (initToolbar, then initUI), which must happen before
 * onStart because onStart reads the adapter.
 */
package code.fragment.section;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.ChatActivity;
import code.activity.FriendsActivity;
import code.activity.MainActivity;
import code.adapter.DialogsAdapter;
import code.fragment.dialog.ChatNameDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkLongPollHistory;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkDialogWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkUserWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.VkDialogWrapper;
import code.model.vkObjects.impl.User;
import code.service.vk.VkLongPollMessagesService;
import code.service.vk.VkMessageService;
import code.service.vk.VkMessagesServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.CreateChatRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkSearch;
import code.utils.Analytics;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.interfaces.BackPressedCallback;
import code.utils.managers.ManagerAds;
import code.utils.tools.ToolsImage;
import code.view.Fab;
import code.view.model.DialogItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.snackbar.Snackbar;
import com.gordonwong.materialsheetfab.DimOverlayFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gordonwong.materialsheetfab.MaterialSheetFab;

/**
 * Acts as its own refresh listener for all three swipe containers, click listener for the adapter,
 * back-press handler for the host, callback for the chat-name dialog and query listener for the
 * search view.
 */
public class FragmentSectionMessages extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        DialogsAdapter.AdapterDialogClickListener,
        BackPressedCallback,
        ChatNameDialogFragment.ChatNameCallback,
        SearchView.OnQueryTextListener {

    /**
     * Used as the log tag and also as the fragment tag passed to Tools.showInvisibleModeOnDialog.
     */
    public static final String TAG = "FragmentSectionMessages";
    private static final int LAYOUT = R.layout.fragment_section_messages;

    /**
     * Number of dialogs requested per page. The scroll listener also uses it as a threshold: it
     * never pages until the list holds at least this many items. The toolbar tap uses it as the
     * jump target before smooth scrolling to the top.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * Static, so one reference is shared by every instance of this fragment. clickOk shows it,
     * passing in the previous value, and receiverCreateChat hides it when the create-chat reply
     * arrives.
     */
    private static LoadingDialogFragment loadingDialogFragment;

    /**
     * The fab, overlay and sheetView are combined into materialSheetFab in initUI.
     */
    @BindView(R.id.fragment_section_messages_fab)
    protected Fab fab;
    @BindView(R.id.fragment_section_messages_overlay)
    protected DimOverlayFrameLayout overlay;
    @BindView(R.id.fragment_section_messages_sheet)
    protected CardView sheetView;

    @BindView(R.id.fragment_section_messages_toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.fragment_section_messages_recycler_view)
    protected RecyclerView recyclerView;

    /**
     * Together with srlEmpty and srlLoading below, this is one of three containers, and
     * changeStateData keeps exactly one of them visible.
     */
    @BindView(R.id.fragment_section_messages_sr_date)
    protected SwipeRefreshLayout srlDate;
    @BindView(R.id.fragment_section_messages_sr_empty)
    protected SwipeRefreshLayout srlEmpty;
    @BindView(R.id.fragment_section_messages_sr_loading)
    protected SwipeRefreshLayout srlLoading;
    @BindView(R.id.fragment_section_messages_tv_empty)
    protected TextView tvEmpty;

    /**
     * The five slots are matched by index: rlUserN goes with tvTitleN, ivAvatarN and ivOnlineN in
     * updateTopFriends, and clickTopFriend reads the user stored as rlUserN's tag.
     */
    @BindView(R.id.fragment_section_messages_rl_user1)
    protected RelativeLayout rlUser1;
    @BindView(R.id.fragment_section_messages_rl_user2)
    protected RelativeLayout rlUser2;
    @BindView(R.id.fragment_section_messages_rl_user3)
    protected RelativeLayout rlUser3;
    @BindView(R.id.fragment_section_messages_rl_user4)
    protected RelativeLayout rlUser4;
    @BindView(R.id.fragment_section_messages_rl_user5)
    protected RelativeLayout rlUser5;

    @BindView(R.id.fragment_section_messages_tv_title1)
    protected TextView tvTitle1;
    @BindView(R.id.fragment_section_messages_tv_title2)
    protected TextView tvTitle2;
    @BindView(R.id.fragment_section_messages_tv_title3)
    protected TextView tvTitle3;
    @BindView(R.id.fragment_section_messages_tv_title4)
    protected TextView tvTitle4;
    @BindView(R.id.fragment_section_messages_tv_title5)
    protected TextView tvTitle5;

    @BindView(R.id.fragment_section_messages_iv_avatar1)
    protected ImageView ivAvatar1;
    @BindView(R.id.fragment_section_messages_iv_avatar2)
    protected ImageView ivAvatar2;
    @BindView(R.id.fragment_section_messages_iv_avatar3)
    protected ImageView ivAvatar3;
    @BindView(R.id.fragment_section_messages_iv_avatar4)
    protected ImageView ivAvatar4;
    @BindView(R.id.fragment_section_messages_iv_avatar5)
    protected ImageView ivAvatar5;

    @BindView(R.id.fragment_section_messages_iv_online1)
    protected ImageView ivOnline1;
    @BindView(R.id.fragment_section_messages_iv_online2)
    protected ImageView ivOnline2;
    @BindView(R.id.fragment_section_messages_iv_online3)
    protected ImageView ivOnline3;
    @BindView(R.id.fragment_section_messages_iv_online4)
    protected ImageView ivOnline4;
    @BindView(R.id.fragment_section_messages_iv_online5)
    protected ImageView ivOnline5;

    /**
     * Non-null only between onCreateView and onDestroyView; canUseFragment reports exactly that.
     */
    private Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    /**
     * Points at the container currently shown. It starts as srlLoading in initUI and is replaced
     * on each changeStateData, which first stops that container's spinner.
     */
    private SwipeRefreshLayout currentSRL;
    private MaterialSheetFab materialSheetFab;

    private DialogsAdapter adapter;

    /**
     * The last list actually displayed. It is kept so that a later empty reply does not wipe
     * friends already shown, and so initUI can redraw them when the view is rebuilt.
     */
    private ArrayList<VkUser> topFriends = new ArrayList<>();
    private Drawable placeholderPersonDrawable;

    /**
     * Corner radius in pixels, read from resources in initUI and used by setTopFriend when
     * rounding avatars.
     */
    private float radius = 0.0f;

    /**
     * Offset of the most recent page request, written by loadMore. receiverGetDialogs discards
     * replies whose EXTRA_OFFSET differs, and the retry action in showError requests this offset
     * again.
     */
    private int offset = 0;

    /**
     * Set once the adapter holds at least the server's total count; while true the scroll listener
     * stops requesting pages.
     */
    private boolean isLastPage = false;

    /**
     * Trimmed search query. When it is non-empty, isSearch is true: paging and long-poll merges
     * are skipped and doRequestForList searches instead of loading pages.
     */
    private String currentSearchText = "";
    protected SearchView searchView;

    /**
     * Requests the next page when the last visible position plus the number of attached children
     * reaches the adapter's total item count. Example: 20 items, 8 children attached, last visible
     * position 12; 12 + 8 = 20 >= 20, so loadMore(20) runs. Nothing is requested while a load is
     * pending, after the last page, during search, or while the list holds fewer than PAGE_COUNT
     * items.
     */
    private RecyclerView.OnScrollListener recyclerViewScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Any exception from the checks below is swallowed so a scroll event cannot crash the
            // screen.
            try {
                if (!adapter.isLoading() && !isLastPage) {
                    int visibleItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findLastVisibleItemPosition();

                    if ((visibleItemCount > 0) && (pastVisibleItems + layoutManager.getChildCount() >= visibleItemCount)
                            && (pastVisibleItems >= 0)) {
                        if (visibleItemCount >= PAGE_COUNT) {
                            if (!isSearch()) {
                                loadMore(adapter.getItemCount());
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    };

    /**
     * Handles one page of dialogs from VkMessageService. Result code 1 means success. The first
     * page (offset 0) also carries the top-friends list and is added with a full redraw; later
     * pages are appended with a range insert. Every outcome, including failure, ends by choosing
     * the empty or list state from whether the adapter holds any items.
     */
    private BroadcastReceiver receiverGetDialogs = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetDialogs()");

            try {
                // The loading flag is cleared before any check, so a dropped or failed reply does
                // not leave the adapter loading, which would block further paging.
                adapter.setLoading(recyclerView, false);

                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    int extraResultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    int extraAllCountObjects = bundle.getInt("EXTRA_COUNT_ALL_OBJECTS");
                    int extraOffset = bundle.getInt("EXTRA_OFFSET");

                    // Drops replies for an older request. Example: page 20 is pending when the
                    // user pulls to refresh; offset becomes 0, so the later reply with
                    // EXTRA_OFFSET 20 is ignored. Replies are also ignored while a search is
                    // active, so the list does not mix search results with dialog pages.
                    if (offset == extraOffset && !isSearch()) {
                        if (extraResultCode == 1) {
                            // Top friends are only taken from the first page, so they are updated
                            // on a refresh rather than on each page.
                            if (offset == 0) {
                                ListVkUserWrapper extraListUsers = bundle.getParcelable("EXTRA_RESULT_USERS");
                                if (extraListUsers != null && extraListUsers.getListVkUsers() != null) {
                                    ArrayList<VkUser> newTopFriends = (ArrayList<VkUser>) extraListUsers.getListVkUsers();
                                    updateTopFriends(newTopFriends);
                                }
                            }

                            ListVkDialogWrapper extraDialogs = bundle.getParcelable("EXTRA_RESULT_ARRAY_DIALOGS");

                            if (extraDialogs != null && extraDialogs.getListVkDialog() != null &&
                                    !extraDialogs.getListVkDialog().isEmpty()) {
                                ArrayList<VkDialog> newDialogs = (ArrayList<VkDialog>) extraDialogs.getListVkDialog();
                                ArrayList<DialogItemViewModel> newItems = new ArrayList<>();

                                for (VkDialog newDialog : newDialogs) {
                                    newItems.add(new DialogItemViewModel(newDialog));
                                }

                                // The first page goes in with the flag set to true and a full
                                // notifyDataSetChanged. Later pages are added with false and
                                // notify only the inserted range. Example: 20 items held and 20
                                // received gives notifyItemRangeInserted(20, 20).
                                if (offset == 0) {
                                    adapter.addAllViewModels(newItems, true).notifyDataSetChanged();
                                } else {
                                    int size = adapter.getItemCount();
                                    adapter.addAllViewModels(newItems, false).notifyItemRangeInserted(size, newItems.size());
                                }
                            }

                            // This runs even when the page was empty. Example: a total of 45 with
                            // 40 items held gives false; after the next page brings 5 more, 45 >=
                            // 45 gives true and paging stops.
                            isLastPage = adapter.getItemCount() >= extraAllCountObjects;
                        } else {
                            showError(R.string.message_error_empty_fail);
                        }

                        changeStateData(adapter.getViewModels().isEmpty() ? STATE_EMPTY : STATE_DATE);
                    }
                } else {
                    showError(R.string.message_error_empty_fail);
                }
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetDialogs()", ex);
                showError(R.string.message_error_empty_fail);
            }
        }
    };

    /**
     * Handles a search reply. Result code 1 with a non-null payload is the only success path;
     * every other case ends in showError, which also picks the empty or list state.
     */
    private BroadcastReceiver receiverSearchMessages = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverSearchMessages");

            try {
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    int resultCode = bundle.getInt("REQUEST_RESULT_CODE");

                    if (resultCode == 1) {
                        VkSearch<VkDialogWrapper> vkSearch = bundle.getParcelable("REQUEST_RESULT_PAYLOAD");

                        if (vkSearch != null) {
                            List<VkDialog> vkDialogs = new ArrayList<>();

                            for (VkDialogWrapper wrapper : vkSearch.getItems()) {
                                vkDialogs.add(wrapper.convertToVkDialog());
                            }

                            // The payload echoes the query the search was made for. A reply is
                            // dropped unless it matches the current text ignoring case. Example: a
                            // reply for "ab" is ignored once the user has typed "abc".
                            String payload = vkSearch.getPayload();
                            if (!currentSearchText.equalsIgnoreCase(payload)) {
                                return;
                            }

                            // Results are added with the flag set to true and a full redraw. An
                            // empty result clears the list, and showError then switches to the
                            // empty container with a retry snackbar.
                            if (!vkDialogs.isEmpty()) {
                                ArrayList<DialogItemViewModel> itemViewModels = new ArrayList<>();

                                for (VkDialog vkDialog : vkDialogs) {
                                    itemViewModels.add(new DialogItemViewModel(vkDialog));
                                }

                                adapter.addAllViewModels(itemViewModels, true).notifyDataSetChanged();

                                changeStateData(adapter.getViewModels().isEmpty() ? STATE_EMPTY : STATE_DATE);
                            } else {
                                adapter.clearListItems().notifyDataSetChanged();
                                showError(R.string.message_error_empty_fail);
                            }
                        } else {
                            showError(R.string.message_error_empty_fail);
                        }
                    } else {
                        showError(R.string.message_error_empty_fail);
                    }
                } else {
                    showError(R.string.message_error_empty_fail);
                }
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! receiverSearchMessages()", ex);
                showError(R.string.message_error_empty_fail);
            }
        }
    };

    /**
     * Handles the reply to a create-chat request started in clickOk. The loading dialog is hidden
     * first so it closes whatever the outcome. On success the new dialog is added to the list and
     * its chat is opened; failure or an exception shows a toast instead.
     */
    private BroadcastReceiver receiverCreateChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverCreateChat");

            try {
                LoadingDialogFragment.hide(loadingDialogFragment);

                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    int resultCode = bundle.getInt("REQUEST_RESULT_CODE");

                    if (resultCode == 1) {
                        VkDialogWrapper wrapper = bundle.getParcelable("REQUEST_RESULT_PAYLOAD");
                        VkDialog vkDialog = wrapper.convertToVkDialog();

                        adapter.addItem(new DialogItemViewModel(vkDialog)).notifyDataSetChanged();

                        ChatActivity.open(FragmentSectionMessages.this, vkDialog);
                    } else {
                        Tools.showToast(getString(R.string.label_error_create_chat), false);
                    }
                }
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! receiverCreateChat()", ex);
                Tools.showToast(getString(R.string.label_error_create_chat), false);
            }
        }
    };

    /**
     * Merges new messages from long polling into the dialog list. It is skipped entirely during
     * search. Each message becomes a VkDialog carrying its sender's profile or group, and its
     * unread count is combined with the count from the list or from earlier messages in the same
     * batch.
     */
    private BroadcastReceiver receiverLongPollHistory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverLongPollHistory");

            try {
                if (isSearch()) {
                    return;
                }

                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    // The default of -1 makes a missing code count as failure, so nothing is
                    // merged.
                    int resultCode = bundle.getInt("REQUEST_RESULT_CODE", -1);

                    if (1 == resultCode) {
                        VkLongPollHistory longPollHistory = bundle.getParcelable("REQUEST_RESULT_PAYLOAD");

                        if (longPollHistory == null) {
                            return;
                        }

                        if (longPollHistory.getMessages().getCount() > 0) {
                            Map<Long, VkDialog> vkDialogMap = new HashMap<>();

                            for (int i = 0; i < longPollHistory.getMessages().getItems().size(); i++) {
                                VkMessageNew vkMessage = longPollHistory.getMessages().getItems().get(i);
                                VkDialog vkDialog = new VkDialog();

                                vkDialog.setMessage(vkMessage);

                                // A positive user id is matched against the profiles. Otherwise
                                // the id is matched, without its sign, against the groups; for
                                // example -123 finds the group with id 123. If nothing matches,
                                // the dialog keeps no entity.
                                if (vkMessage.getUserId() > 0) {
                                    // user
                                    VkEntity vkEntity;
                                    if (longPollHistory.getProfiles() != null && longPollHistory.getProfiles().size() > 0) {
                                        for (VkSimpleUser simpleUser : longPollHistory.getProfiles()) {
                                            if (simpleUser.getId() == vkMessage.getUserId()) {
                                                vkEntity = simpleUser;
                                                vkDialog.setVkEntity(vkEntity);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // group
                                    VkEntity vkEntity;
                                    if (longPollHistory.getGroups() != null && longPollHistory.getGroups().size() > 0) {
                                        for (VkGroup group : longPollHistory.getGroups()) {
                                            if (group.getId() == Math.abs(vkMessage.getUserId())) {
                                                vkEntity = group;
                                                vkDialog.setVkEntity(vkEntity);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Finds the dialog already in the adapter with the same
                                // getCorrectId, so its unread count carries over.
                                DialogItemViewModel oldDialogViewModel = null;

                                for (int j = 0; j < adapter.getViewModels().size(); j++) {
                                    if (adapter.getViewModels().get(j) instanceof DialogItemViewModel) {
                                        DialogItemViewModel viewModel = (DialogItemViewModel) adapter.getViewModels().get(j);

                                        if (vkDialog.getCorrectId() == viewModel.getVkDialog().getCorrectId()) {
                                            oldDialogViewModel = viewModel;
                                            break;
                                        }
                                    }
                                }

                                // Only an incoming message (out == 0) that is still unread adds
                                // one.
                                int countUnread = 0;

                                if (vkDialog.getMessage().getOut() == 0 && vkDialog.getMessage().isUnread()) {
                                    countUnread = 1;
                                }

                                // Unread counts build up along the batch. Example: the list shows
                                // a dialog with 2 unread and the batch holds two incoming unread
                                // messages for it. The first gets 2 + 1 = 3, the second gets 3 + 1
                                // = 4, and the map keeps only the later message, with 4.
                                if (vkDialogMap.containsKey(vkDialog.getCorrectId())) {
                                    countUnread += vkDialogMap.get(vkDialog.getCorrectId()).getUnread();
                                    vkDialogMap.remove(vkDialog.getCorrectId());
                                } else {
                                    countUnread += oldDialogViewModel != null ? oldDialogViewModel.getCountUnread() : 0;
                                }

                                vkDialogMap.put(vkDialog.getCorrectId(), vkDialog.setUnread(countUnread));
                            }

                            // One entry per dialog id goes to adapter.addItem, followed by a
                            // single full redraw after the whole batch.
                            if (!vkDialogMap.isEmpty()) {
                                for (VkDialog newDialog : vkDialogMap.values()) {
                                    adapter.addItem(new DialogItemViewModel(newDialog));
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! receiverLongPollHistory()", ex);
            }
        }
    };

    /**
     * Does nothing once the fragment is detached. It resets the empty-state text, which the
     * invisible-mode path may have replaced. With a query set it starts a search; otherwise it
     * loads the page at the given offset.
     */
    private void doRequestForList(final int offset) {
        Tools.log(TAG, "doRequestForList(offset=" + String.valueOf(offset) + ")");

        if (isDetached()) {
            return;
        }

        tvEmpty.setText(getString(R.string.label_empty_message_vk_dialogs));

        if (!currentSearchText.isEmpty()) {
            VkMessagesServiceNew.startServiceSearchMessages(getActivity(), currentSearchText);
        } else {
            loadMore(offset);
        }
    }

    /**
     * Entry point for refresh, search and retry. When the invisibility preference is on, a
     * confirmation dialog runs first. Its first callback performs the request; the second only
     * shows the invisible-mode notice and leaves the current items in place.
     */
    private void tryDoRequestForList(final int offset) {
        if (Preferences.isInvisibilityOn()) {
            Tools.showInvisibleModeOnDialog(getTransactionSupport(), TAG, getString(R.string.text_message_additional_messages_invisibility_mode_on_dialog),
                    () -> doRequestForList(offset),
                    () -> {
                        tvEmpty.setText(getString(R.string.text_list_message_vk_invisible_mode_on));
                        Tools.showToast(getString(R.string.text_list_message_vk_invisible_mode_on), true);

                        changeStateData(adapter.getViewModels().isEmpty() ? STATE_EMPTY : STATE_DATE);
                    });
        } else {
            doRequestForList(offset);
        }
    }

    /**
     * The offset is stored before the service starts, so receiverGetDialogs can match the reply to
     * this request. The loading flag keeps the scroll listener from asking again until that reply
     * clears it.
     */
    private void loadMore(int offset) {
        Tools.log(TAG, "loadMoreInner(" + Integer.toString(offset) + ")");

        try {
            this.offset = offset;

            adapter.setLoading(recyclerView, true);

            VkMessageService.startServiceGetDialogs(getContext(), offset, PAGE_COUNT);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! loadMoreInner" + Integer.toString(offset) + ")", ex);
        }
    }

    /**
     * Screen states for changeStateData. STATE_DATE shows the container that holds the list.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_DATE = 1;
    private static final int STATE_EMPTY = 2;

    /**
     * Switches which container is visible and updates currentSRL. Any unknown value falls through
     * to the empty state.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");

        try {
            // Stops the spinner on the container being left; after the switch currentSRL points at
            // the new one.
            currentSRL.setRefreshing(false);

            switch (state) {
                case STATE_LOADING:
                    srlEmpty.setVisibility(View.GONE);
                    srlDate.setVisibility(View.GONE);

                    srlLoading.setVisibility(View.VISIBLE);

                    currentSRL = srlLoading;

                    // Pull-to-refresh is turned off on the loading container, so the first load
                    // cannot be restarted by a swipe.
                    currentSRL.setEnabled(false);
                    break;
                case STATE_DATE:
                    srlEmpty.setVisibility(View.GONE);
                    srlLoading.setVisibility(View.GONE);

                    srlDate.setVisibility(View.VISIBLE);

                    currentSRL = srlDate;
                    break;
                case STATE_EMPTY:
                default:
                    srlLoading.setVisibility(View.GONE);
                    srlDate.setVisibility(View.GONE);

                    srlEmpty.setVisibility(View.VISIBLE);

                    currentSRL = srlEmpty;
                    break;
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! changeStateData()", ex);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentSectionMessages() {
    }

    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");

        return new FragmentSectionMessages();
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");

        super.onAttach(context);
    }

    /**
     * Sends the screen analytics event once per creation and enables this fragment's options menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");

        super.onCreate(savedInstanceState);

        sendAnalytics();

        setHasOptionsMenu(true);
    }

    /**
     * The returned Unbinder is kept so onDestroyView can release the bound views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");

        View view = inflater.inflate(LAYOUT, container, false);
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Installs the search action view. Expanding it scrolls to the top, closes the sheet and hides
     * the fab; collapsing shows the fab again. Any failure here is logged, and the menu is left
     * without search handling.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        try {
            final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
            searchMenuItem.setActionView(R.layout.simple_search_user_view_item);

            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Tools.logI(TAG, "onMenuItemActionCollapse(item=" + item + ")");

                    fab.show();

                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    Tools.logI(TAG, "onMenuItemActionExpand(item=" + item + ")");

                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }

                    hideSheetFab();
                    fab.hide();

                    return true;
                }
            });

            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            // Pressing the keyboard search key with non-blank text repeats the request at offset 0
            // and hides the keyboard. The request uses currentSearchText, which onQueryTextChange
            // keeps up to date. If the edit field cannot be found, only this listener is skipped.
            try {
                EditText text = searchView.findViewById(R.id.search_src_text);
                text.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String query = v.getText().toString().trim();
                        if (!TextUtils.isEmpty(query)) {
                            tryDoRequestForList(0);

                            Tools.hideKeyboard(getActivity());
                        }
                    }

                    return true;
                });
            } catch (Throwable ignored) {
            }

            searchView.setOnQueryTextListener(this);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onCreateOptionsMenu()", ex);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each text change stores the trimmed query and starts a request at offset 0. When the query
     * becomes empty, isSearch is already false, so the first dialog page is requested and the list
     * is cleared until receiverGetDialogs refills it. Returning false leaves the SearchView's
     * default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        currentSearchText = newText.trim();
        tryDoRequestForList(0);
        if (currentSearchText.isEmpty()) {
            adapter.clearListItems().notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        super.onDestroy();
    }

    /**
     * True only while the views are bound, between onCreateView and onDestroyView.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    /**
     * Releases the bound views; afterwards the bound fields must not be used until the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");

        super.onDestroyView();

        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");

        super.onDetach();
    }

    /**
     * Any failure, such as no attached activity, is swallowed so analytics cannot break onCreate.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.DIALOGS, Analytics.Category.SECTION,
                    Analytics.Action.GO, Analytics.Label.SECTION_MESSAGES, -1L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Requires the host activity to be a MainActivity because of the cast. The scope-menu call is
     * only made when the activity, or the context if there is no activity, implements
     * ActivityListener.
     */
    private void initToolbar() {
        toolbar.setTitle(R.string.title_messages_screen);

        ((MainActivity) getActivity()).setToolbar(toolbar);

        setHasOptionsMenu(true);

        Context activity;
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = getContext();
        }
        if (activity instanceof ActivityListener) {
            ((ActivityListener) activity).setVisibleScopeMenu(false, 1);
        }
    }

    /**
     * Builds the sheet, resources, the swipe containers, the adapter and the recycler. It then
     * redraws the top friends already held and enters the loading state, so it must run before
     * onStart triggers the first request.
     */
    private void initUI() {
        int sheetColor = getResources().getColor(R.color.background_card);
        int fabColor = getResources().getColor(R.color.colorPrimaryDark);

        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, fabColor);

        placeholderPersonDrawable = getResources().getDrawable(R.drawable.ic_person_white_24px);
        // The dimension is truncated to whole pixels before being stored in the float field.
        radius = (int) getResources().getDimension(R.dimen.corner_radius_main);

        srlDate.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);
        srlEmpty.setOnRefreshListener(this);

        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);
        currentSRL = srlLoading;

        layoutManager = new LinearLayoutManager(getContext());

        adapter = new DialogsAdapter(getContext(), new ArrayList<>(), this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, which is why onStart, the receivers and the scroll listener
        // rely on onViewCreated having run.
        recyclerView.swapAdapter(adapter, false);
        recyclerView.addOnScrollListener(recyclerViewScroll);

        if (toolbar != null) {
            // A tap on the toolbar returns to the top. From deep in the list it first jumps to
            // position PAGE_COUNT so the smooth scroll stays short. Example: first visible item
            // 150 jumps to 20, then scrolls smoothly to 0.
            toolbar.setOnClickListener(view -> {
                if (recyclerView != null) {
                    if (layoutManager.findFirstVisibleItemPosition() > PAGE_COUNT) {
                        recyclerView.scrollToPosition(PAGE_COUNT);
                    }

                    recyclerView.smoothScrollToPosition(0);
                }
            });
        }

        // Redraws friends kept from earlier replies, for example when the view is recreated while
        // this fragment instance survives.
        updateTopFriends(topFriends);

        changeStateData(STATE_LOADING);

        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    /**
     * Shared by all three containers: a pull anywhere reloads from offset 0, or repeats the search
     * if a query is set.
     */
    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");

        tryDoRequestForList(0);
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");

        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");

        super.onPause();
    }

    /**
     * Registers the four receivers and tells the long-poll service that a receiver was added;
     * onStop undoes all of this. The first load starts only when the adapter is empty. With
     * invisibility on and the default section equal to 5, no request is made and only the
     * invisible-mode notice appears. Otherwise invisibility goes through the confirmation dialog,
     * and without it the list loads directly.
     */
    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");

        super.onStart();

        if (getContext() != null) {
            // The get-dialogs receiver is registered on the context as not exported. The other
            // three go through Tools.registerReceiver, using the VkLoadRequest names as actions.
            ContextCompat.registerReceiver(getContext(), receiverGetDialogs,
                    new IntentFilter("ru.pluspages.guests.BROADCAST_GET_DIALOGS"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);

            Tools.registerReceiver(getContext(), receiverCreateChat, VkLoadRequest.CREATE_CHAT.toString());
            Tools.registerReceiver(getContext(), receiverLongPollHistory, VkLoadRequest.GET_LONG_POLL_HISTORY.toString());
            Tools.registerReceiver(getContext(), receiverSearchMessages, VkLoadRequest.SEARCH_MESSAGES.toString());

            VkLongPollMessagesService.addedReceiver(getContext());
        }

        if (adapter.getViewModels().isEmpty()) {
            if (Preferences.isInvisibilityOn()) {
                if (Preferences.getDefaultSection() == 5) {
                    tvEmpty.setText(getString(R.string.text_list_message_vk_invisible_mode_on));
                    Tools.showToast(getString(R.string.text_list_message_vk_invisible_mode_on), true);

                    changeStateData(adapter.getViewModels().isEmpty() ? STATE_EMPTY : STATE_DATE);
                } else {
                    tryDoRequestForList(0);
                }
            } else {
                doRequestForList(0);
            }
        }
    }

    /**
     * Unregisters the receivers registered in onStart, so no replies reach this fragment while it
     * is stopped. A reply that arrives in the meantime is missed, and onStart reloads only if the
     * list is still empty.
     */
    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");

        super.onStop();

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverCreateChat);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverLongPollHistory);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverSearchMessages);

            VkLongPollMessagesService.removedReceiver(getContext());

            getContext().unregisterReceiver(receiverGetDialogs);
        }
    }

    /**
     * The toolbar is set up before initUI, which adds the toolbar's click listener.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");

        super.onViewCreated(view, savedInstanceState);

        initToolbar();

        initUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Returns true when the back press was used to close the open sheet; false lets the host
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();

            return true;
        } else {
            return false;
        }
    }

    /**
     * A null list is ignored. The list is applied unless it is empty while friends are already
     * shown. Slots past the list's size are hidden.
     */
    private void updateTopFriends(ArrayList<VkUser> newTopFriends) {
        Tools.log(TAG, "updateTopFriends(newTopFriends=" + String.valueOf(newTopFriends == null ? null : newTopFriends.size()) + ")");

        if (newTopFriends != null) {
            try {
                // если до этого были закэшированы топы друзей
                // то логичнее их и показать
                if (topFriends.isEmpty() || !newTopFriends.isEmpty()) {
                    topFriends = newTopFriends;

                    // Caps the slots at five. Example: three friends fill slots 1 to 3, and slots
                    // 4 and 5 get null and are hidden.
                    int endIndex = 5;
                    endIndex = topFriends.size() <= endIndex ? topFriends.size() : endIndex;

                    setTopFriend(endIndex > 0 ? topFriends.get(0) : null, rlUser1, tvTitle1, ivOnline1, ivAvatar1);
                    setTopFriend(endIndex > 1 ? topFriends.get(1) : null, rlUser2, tvTitle2, ivOnline2, ivAvatar2);
                    setTopFriend(endIndex > 2 ? topFriends.get(2) : null, rlUser3, tvTitle3, ivOnline3, ivAvatar3);
                    setTopFriend(endIndex > 3 ? topFriends.get(3) : null, rlUser4, tvTitle4, ivOnline4, ivAvatar4);
                    setTopFriend(endIndex > 4 ? topFriends.get(4) : null, rlUser5, tvTitle5, ivOnline5, ivAvatar5);
                }
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! updateTopFriends()", ex);
            }
        }
    }

    /**
     * A null user hides the slot. Otherwise the user is stored as the slot's tag for
     * clickTopFriend, the title and online dot are set, and the avatar is loaded through
     * ToolsImage.
     */
    private void setTopFriend(VkUser vkUser, RelativeLayout relativeLayout, TextView title, ImageView online, ImageView avatar) {
        try {
            if (vkUser == null) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout.setTag(vkUser);

                title.setText(vkUser.getTitleName());

                online.setVisibility(vkUser.isOnline() ? View.VISIBLE : View.GONE);

                // The placeholder shows while loading and on error. skipMemoryCache bypasses
                // Glide's memory cache, and HIGH priority puts these few avatars ahead of other
                // loads.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholderPersonDrawable)
                        .error(placeholderPersonDrawable)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);

                final ImageView avatar_ = avatar;
                // Overrides setResource so the bitmap is drawn rounded with radius instead of
                // being set as it is, routed through Tools.doWithResources with this fragment.
                BitmapImageViewTarget bitmapSimpleTarget = new BitmapImageViewTarget(avatar_) {
                    @Override
                    protected void setResource(final Bitmap resource) {
                        Tools.doWithResources(FragmentSectionMessages.this, (resources) -> Tools.setRoundImage(avatar_, resource, radius));
                    }
                };

                ToolsImage.loadImage(getContext(), vkUser.getAvatar(), bitmapSimpleTarget, options);
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! setTopFriend()", ex);
        }
    }

    /**
     * Reads the VkUser that setTopFriend stored as the slot's tag. A slot with no tag does
     * nothing. Otherwise the sheet is closed and a chat is opened for a dialog built around that
     * user.
     */
    @OnClick({R.id.fragment_section_messages_rl_user1, R.id.fragment_section_messages_rl_user2,
            R.id.fragment_section_messages_rl_user3, R.id.fragment_section_messages_rl_user4,
            R.id.fragment_section_messages_rl_user5,})
    public void clickTopFriend(View view) {
        try {
            VkUser user = (VkUser) view.getTag();

            if (user != null) {
                hideSheetFab();
                ChatActivity.open(this, new VkDialog().setVkEntity(user));
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! clickTopFriend()", ex);
        }
    }

    /**
     * Opens the friend picker for the current user with mode 1, then closes the sheet.
     */
    @OnClick(R.id.fragment_section_messages_fab)
    public void clickCreateMessage(View view) {
        FriendsActivity.open(this, Preferences.getUser().getId(), 1);

        hideSheetFab();
    }

    /**
     * Same as clickCreateMessage but with mode 2.
     */
    @OnClick(R.id.fragment_section_messages_fab2)
    public void clickCreateChat(View view) {
        FriendsActivity.open(this, Preferences.getUser().getId(), 2);

        hideSheetFab();
    }

    /**
     * Opens the chat screen for the tapped dialog.
     */
    @Override
    public void clickOnDialogItem(VkDialog vkDialog) {
        Tools.log(TAG, "clickOnDialogItem(item=" + vkDialog + ")");

        ChatActivity.open(this, vkDialog);
    }

    /**
     * Request 14 applies changes reported by the chat screen: callback type 0 replaces the dialog
     * in the list, and type 1 removes it by id, showing a toast if nothing was removed. This is
     * skipped during search. Request 20 handles the friend picker's result. Any other request goes
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "onActivityResult()");

        switch (requestCode) {
            // returned from a chat screen
            case 14: {
                try {
                    if (data != null && !isSearch() && resultCode == Activity.RESULT_OK) {
                        int extraTypeCallback = data.getIntExtra("EXTRA_TYPE_CALLBACK", -1);

                        if (extraTypeCallback == 0) {
                            VkDialogWrapper wrapper = data.getParcelableExtra("EXTRA_DIALOG");
                            VkDialog vkDialog = wrapper.convertToVkDialog();

                            adapter.updateItem(new DialogItemViewModel(vkDialog));
                        } else if (extraTypeCallback == 1) {
                            long idDialog = data.getLongExtra("EXTRA_DELETED_CHAT_ID", -1L);

                            if (!adapter.removeDialogById(idDialog)) {
                                Tools.showToast(getString(R.string.label_error_remove_all_messages), false);
                            }
                        }
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(CHAT_MESSAGE)", ex);
                }
            }
            break;
            // returned from the friends picker
            case 20: {
                // Returns without calling the superclass when the picker sends no data.
                if (data == null) {
                    return;
                }

                if (resultCode == Activity.RESULT_OK) {
                    // A missing action type defaults to 1, which opens a chat with a single
                    // converted user. Type 2 asks for a chat name, and clickOk continues from
                    // there.
                    int actionType = data.getIntExtra("EXTRA_ACTION_TYPE", 1);
                    if (actionType == 1) {
                        User user = data.getParcelableExtra("EXTRA_USER");
                        code.model.parceler.entity.remoteKtx.User vkUser = ConverterModel.convertUserToNew(user);

                        if (vkUser != null) {
                            ChatActivity.open(this, new VkDialog().setVkEntity(vkUser));
                        }
                    } else if (actionType == 2) {
                        ArrayList<User> users = data.getParcelableArrayListExtra("EXTRA_USERS");

                        ChatNameDialogFragment.show(getTransactionSupport(), users, this);
                    }
                }
            }
            break;
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Collects the picked user ids and, when no name was entered, builds the chat title from the
     * first names of at most the first two users. Example: users A, B and C give "A, B"; a single
     * user A gives "A". It then shows the loading dialog and starts chat creation, passing the
     * picked count plus one; receiverCreateChat handles the reply.
     */
    @Override
    public void clickOk(ArrayList<User> vkUsers, String chatName) {
        List<Long> ids = new ArrayList<>();
        StringBuilder titleName = new StringBuilder();

        for (int i = 0; i < vkUsers.size(); i++) {
            User vkUser = vkUsers.get(i);

            ids.add(vkUser.getId());
            if (i < 2) {
                titleName.append(vkUser.getFirstName())
                        .append(i == 0 && vkUsers.size() > 1 ? ", " : "");
            }
        }

        if (chatName.isEmpty()) {
            chatName = titleName.toString();
        }

        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, null);

        VkMessagesServiceNew.startServiceCreateChat(getContext(),
                new CreateChatRequest(ids, chatName, vkUsers.size() + 1));
    }

    /**
     * Closes the sheet only if it is open; used before leaving the screen or starting a search.
     */
    private void hideSheetFab() {
        if (materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();
        }
    }

    /**
     * First picks the empty or list state from whether any items are held. Then, only while the
     * fragment is added, it shows a long snackbar whose retry repeats the request at the last
     * stored offset. Always returns true.
     */
    public boolean showError(@StringRes int errorId) {
        Tools.log(TAG, "showError()");

        try {
            changeStateData(adapter.getViewModels().isEmpty() ? STATE_EMPTY : STATE_DATE);

            if (isAdded()) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(errorId), Snackbar.LENGTH_LONG)
                        .setAction(R.string.retry, v -> tryDoRequestForList(offset))
                        .show();
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showError()", ex);
        }

        return true;
    }

    /**
     * Begins a new transaction on each call; needs an attached activity.
     */
    public FragmentTransaction getTransactionSupport() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * True while a non-empty trimmed query is set; the receivers, the scroll listener and
     * onActivityResult use it to skip work meant for the dialog list.
     */
    @Override
    public boolean isSearch() {
        return !currentSearchText.isEmpty();
    }

}

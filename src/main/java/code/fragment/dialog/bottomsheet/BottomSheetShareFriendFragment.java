/*
 * Shows a share panel inside a bottom sheet. The panel lists the user's chats in a horizontal
 * list, lets the user pick recipients (also from search), and sends the shared object with an
 * optional comment, or hands it to copy-link, wall, group or system-chooser sharing. onCreate
 * reads the shared object and a wall-button flag from the arguments, and onCreateView binds views
 * and runs initUI, which derives objectId and url. onStart registers three broadcast receivers and
 * then requests the chat list. Results come back asynchronously through those receivers, which
 * refill viewModels and call changeContentData to switch among four visual states. The chosen
 * recipients live in selectedViewModels and are kept across list reloads.
 */
package code.fragment.dialog.bottomsheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.adapter.AdapterUsersBottomSheet;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.VkVideo;
import code.model.parceler.entity.remoteKtx.ShareEntity;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.service.vk.VkShareServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.SendMessagesRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.SharedBottomSheetCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter callback, so a tap on a list item comes back through clickAdapterUser
 * with the tapped position in viewModels.
 */
public class BottomSheetShareFriendFragment extends Fragment implements AdapterUsersBottomSheet.Callback {
    public static final String TAG = "BottomSheetShareFriendFragment";
    public static final int LAYOUT = R.layout.fragment_bottom_sheet_share_friend;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_OBJECT = "EXTRA_OBJECT";
    private static final String EXTRA_ITEM_VISIBILITY = "EXTRA_ITEM_VISIBILITY";
    /**
     * State codes passed to changeContentData and stored in state; any other value falls through
     * to the default branch, which renders like STATE_START.
     */
    private static final int STATE_SEARCH = 2;
    private static final int STATE_SELECTED = 3;
    private static final int STATE_SEARCH_EMPTY = 4;
    public static final int STATE_START = 1;
    /**
     * These bound views are valid only between ButterKnife.bind in onCreateView and unbind in
     * onDestroyView.
     */
    @BindView(R.id.llFooterMenu)
    protected LinearLayout llFooterMenu;
    @BindView(R.id.recyclerView_DialogShareFriends)
    protected RecyclerView recyclerView;
    @BindView(R.id.searchView_DialogShareFriends)
    protected SearchView searchView;
    @BindView(R.id.tv_DialogShareFriendsCancel)
    protected TextView tvCancel;
    @BindView(R.id.tv_DialogShareFriendsEmptyList)
    protected TextView tvEmptyList;
    @BindView(R.id.ll_DialogShareFriendsFooterMenuShareOnMyWall)
    protected LinearLayout llOnMyWall;
    @BindView(R.id.llHeader)
    protected LinearLayout llHeader;
    @BindView(R.id.tv_DialogShareFriendsSend)
    protected TextView tvSend;
    @BindView(R.id.ll_DialogShareFriendsCancel)
    protected LinearLayout llBtnCancel;
    @BindView(R.id.tv_DialogShareFriendsTitle)
    protected TextView tvTitle;
    @BindView(R.id.pb_DialogShareFriendsProgress)
    protected ProgressBar pbLoading;
    @BindView(R.id.tv_DialogShareFriendsSubtitle)
    protected TextView tvSubtitle;
    @BindView(R.id.iv_DialogShareFriendsBack)
    protected ImageView ivBackArrow;
    @BindView(R.id.flSend)
    protected FrameLayout flSend;
    @BindView(R.id.etComment)
    protected AppCompatEditText etComment;
    @BindView(R.id.vOnMyWallSpace)
    protected View vOnMyWallSpace;

    /**
     * Set from outside through setCallback; used to expand or dismiss the containing sheet and
     * handed on to the my-wall screen.
     */
    private SharedBottomSheetCallback callback;
    private InputMethodManager imm;
    /**
     * The dialog shown while a send is in flight; receiverSendMessage hides it when the result
     * arrives.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * The shared object from the arguments; its runtime type picks how initUI builds objectId and
     * url, and it is passed on to the group and my-wall screens.
     */
    private Parcelable parcelable;
    private Unbinder unbinder;

    /**
     * Stays true until the first chat-list broadcast and is reset in onCreateView; in STATE_START
     * it decides between spinner and list.
     */
    private boolean loading = true;
    /**
     * Defaults to true and is overwritten from the arguments in onCreate.
     */
    private boolean isNeedShowShareMyPage = true;
    /**
     * objectId is attached to sent messages; url is what copy-link and the system chooser share.
     * Both stay empty unless initUI recognises the object type.
     */
    private String objectId = "";
    private String url = "";
    /**
     * Latest query text; the search receiver reads it to drop results that arrive after the query
     * was cleared.
     */
    private String tempSearchText = "";

    private int state = STATE_START;

    /**
     * viewModels is the list on screen and is replaced wholesale by each receiver; adapter
     * positions index into it. selectedViewModels holds the recipients, matched through
     * ShareEntity equality by contains and remove.
     */
    private List<ShareEntity> viewModels = new ArrayList<>();
    private List<ShareEntity> selectedViewModels = new ArrayList<>();
    private AdapterUsersBottomSheet adapter;

    /**
     * Attached to both the search field and the comment field, so focusing either one expands the
     * containing sheet.
     */
    private View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                callback.expand();
            }
        }
    };

    private SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves SearchView's default submit handling in place; the search
            // already runs as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Stored before branching so the search receiver sees the current text.
            tempSearchText = newText;

            // A blank or whitespace-only query, e.g. "  ", reloads the full chat list; any other
            // query is sent untrimmed to the search service.
            if (getTempSearchText().trim().isEmpty()) {
                startGetFriendService();
            } else {
                startSearchUserService(newText);
            }
            return false;
        }
    };

    /**
     * Expanding the search icon switches to STATE_SEARCH, which hides the header and footer menu.
     */
    private View.OnClickListener searchListener = view -> {
        changeContentData(STATE_SEARCH);
    };

    /**
     * Closing search returns to STATE_SELECTED if any recipients are chosen, otherwise to
     * STATE_START; returning false lets SearchView collapse as usual.
     */
    private SearchView.OnCloseListener closeListener = () -> {
        if (selectedViewModels == null || selectedViewModels.size() == 0) {
            changeContentData(STATE_START);
        } else {
            changeContentData(STATE_SELECTED);
        }
        return false;
    };

    /**
     * Handles the result of clickSend. The loading dialog is hidden first whatever the outcome.
     * Code 1 dismisses the sheet and shows a success toast, any other code shows a failure toast,
     * and missing extras only hide the dialog.
     */
    private BroadcastReceiver receiverSendMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverSendMessage");
            try {
                LoadingDialogFragment.hide(loadingDialogFragment);
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int requestCode = extras.getInt("REQUEST_RESULT_CODE");
                    if (requestCode == 1) {
                        if (callback != null) {
                            callback.dismiss();
                        }
                        Tools.showToast(getString(R.string.message_publish_post_success), false);
                    } else {
                        Tools.showToast(getString(R.string.message_publish_post_fail), false);
                    }
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverSendMessage()", e);
                Tools.showToast(getString(R.string.message_publish_post_fail), false);
            }
        }
    };

    /**
     * Handles the chat-list result. It refills viewModels, keeps selected recipients visible, and
     * shows the empty state on failure or an empty list.
     */
    private BroadcastReceiver receiverLoadUserChats = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverLoadUserChats");
            try {
                // Captures whether this is the first response before clearing the flag. Only the
                // first one switches to STATE_START to swap the spinner for the list, so later
                // reloads keep the current state, such as STATE_SELECTED.
                boolean firstLoad = isLoading();
                loading = false;

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int requestCode = extras.getInt("REQUEST_RESULT_CODE");

                    if (1 == requestCode) {
                        VkItems vkItems = extras.getParcelable("REQUEST_RESULT_PAYLOAD");

                        List<ShareEntity> items = vkItems.getItems();
                        viewModels.clear();
                        viewModels.addAll(items);

                        // Selected recipients missing from the new list, such as ones picked from
                        // search results, are put at the front. Example: list [A, B] with
                        // selection [C, A] becomes [C, A, B].
                        List<ShareEntity> tempItems = new ArrayList<>();
                        if (selectedViewModels!= null && selectedViewModels.size() > 0) {
                            for (int i = 0; i < selectedViewModels.size(); i++) {
                                if (!viewModels.contains(selectedViewModels.get(i))) {
                                    tempItems.add(selectedViewModels.get(i));
                                }
                            }
                        }
                        if (tempItems.size() > 0) {
                            viewModels.addAll(0, tempItems);
                        }

                        if (viewModels.size() == 0) {
                            changeContentData(STATE_SEARCH_EMPTY);
                        } else {
                            // Only the list is passed here; the selection markers come from the
                            // adapter's own state set by addAllViewModels.
                            adapter.changeAllViewModels(viewModels);
                            Tools.log(TAG, "isLoading:" + String.valueOf(firstLoad));
                            if (firstLoad) {
                                changeContentData(STATE_START);
                            }
                        }
                    } else {
                        // A result code other than 1, or missing extras, is treated like an empty
                        // list.
                        changeContentData(STATE_SEARCH_EMPTY);
                    }
                } else {
                    changeContentData(STATE_SEARCH_EMPTY);
                }
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! receiverLoadUserChats()");
                changeContentData(STATE_SEARCH_EMPTY);
            }
        }
    };

    /**
     * Handles search results by replacing viewModels with the matches and switching to
     * STATE_SEARCH, or to the empty state.
     */
    private BroadcastReceiver receiverUsersFromSearch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUsersFromSearch");
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int requestCode = extras.getInt("REQUEST_RESULT_CODE");
                    // Code 1 is success, but results are ignored while the stored query is empty.
                    // A late response for an earlier query would otherwise overwrite the chat list
                    // loaded after clearing. The check uses isEmpty, not trim.
                    if (1 == requestCode) {
                        //Ошибка поиска, если тудым сюдым (когда проходит предыдущая запись)
                        if (!getTempSearchText().isEmpty()) {
                            VkItems vkItems = extras.getParcelable("REQUEST_RESULT_PAYLOAD");

                            List<ShareEntity> items = vkItems.getItems();
                            viewModels.clear();
                            viewModels.addAll(items);

                            if (viewModels.size() == 0) {
                                changeContentData(STATE_SEARCH_EMPTY);
                            } else {
                                // The state switch comes before the adapter update, so the list is
                                // visible when it is refilled.
                                changeContentData(STATE_SEARCH);
                                adapter.changeAllViewModels(viewModels);
                            }
                        }
                    } else {
                        changeContentData(STATE_SEARCH_EMPTY);
                    }
                } else {
                    changeContentData(STATE_SEARCH_EMPTY);
                }
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! receiverUsersFromSearch()");
                changeContentData(STATE_SEARCH_EMPTY);
            }
        }
    };

    private boolean isLoading() {
        return loading;
    }

    /**
     * Only acts when the search field is expanded.
     */
    private void closeSearchView() {
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
    }

    /**
     * Joins at most the first two names with ", ", drops the trailing separator, and appends a
     * suffix with the count of the rest. Example: [Ann, Bob, Cid, Dan] gives "Ann, Bob" plus a
     * suffix with 2, and [Ann] gives "Ann". Any exception yields an empty string.
     */
    private String getSelectedItemTitles(List<ShareEntity> selected) {
        try {
            if (selected.size() == 0) {
                return "";
            } else {
                String name = "";
                for (int i = 0; i < selected.size(); i++) {
                    name += selected.get(i).getName() + ", ";

                    // Stopping after index 1 caps the list at two names.
                    if (i == 1) {
                        break;
                    }
                }

                // Removes the final ", " that the loop leaves after the last name.
                name = name.substring(0, name.length() - 2);
                if (selected.size() > 2) {
                    name += " и ещё " + String.valueOf(selected.size() - 2);
                }
                return name;
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! getSelectedItemTitles()", e);
            return "";
        }
    }

    private String getTempSearchText() {
        return tempSearchText;
    }

    /**
     * Runs from onCreateView right after binding. It wires the search listeners, creates an empty
     * adapter on a horizontal list, enters STATE_START while loading is true so the spinner shows,
     * then derives objectId and url from the shared object.
     */
    private void initUI() {
        Tools.log(TAG, "initUI");
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!searchView.isIconified()) {
            llBtnCancel.setVisibility(View.VISIBLE);
            llFooterMenu.setVisibility(View.GONE);
        } else {
            llFooterMenu.setVisibility(View.VISIBLE);
            llBtnCancel.setVisibility(View.GONE);
        }

        searchView.setOnQueryTextListener(textListener);
        searchView.setOnSearchClickListener(searchListener);
        searchView.setOnCloseListener(closeListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with empty lists; the receivers fill it later.
        adapter = new AdapterUsersBottomSheet(getActivity(), new ArrayList<>(), new ArrayList<>(), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        changeContentData(STATE_START);

        if (parcelable != null) {
            // For a video the my-wall button depends only on the flag. For posts and photos it is
            // shown only when the owner differs from the current user; otherwise it keeps its
            // layout visibility.
            if (parcelable instanceof VkVideo) {
                VkVideo item = (VkVideo) parcelable;
                url = "https://vk.com/" + item.getFullId();
                objectId = item.getFullId();

                llOnMyWall.setVisibility(isNeedShowShareMyPage ? View.VISIBLE : View.GONE);
                vOnMyWallSpace.setVisibility(View.VISIBLE);
            } else if (parcelable instanceof VkPost) {
                VkPost item = (VkPost) parcelable;
                // A post's objectId is its full id prefixed with "wall", and url is the site base
                // plus objectId.
                objectId = "wall"+item.getIdFull();
                url = "https://vk.com/" + objectId;

                if (item.getOwnerId() != Preferences.getUser().getId()) {
                    llOnMyWall.setVisibility(isNeedShowShareMyPage ? View.VISIBLE : View.GONE);
                    vOnMyWallSpace.setVisibility(View.VISIBLE);
                }
            } else if (parcelable instanceof VkPhotoDetail) {
                VkPhotoDetail item = (VkPhotoDetail) parcelable;
                objectId = item.getPhoto().getFullIdWithPrefix();
                url = "https://vk.com/" + objectId;

                if (item.getPhoto().getOwnerId() != Preferences.getUser().getId()){
                    llOnMyWall.setVisibility(isNeedShowShareMyPage ? View.VISIBLE : View.GONE);
                    vOnMyWallSpace.setVisibility(View.VISIBLE);
                }
            } else if (parcelable instanceof VkPhoto) {
                VkPhoto item = (VkPhoto) parcelable;
                objectId = item.getFullIdWithPrefix();
                url = "https://vk.com/" + objectId;

                if (item.getOwnerId() != Preferences.getUser().getId()) {
                    llOnMyWall.setVisibility(isNeedShowShareMyPage ? View.VISIBLE : View.GONE);
                    vOnMyWallSpace.setVisibility(View.VISIBLE);
                }
            }
        }

        // Focus listeners are attached last, after the views are configured.
        searchView.setOnQueryTextFocusChangeListener(listener);
        etComment.setOnFocusChangeListener(listener);
    }

    /**
     * Stores the object and flag as fragment arguments, so they survive recreation and are read
     * back in onCreate.
     */
    public static BottomSheetShareFriendFragment newInstance(Parcelable parcelable, boolean isNeedShowShareMyPage){
        BottomSheetShareFriendFragment fragment = new BottomSheetShareFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_OBJECT, parcelable);
        bundle.putBoolean(EXTRA_ITEM_VISIBILITY, isNeedShowShareMyPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments()!= null) {
            parcelable = getArguments().getParcelable(EXTRA_OBJECT);
            // Falls back to true when the key is absent.
            isNeedShowShareMyPage = getArguments().getBoolean(EXTRA_ITEM_VISIBILITY, true);
        }
        sendAnalytics();
    }

    /**
     * Any tracking failure is swallowed, so analytics cannot break fragment creation.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_SHARE_FRIEND,
                    Analytics.Category.DIALOG,
                    Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_SHARE_FRIEND, -1L);
        } catch (Throwable e) {
            // Ignore...
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView");
        View view = inflater.inflate(LAYOUT, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reset so a recreated view shows the spinner until the next chat-list broadcast.
        loading = true;
        initUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Releases the bound view references; the fields must not be used after this.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();
        // The receivers are registered here and unregistered in onStop, so results arriving while
        // the fragment is stopped are not handled. Registering before the request means an early
        // response is still caught.
        Tools.registerReceiver(getActivity(), receiverLoadUserChats, VkLoadRequest.LOAD_USER_CHATS.toString());
        Tools.registerReceiver(getActivity(), receiverUsersFromSearch, VkLoadRequest.SEARCH_USER_CHATS.toString());
        Tools.registerReceiver(getActivity(), receiverSendMessage, VkLoadRequest.SEND_MESSAGES.toString());
        // The chat list is requested again on every start.
        startGetFriendService();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiverLoadUserChats);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiverUsersFromSearch);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiverSendMessage);
    }

    public void setCallback(SharedBottomSheetCallback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.ll_DialogShareFriendsFooterMenuCopyLink)
    public void btnCopyLinkClick() {
        // Copies the url, pops the parent's child back stack, then dismisses the sheet through the
        // callback if one is set.
        Tools.copyPaste(getActivity(), url, getString(R.string.text_copy_to_clipboard));
        getParentFragment().getChildFragmentManager().popBackStack();
        if (callback != null) {
            callback.dismiss();
        }
    }

    @OnClick(R.id.ll_DialogShareFriendsFooterMenuShareOnGroupWall)
    public void btnShareOnGroupWallClick() {
        // Replaces this panel in the parent's container with the group-share screen; the
        // back-stack entry lets Back return here. No callback is passed to that screen.
        BottomSheetShareGroupFragment changeBox = BottomSheetShareGroupFragment.newInstance(parcelable);
        getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.container, changeBox).addToBackStack("ShareBottomSheetDialogFragment").commit();
    }

    @OnClick(R.id.ll_DialogShareFriendsFooterMenuShareOnMyWall)
    public void btnShareOnMyWallClick() {
        BottomSheetShareMyWallFragment fragment = BottomSheetShareMyWallFragment.newInstance(parcelable);
        fragment.setCallback(callback);
        // Unlike the group screen, the my-wall screen gets the same callback so it can expand or
        // dismiss the sheet.
        getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("ShareBottomSheetDialogFragment").commit();
    }

    @OnClick(R.id.ll_DialogShareFriendsFooterMenuShowMore)
    public void btnShowMoreClick() {
        // Offers the url as plain text through the system chooser, then closes the panel and the
        // sheet as copy-link does.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
        getParentFragment().getChildFragmentManager().popBackStack();
        if (callback != null) {
            callback.dismiss();
        }
    }

    /**
     * Records the state and toggles view visibility. Each branch sets only some views, and the
     * rest keep their earlier visibility; STATE_SEARCH, for example, leaves pbLoading and
     * tvSubtitle untouched.
     */
    public void changeContentData(int type) {
        Tools.logI(TAG, "changeContentData(type=" + String.valueOf(type) +")");
        state = type;
        switch (type) {
            //стартовое состояние
            case STATE_START:
            default:
                // While the first chat list is pending, the spinner replaces the list.
                if (loading) {
                    recyclerView.setVisibility(View.GONE);
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                }

                if (!searchView.isIconified()) {
                    searchView.onActionViewCollapsed();
                }
                ivBackArrow.setVisibility(View.GONE);
                llBtnCancel.setVisibility(View.GONE);
                tvEmptyList.setVisibility(View.GONE);

                flSend.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.GONE);

                llHeader.setVisibility(View.VISIBLE);
                llFooterMenu.setVisibility(View.VISIBLE);
                break;
            //состояние поиска
            case STATE_SEARCH:
                // Search mode hides the header and footer and shows back and cancel controls; the
                // list stays visible even before results arrive.
                llHeader.setVisibility(View.GONE);
                llFooterMenu.setVisibility(View.GONE);

                flSend.setVisibility(View.GONE);
                tvEmptyList.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                ivBackArrow.setVisibility(View.VISIBLE);
                llBtnCancel.setVisibility(View.VISIBLE);
                break;
            //состояние если были выбраны чекбоксы
            case STATE_SELECTED:
                // With recipients chosen, the header shows their names in the subtitle and the
                // send button replaces the footer menu.
                ivBackArrow.setVisibility(View.GONE);
                llBtnCancel.setVisibility(View.GONE);
                llFooterMenu.setVisibility(View.GONE);
                tvEmptyList.setVisibility(View.GONE);

                llHeader.setVisibility(View.VISIBLE);
                tvSubtitle.setVisibility(View.VISIBLE);
                flSend.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.VISIBLE);

                if (!searchView.isIconified()) {
                    searchView.onActionViewCollapsed();
                }
                break;
            //состояние если пустой список при поиске
            case STATE_SEARCH_EMPTY:
                // The empty state hides the list and spinner and shows the empty text plus back
                // and cancel controls, so the user can leave search.
                llHeader.setVisibility(View.GONE);
                llFooterMenu.setVisibility(View.GONE);

                flSend.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                tvEmptyList.setVisibility(View.VISIBLE);
                ivBackArrow.setVisibility(View.VISIBLE);
                llBtnCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Empties the selection, blanks the subtitle and re-renders the list unmarked; it does not
     * change the state.
     */
    public void clearSelected() {
        selectedViewModels.clear();
        tvSubtitle.setText("");
        adapter.addAllViewModels(viewModels, selectedViewModels);
    }

    @Override
    public void clickAdapterUser(int position) {
        // A chat that cannot receive messages is rejected with a toast before the selection
        // changes.
        if(!viewModels.get(position).canMessage()) {
            Tools.showToast(getString(R.string.message_can_not_send_message), true);
            return;
        }
        // Search is closed before toggling, and the position still indexes the current viewModels.
        closeSearchView();
        multiSelect(position);

        // A non-empty selection enters STATE_SELECTED and reloads the chat list, which the
        // receiver merges with the selection. Deselecting the last recipient returns to
        // STATE_START.
        if (selectedViewModels.size() > 0) {
            changeContentData(STATE_SELECTED);
            startGetFriendService();
        } else {
            changeContentData(STATE_START);
        }
    }

    @OnClick(R.id.ll_DialogShareFriendsCancel)
    public void clickCancel() {
        closeSearchView();
    }

    @OnClick(R.id.iv_DialogShareFriendsBack)
    public void clickBackArrow() {
        closeSearchView();
    }

    @OnClick(R.id.flSend)
    public void clickSend() {
        try {
            // With no recipients, nothing happens.
            if (selectedViewModels == null || selectedViewModels.size() <= 0) {
                return;
            }

            // Shown on the activity's fragment manager and hidden by receiverSendMessage when the
            // result broadcast arrives.
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);

            List<Long> recipients = new ArrayList<>();
            for (ShareEntity item : selectedViewModels) {
                // Each selected entity contributes the id returned by getCorrectId as a recipient.
                recipients.add(item.getCorrectId());
            }
            // The comment is trimmed and objectId is attached; the outcome arrives as the
            // send-messages broadcast.
            VkShareServiceNew.startServiceSendMessages(getActivity(),  new SendMessagesRequest(recipients, etComment.getText().toString().trim(), objectId));
        } catch (Throwable e) {
            // If building or starting the request throws, the user sees an error toast and the
            // sheet is dismissed.
            Tools.logCrash(TAG, "ERROR!!! clickSend()", e);
            Tools.showToast(getString(R.string.text_message_error), false);

            if (callback != null) {
                callback.dismiss();
            }
        }
    }

    /**
     * Opens a new transaction on the activity's fragment manager on every call.
     */
    public FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    public void hideKeyboard() {
        // imm appears only in this log line; the keyboard is hidden through the Tools helper and
        // skipped when detached.
        Tools.logE(TAG, "hideKeyboard(" + String.valueOf(imm != null) + ")");
        if (getActivity() != null) {
            Tools.hideKeyboard(getActivity());
        }
    }

    /**
     * True only when the last changeContentData call passed STATE_START; an unknown code renders
     * like start but makes this false.
     */
    public boolean isStartState() {
        return STATE_START == state;
    }

    /**
     * Toggles the tapped entity in the selection by equality. Adding the first recipient enters
     * STATE_SELECTED, and the subtitle and adapter markers are refreshed either way. Leaving
     * STATE_SELECTED after removing the last one is left to clickAdapterUser.
     */
    public void multiSelect(int position) {
        if ( selectedViewModels.contains( viewModels.get(position) ) ) {
            selectedViewModels.remove( viewModels.get(position) );
        } else {
            selectedViewModels.add( viewModels.get(position) );
        }

        if (selectedViewModels.size() > 0 && state != STATE_SELECTED) {
            changeContentData(STATE_SELECTED);
        }
        tvSubtitle.setText(getSelectedItemTitles(selectedViewModels));
        adapter.addAllViewModels(viewModels, selectedViewModels);
    }

    public void startGetFriendService() {
        Tools.log(TAG, "startGetFriendService()");
        // Results come back through receiverLoadUserChats.
        VkShareServiceNew.startServiceLoadUserChats(getActivity());
    }

    public void startSearchUserService(String query) {
        Tools.log(TAG, "startSearchUserService(query=" + query + ")");
        // Results come back through receiverUsersFromSearch.
        VkShareServiceNew.startServiceSearchUserChats(getActivity(), query);
    }

}

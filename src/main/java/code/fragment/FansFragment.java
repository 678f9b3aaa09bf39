/*
 * Shows one of three ranked fan lists (week, month or all time, chosen by the type argument 0, 1
 * or 2) taken from a parent FragmentSectionFans, and lets the user post the top fans to a wall.
 * updateData copies the matching list from the parent, gives each item its index as rank and
 * switches among three swipe-refresh panes: loading, data with header, or empty. It refills only
 * when the parent's update timestamp differs from the one saved at the last fill. Pull-to-refresh
 * asks the parent to reload instead of loading anything here. A header click opens a publish
 * dialog and starts a publish task. The two broadcast receivers registered in onStart and
 * unregistered in onStop then turn the photo-upload result into a wall-post request, and the
 * wall-post result into a toast, a saved call and an analytics event.
 */
package code.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.FriendGuestsActivity;
import code.activity.UserProfileActivity;
import code.adapter.AdapterFans;
import code.api.ApiFactory;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.PublishFansDialogFragment;
import code.fragment.section.FragmentSectionFans;
import code.model.GuestItem;
import code.model.response.base.BaseResponse;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.VkPostService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsVk;
import code.view.model.FanItemViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * onRefresh and the upload receiver use parentFragment without a null check, so it must be set by
 * newInstance or taken from getParentFragment in onStart before either can run.
 */
public class FansFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterFans.AdapterFanClickListener {

    public static final int LAYOUT = R.layout.fragment_fans;
    public static final String TAG = "FansFragment";
    /**
     * Key for the list type in the arguments bundle; it is written by newInstance and read in
     * onCreate.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    public static final String TITLE_WEEK = "ЗА НЕДЕЛЮ";
    public static final String TITLE_MONTH = "ЗА МЕСЯЦ";
    public static final String TITLE_ALL = "ЗА ВСЁ ВРЕМЯ";

    @BindView(R.id.swipe_refresh_layout_date_fans)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_fans)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_fans)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    /**
     * Points at whichever of the three refresh layouts is currently shown, so stopRefresh and
     * changeStateData stop the spinner on the visible one; it stays null until initUI runs.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    @BindView(R.id.rv_fans)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_text_empty_fans)
    protected TextView tvError;
    @BindView(R.id.tv_label_header_fans)
    protected TextView tvLabelHeader;
    @BindView(R.id.tv_content_header_fans)
    protected TextView tvContentHeader;
    @BindView(R.id.ll_header_fans)
    protected LinearLayout llHeader;

    private FragmentSectionFans parentFragment;
    /**
     * Stays -1 until onCreate reads the argument. Any value other than 0, 1 or 2 leaves the list
     * null in updateData, so the loading pane stays. It is also compared with the parent's current
     * position, so it doubles as this page's index.
     */
    private int type = -1;
    private Unbinder unbinder;
    private AdapterFans adapterFans;
    /**
     * The parent's timestamp at the last successful fill. It is reset to 0 in onCreateView so a
     * freshly created view refills even when the parent data has not changed.
     */
    private long timeLastUpdateData = 0;
    private LinearLayoutManager linearLayoutManager;
    private LoadingDialogFragment loadingDialogFragment;


    public FansFragment() {
        Tools.log(TAG, "FansFragment()");
    }


    /**
     * State 0 shows loading, 1 shows the list and header, and 2 or any other value shows the empty
     * pane. The spinner on the old current layout is stopped first so no hidden view keeps
     * refreshing, and the loading layout is disabled so it cannot be pulled.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (state) {
            case 0:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                llHeader.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            case 1:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                llHeader.setVisibility(View.VISIBLE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            case 2:
            default:
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                llHeader.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
        }
    }

    /**
     * Common failure path for publishing: it hides whatever loading dialog the field holds and
     * shows the error toast. The dialog callback, the publish task and both receivers call it.
     */
    private void failPublicStatistics() {
        LoadingDialogFragment.hide(loadingDialogFragment);
        Tools.showToast(getString(R.string.post_error), false);
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        // Starts at the loading layout, so the first changeStateData call has a non-null layout to
        // stop.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Wrapped in try because the host may not be an AppCompatActivity or may have no action
        // bar; a failure here must not stop the rest of initUI.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_fans_screen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Items are finally laid out as a vertical staggered grid with three columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    // Fire-and-forget request; the result is ignored.
    private void setGuestTrap(long id) {
        // Only exceptions thrown while building or enqueuing the call are caught and logged;
        // network errors go to the empty onFailure.
        try {
            ApiFactory.getGuestsVkService().setGuestTrap(id).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                }
            });
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! setGuestTrap()", throwable);
        }
    }

    /**
     * The type goes into the arguments so it survives recreation, but parentFragment is only set
     * on this instance. After recreation, onStart recovers it from getParentFragment.
     */
    public static FansFragment newInstance(int type, FragmentSectionFans parentFragment) {
        Tools.log(TAG, "newInstance()");
        FansFragment fragment = new FansFragment();
        fragment.setParentFragment(parentFragment);
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only after a confirmed wall post; any exception, for example from a detached activity,
     * is swallowed so it cannot break the success path.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(
                    getActivity().getApplication(),
                    getActivity(),
                    Analytics.ScreenName.FANS,
                    Analytics.Category.POST_ON_WALL,
                    Analytics.Action.POST_ON_WALL_SELF,
                    Analytics.Label.POST_ON_WALL_FANS,
                    -1L);
        } catch (Throwable ignored) {
        }
    }

    private void setParentFragment(FragmentSectionFans parentFragment) {
        Tools.log(TAG, "setParentFragment()");
        this.parentFragment = parentFragment;
    }

    /**
     * Delete clicks from the adapter have no effect on this screen.
     */
    @Override
    public void clickDeleteAdapterFan(UserSimple user) {
    }

    @Override
    public void clickFriendsAdapterFan(UserSimple user) {
        FriendGuestsActivity.open(this, user);
    }

    @OnClick(R.id.ll_header_fans)
    public void clickHeader() {
        // Before the first successful fill the adapter is null or empty, so header clicks do
        // nothing.
        if (adapterFans != null && adapterFans.getItemCount() > 0) {
            PublishFansDialogFragment.show(getTransaction(), adapterFans.getTopUsers(), new PublishFansDialogFragment.Callback() {
                @Override
                public void send(String message, Bitmap image) {
                    // Without an image nothing is published and the user gets the error toast.
                    if (image == null) {
                        failPublicStatistics();
                        return;
                    }

                    // Kept in the field so failPublicStatistics and receiverWallPost can hide it
                    // when the outcome arrives.
                    loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
                    // Only failures are handled here; success is reported later through the
                    // broadcast receivers.
                    ToolsVk.publishInVkTask(getContext(), message, image, 1, () -> failPublicStatistics());
                    try {
                        // Logged as soon as the user sends, with the FANS_ALL label; sendAnalytics
                        // logs the other label only once the post succeeds.
                        Tools.trackEvent(
                                getActivity().getApplication(),
                                getActivity(),
                                Analytics.ScreenName.FANS,
                                Analytics.Category.POST_ON_WALL,
                                Analytics.Action.POST_ON_WALL_SELF,
                                Analytics.Label.POST_ON_WALL_FANS_ALL,
                                -1L);
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    @Override
    public void clickOpenProfileAdapterFan(GuestItem guest) {
        try {
            // The guest-trap request is sent before the profile opens. The profile gets a
            // UserSimple built with only the guest's id, and the try also covers a null guest.
            setGuestTrap(guest.getId());
            UserProfileActivity.open(this, new UserSimple().setId(guest.getId()));
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! clickOpenProfileAdapterFan()", throwable);
        }
    }

    @Override
    public void clickProfileAdapterGuest(UserSimple user) {
        UserProfileActivity.open(this, user);
    }

    /**
     * Statistics clicks from the adapter have no effect on this screen.
     */
    @Override
    public void clickStatisticsAdapterFan(UserSimple user) {
    }

    /**
     * Each call starts a new transaction on the activity's manager, so the fragment must be
     * attached.
     */
    public FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 if the bundle lacks the key, which selects the week list.
            type = getArguments().getInt(ARG_TYPE);
        }
        Tools.log(TAG, "type=" + Integer.toString(type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView(" + Integer.toString(type) + ")");
        View view = inflater.inflate(LAYOUT, container, false);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        // Forces the next updateData to refill these new views.
        timeLastUpdateData = 0;
        return view;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy(" + Integer.toString(type) + ")");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView(" + Integer.toString(type) + ")");
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach(" + Integer.toString(type) + ")");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause(" + Integer.toString(type) + ")");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh(" + Integer.toString(type) + ")");
        // Nothing is reloaded here. New data appears only when updateData runs again and sees a
        // changed parent timestamp.
        parentFragment.updateAllData();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume(" + Integer.toString(type) + ")");
        super.onResume();
    }

    /**
     * Only the page whose type equals the parent's current position reacts, so sibling pages do
     * not each start a post. Missing extras count as failure, and a receiver value other than 1 is
     * ignored. Result code 1 starts the wall-post service with the uploaded photo id and message;
     * any other code fails.
     */
    private BroadcastReceiver receiverUploadWallPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUploadWallPhoto");
            if (parentFragment.getCurrentPosition() == type) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getInt yields 0 for a missing key, so a missing result code counts as
                    // failure and a missing receiver value is ignored.
                    int resultCode = extras.getInt("EXTRA_RESULT_CODE");
                    int receiver = extras.getInt("EXTRA_RECEIVER");
                    if (receiver == 1) {
                        if (1 == resultCode) {
                            String payloadMessage = extras.getString("EXTRA_PAYLOAD_STRING", "");
                            String attachmentId = extras.getString("EXTRA_VK_API_PHOTO");
                            VkPostService.startServiceWallPost(
                                    getActivity(),
                                    attachmentId,
                                    payloadMessage,
                                    0,
                                    receiver);
                        } else {
                            failPublicStatistics();
                        }
                    }
                } else {
                    failPublicStatistics();
                }
            }
        }
    };

    /**
     * Unlike the upload receiver, there is no page check here, and the loading dialog is hidden
     * for every broadcast before the extras are inspected. With receiver 1 and result 1 it shows
     * the success toast, records the post for the current user and logs analytics.
     */
    private BroadcastReceiver receiverWallPost = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverWallPost");
            LoadingDialogFragment.hide(loadingDialogFragment);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int resultCode = extras.getInt("EXTRA_RESULT_CODE");
                int receiver = extras.getInt("EXTRA_RECEIVER");
                if (receiver == 1) {
                    if (1 == resultCode) {
                        Tools.showToast(getString(R.string.post_success), true);
                        Tools.saveWallPostCall(Preferences.getUser().getId());
                        sendAnalytics();
                    } else {
                        failPublicStatistics();
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart(" + Integer.toString(type) + ")");
        super.onStart();
        // Registered here and unregistered in onStop, so the receivers only act while the page is
        // started; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(getActivity(), receiverUploadWallPhoto, new IntentFilter("ru.pluspages.guests.BROADCAST_UPLOAD_WALL_PHOTO"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), receiverWallPost, new IntentFilter("ru.pluspages.guests.BROADCAST_WALL_POST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs before the parentFragment lookup below. If newInstance supplied no parent, this
        // call returns without changes.
        updateData();
        if (getParentFragment() != null && getParentFragment() instanceof FragmentSectionFans) {
            parentFragment = (FragmentSectionFans) getParentFragment();
        }
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop(" + Integer.toString(type) + ")");
        super.onStop();
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiverUploadWallPhoto);
        getActivity().unregisterReceiver(receiverWallPost);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated(" + Integer.toString(type) + ")");
        super.onViewCreated(view, savedInstanceState);
        // initUI needs the views bound in onCreateView, so it runs here rather than earlier.
        initUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Needs initUI to have set currentSwipeRefreshLayout.
     */
    public void stopRefresh() {
        currentSwipeRefreshLayout.setRefreshing(false);
    }

    public void updateData() {
        Tools.logE(TAG, "updateData()");
        try {
            // Refills only when the fragment is added, the parent is known and the parent
            // timestamp has changed. For example, a saved 1500 against a parent 1500 skips the
            // refill, while the 0 left by onCreateView forces it.
            if (isAdded() && parentFragment != null && parentFragment.getTimeLastUpdateData() != timeLastUpdateData) {
                ArrayList<GuestItem> fansStatisticsList = null;
                switch (type) {
                    case 0:
                        fansStatisticsList = parentFragment.getListWeekFans();
                        break;
                    case 1:
                        fansStatisticsList = parentFragment.getListMonthFans();
                        break;
                    case 2:
                        fansStatisticsList = parentFragment.getListAllTimeFans();
                        break;
                }
                // A null list means the parent has not loaded it yet, so loading is shown; an
                // empty list shows the empty pane.
                if (fansStatisticsList == null) {
                    changeStateData(0);
                } else if (fansStatisticsList.size() == 0) {
                    changeStateData(2);
                } else {
                    List<FanItemViewModel> fansViewModels = new ArrayList<>();
                    for (int i = 0; i < fansStatisticsList.size(); i++) {
                        // Rank is the list index, so the first fan from the parent gets rank 0.
                        fansViewModels.add(new FanItemViewModel(fansStatisticsList.get(i)).setRank(i));
                    }
                    // One adapter is created and then reused, with its models replaced on later
                    // fills.
                    if (adapterFans == null) {
                        adapterFans = new AdapterFans<>(getActivity(), fansViewModels, this);
                    } else {
                        adapterFans.changeAllViewModels(fansViewModels);
                    }
                    // Reattaches the adapter to the current RecyclerView, which is a new one after
                    // each onCreateView.
                    recyclerView.swapAdapter(adapterFans, false);
                    currentSwipeRefreshLayout.setRefreshing(false);
                    adapterFans.notifyDataSetChanged();
                    changeStateData(1);
                    // Saved only in this branch, so loading and empty states are re-checked on
                    // every call even when the timestamp is unchanged.
                    timeLastUpdateData = parentFragment.getTimeLastUpdateData();
                }
            }
        } catch (Throwable throwable) {
            // Any error is logged as a crash and the panes keep their previous state.
            Tools.logCrash(TAG, "ERROR!!! updateData()", throwable);
        }
    }

}

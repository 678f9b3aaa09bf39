/*
 * Hosts a tabbed pager of recognition and feeling lists and loads the shared data its child tabs
 * read back through getList, getCoins and getAttachmentPhotosList. Each onStart clears the loaded
 * list and requests the coin count and the recognitions from the guests VK service. A successful
 * recognitions response is handed to VkUserProfileService, whose broadcast later lands in
 * receiverGetUsersData, fills the list, refreshes the selected tab and updates the per-tab
 * counters. onStop unregisters that receiver and cancels the pending calls, so every start
 * triggers a fresh load.
 */
package code.fragment.section;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.MainActivity;
import code.adapter.ViewPagerRecognitionsAdapter;
import code.api.ApiFactory;
import code.fragment.FeelingsFragment;
import code.fragment.RecognitionsFragment;
import code.model.response.recognition.attachments.AttachmentPhotoStruct;
import code.model.response.recognition.attachments.AttachmentPhotosResponse;
import code.model.response.recognition.coins.CoinBaseResponse;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.response.recognition.confession.RecognitionsResponse;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.interfaces.ToDoInterface;
import code.utils.managers.ManagerAccounts;
import code.utils.managers.ManagerAds;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class FragmentSectionRecognitions extends Fragment {

    private static final int LAYOUT = R.layout.fragment_section_recognitions;
    public static final String TAG = "FragmentSectionRecognitions";

    /**
     * Last known coin balance; stays 0 until a coin response or an updateCoins call sets it.
     */
    private int coins = 0;

    @BindView(R.id.cl_main) protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.tabLayout) protected TabLayout tabLayout;
    @BindView(R.id.viewPager) protected ViewPager viewPager;

    private Unbinder unbinder;

    /**
     * Handles to the latest in-flight requests, reassigned on each request and kept so onStop can
     * cancel them.
     */
    private Call<RecognitionsResponse> getConfession;
    private Call<CoinBaseResponse> getCoinsCount;
    private Call<AttachmentPhotosResponse> getAttachmentPhoto;

    /**
     * Null means not loaded yet: getList then returns null and updateCustomTabs shows zero counts.
     * An empty list means loaded with no items.
     */
    private ArrayList<RecognitionStruct> list = null;
    /**
     * Stays null until an attachment request succeeds; onStart uses that null to decide whether to
     * request again.
     */
    private ArrayList<AttachmentPhotoStruct> photoStructs = null;
    private ViewPagerRecognitionsAdapter viewPagerAdapter;

    public FragmentSectionRecognitions() {
        Tools.log(TAG, "FragmentSectionRecognitions()");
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View v = inflater.inflate(LAYOUT, container, false);
        // Bound views stay valid only until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // After unbind, ButterKnife clears the bound fields, which is why finishUpdateAllData and
        // updateCustomTabs check tabLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();

        // Registered on every start and paired with unregisterReceiver in onStop; unregistering a
        // receiver that is not registered throws, so the two must stay balanced.
        ContextCompat.registerReceiver(getActivity(), receiverGetUsersData, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USERS_DATA"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ManagerAccounts.onStart(getActivity());

        // Resetting the list makes counters and getList treat the data as not loaded until the new
        // broadcast arrives.
        list = null;
        updateAllData();

        // Requests attachments again only when none have arrived and the previous request was
        // cancelled, as onStop does. The first request is made in onViewCreated.
        if (photoStructs == null && getAttachmentPhoto != null && getAttachmentPhoto.isCanceled()) {
            getAttachmentPhotos();
        }
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();

        // Undoes the registration made in onStart.
        getActivity().unregisterReceiver(receiverGetUsersData);

        ManagerAccounts.onStop(getActivity());

        if (getConfession != null) {
            getConfession.cancel();
        }

        if (getCoinsCount != null) {
            getCoinsCount.cancel();
        }

        if (getAttachmentPhoto != null) {
            getAttachmentPhoto.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setTitle(R.string.title_recognitions_screen);

        ((MainActivity) getActivity()).setToolbar(toolbar);
        setHasOptionsMenu(true);

        // Prefers the activity and falls back to getContext; the ActivityListener calls below are
        // skipped when neither implements it.
        Context context;
        if (getActivity() != null) {
            context = getActivity();
        } else {
            context = getContext();
        }

        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setVisibleScopeMenu(true, 3);
            ((ActivityListener) context).setFAQSection(4);
        }

        // Starts loading attachments before the pager exists, so child tabs may still see
        // getAttachmentPhotosList return null.
        getAttachmentPhotos();

        viewPagerAdapter = new ViewPagerRecognitionsAdapter(getContext(), getChildFragmentManager());

        // The optional first tab shifts every later tab position by one, and onTabSelected
        // subtracts that shift again.
        if (Preferences.hasConfessionNewYear()) {
            viewPagerAdapter.addFragment(RecognitionsFragment.newInstance(2, this), "\u041d\u041e\u0412\u042b\u0419 \u0413\u041e\u0414");
        }

        // The order of addFragment calls fixes the tab positions, and the tab-selection analytics
        // mapping depends on this order.
        viewPagerAdapter.addFragment(RecognitionsFragment.newInstance(0, this), "\u041f\u0420\u0418\u0417\u041d\u0410\u041d\u0418\u042f");
        viewPagerAdapter.addFragment(FeelingsFragment.newInstance(0, this), "\u0427\u0423\u0412\u0421\u0422\u0412\u0410");
        viewPagerAdapter.addFragment(FeelingsFragment.newInstance(1, this), "\u041a\u041e\u041c\u041f\u041b\u0418\u041c\u0415\u041d\u0422\u042b");
        viewPagerAdapter.addFragment(RecognitionsFragment.newInstance(1, this), "\u0412\u0417\u0413\u041b\u042f\u0414\u042b");
        viewPagerAdapter.addFragment(FeelingsFragment.newInstance(2, this), "\u041c\u0415\u0427\u0422\u042b");
        viewPagerAdapter.addFragment(FeelingsFragment.newInstance(3, this), "\u0416\u0415\u041b\u0410\u041d\u0418\u042f");

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With the optional first tab present, position 3 becomes 2 after the decrement
                // and logs RECOGNITION_COMPLIMENTS. That first tab itself becomes -1 and falls
                // back to RECOGNITION.
                int pos = tab.getPosition();
                Tools.logE(TAG, "onTabSelected(" + Integer.toString(pos) + ")");
                if (viewPagerAdapter != null) {
                    // Refreshes the child at the selected position, passing null as the success
                    // value and true as the second flag.
                    viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition()).updateData(null, true);
                }

                // Tracking errors, such as a null activity, are swallowed so that switching tabs
                // never fails.
                try {
                    if (Preferences.hasConfessionNewYear()) {
                        pos--;
                    }
                    String value = Analytics.ScreenName.RECOGNITION;
                    if (pos == 1) {
                        value = Analytics.ScreenName.RECOGNITION_FEELING;
                    } else if (pos == 2) {
                        value = Analytics.ScreenName.RECOGNITION_COMPLIMENTS;
                    } else if (pos == 3) {
                        value = Analytics.ScreenName.RECOGNITION_VIEWS;
                    } else if (pos == 4) {
                        value = Analytics.ScreenName.RECOGNITION_DREAMS;
                    } else if (pos == 5) {
                        value = Analytics.ScreenName.RECOGNITION_WISHES;
                    }
                    Tools.trackEvent(getActivity().getApplication(), getActivity(), value, Analytics.Category.SCREEN, Analytics.Action.OPEN, value, -1L);
                } catch (Throwable ignore) {}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Iterate over all tabs and set the custom view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(viewPagerAdapter.getTabView(i, 0));
        }

        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Returns true only when a snackbar could be shown, which needs the fragment's view to exist.
     * Retry reloads all data first and then runs the optional callback.
     */
    public boolean showError(String text, final ToDoInterface todi) {
        Tools.log(TAG, "showError()");

        if (getView() != null) {
            Snackbar.make(getView(), text, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAllData();
                            if (todi != null) {
                                todi.todo();
                            }
                        }
                    }).show();

            return true;
        }

        return false;
    }

    /**
     * Any extras bundle counts as success, and a null or empty array becomes an empty list. A
     * missing bundle or a thrown error reports failure instead.
     */
    private BroadcastReceiver receiverGetUsersData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetUsersData()");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    list = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_USERS_DATA");
                    if (list != null && list.size() > 0) {
                        finishUpdateAllData(true);
                    } else {
                        list = new ArrayList<>();
                        finishUpdateAllData(true);
                    }
                } else {
                    finishUpdateAllData(false);
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetUsersData()", th);
                finishUpdateAllData(false);
            }
        }
    };

    /**
     * Only the selected tab's child is told the result; other tabs refresh when they are selected.
     * Counters are updated whatever the outcome.
     */
    private void finishUpdateAllData(boolean success) {
        Tools.log(TAG, "finishUpdateAllData(" + String.valueOf(success) + ")");

        if (viewPagerAdapter != null && tabLayout != null) {
            viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition()).updateData(success, false);
        }

        updateCustomTabs();
    }

    /**
     * Sends two events when the section is created: entering the section and opening its screen.
     * Any error is ignored.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.RECOGNITION, Analytics.Category.SECTION, Analytics.Action.GO, Analytics.Label.SECTION_RECOGNITIONS, -1L);
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.RECOGNITION, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.RECOGNITION, -1L);
        } catch (Throwable ignore) {}
    }

    /**
     * Pushes a text value into the host's scope menu, using the same context fallback as
     * onViewCreated.
     */
    private void setValueScopeMenu(String value) {
        Context context;
        if (getActivity() != null) {
            context = getActivity();
        } else {
            context = getContext();
        }

        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setValueScopeMenu(value);
        }
    }

    /**
     * Failures and unsuccessful answers are ignored, so the coin value keeps its previous amount.
     */
    private void tryUpdateCountCoins() {
        getCoinsCount = ApiFactory.getGuestsVkService().getCoinsCount();
        getCoinsCount.enqueue(new Callback<CoinBaseResponse>() {
            @Override
            public void onResponse(Call<CoinBaseResponse> call, Response<CoinBaseResponse> response) {
                try {
                    CoinBaseResponse answer = response.body();
                    if (answer != null && answer.isSuccess()) {
                        if (answer.getStruct() != null) {
                            updateCoins(answer.getStruct().getCoin());
                        }
                    }
                } catch (Throwable ignore) {}
            }

            @Override
            public void onFailure(Call<CoinBaseResponse> call, Throwable t) {}
        });
    }

    /**
     * Stores the balance and shows it in the menu as text; 25 is shown as "25".
     */
    public void updateCoins(int coins) {
        this.coins = coins;
        setValueScopeMenu(String.valueOf(coins));
    }

    /**
     * Coins and recognitions are requested in parallel. A successful recognitions answer does not
     * finish here: the work continues in VkUserProfileService and ends in receiverGetUsersData.
     * Every other path reports failure directly.
     */
    public void updateAllData() {
        Tools.log(TAG, "updateAllData()");

        tryUpdateCountCoins();

        getConfession = ApiFactory.getGuestsVkService().getConfession();
        getConfession.enqueue(new Callback<RecognitionsResponse>() {
            @Override
            public void onResponse(Call<RecognitionsResponse> call, Response<RecognitionsResponse> response) {
                try {
                    RecognitionsResponse answer = response.body();
                    if (answer != null) {
                        if (answer.isSuccess()) {
                            // Without a context the profile service cannot start, so the load is
                            // reported as failed.
                            if (getContext() != null) {
                                VkUserProfileService.startServiceGetUsersData(getContext(), answer.getRecognitions());
                            } else {
                                finishUpdateAllData(false);
                            }
                        } else {
                            // If nothing was loaded before, an unsuccessful answer leaves an empty
                            // list. getList then returns empty lists rather than null, and the
                            // counters show 0.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            finishUpdateAllData(false);
                        }

                    } else {
                        finishUpdateAllData(false);
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! updateAllData()", th);
                    finishUpdateAllData(false);
                }
            }

            @Override
            public void onFailure(Call<RecognitionsResponse> call, Throwable t) {
                finishUpdateAllData(false);
            }
        });
    }

    /**
     * Counts each tab by filtering the list with its child's confession type. If the list holds
     * three items of type 0 and one of type 1, a tab whose child reports type 0 shows 3. A null
     * list gives 0 for every tab.
     */
    private void updateCustomTabs() {
        Tools.log(TAG, "setCustomTabs()");
        if (tabLayout == null) {
            return;
        }

        for (int p = 0; p < tabLayout.getTabCount(); p++) {
            int count = 0;
            if (list != null) {
                count = getList(viewPagerAdapter.getItem(p).getConfessionType()).size();
            }

            viewPagerAdapter.updateCounter(tabLayout.getTabAt(p).getCustomView(), count);
        }
    }

    public ArrayList<AttachmentPhotoStruct> getAttachmentPhotosList() {
        Tools.log(TAG, "getAttachmentPhotosList()");
        return photoStructs;
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Builds a new filtered list on every call and keeps the loaded order. Returns null, not an
     * empty list, while nothing is loaded.
     */
    public ArrayList<RecognitionStruct> getList(int typeConfession) {
        Tools.log(TAG, "getList()");
        if (list != null) {
            ArrayList<RecognitionStruct> li = new ArrayList<>();
            for (RecognitionStruct con : list) {
                if (con.getType() == typeConfession) {
                    li.add(con);
                }
            }
            return li;
        } else {
            return null;
        }
    }

    /**
     * Creates a new fragment with no arguments; all of its state is built in the lifecycle
     * methods.
     */
    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");
        return new FragmentSectionRecognitions();
    }

    /**
     * On success, stores the attachment photos. An unsuccessful answer with error code 100 logs
     * the account out. Network failures are ignored and leave photoStructs unchanged.
     */
    private void getAttachmentPhotos() {
        Tools.logE(TAG, "getAttachmentPhotos()");
        getAttachmentPhoto = ApiFactory.getGuestsVkService().postAttachment("confession");
        getAttachmentPhoto.enqueue(new Callback<AttachmentPhotosResponse>() {
            @Override
            public void onResponse(Call<AttachmentPhotosResponse> call, Response<AttachmentPhotosResponse> response) {
                try {
                    AttachmentPhotosResponse answer = response.body();
                    if (answer != null) {
                        if (answer.isSuccess()) {
                            photoStructs = answer.getAttachmentPhotoStructs();
                        } else {
                            // If the answer carries no error struct, this line throws, and the
                            // catch below only logs the error.
                            if (answer.getErrorStruct().getCode() == 100) {
                                ManagerAccounts.logout(getActivity());
                            }
                        }
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! openAnswer()", th);
                }

            }

            @Override
            public void onFailure(Call<AttachmentPhotosResponse> call, Throwable t) {}
        });
    }
}

/*
 * Runs the fans section screen: a toolbar plus three tabs of FansFragment lists (week, month, all
 * time), fed by background services through broadcasts. onStart registers four receivers and then
 * starts GetFansService. receiverGetFans turns the returned UserSimple arrays into GuestItem
 * lists, which child fragments read through the getters, and refreshes the selected tab. With at
 * least three weekly fans and the dialog interval passed, it asks a service to check the wall. A
 * "no publication" answer opens a dialog to publish the top three, and the photo upload and wall
 * post results come back through the other two receivers. All four receivers are unregistered in
 * onStop, so results reach this screen only while it is started.
 */
package code.fragment.section;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.MainActivity;
import code.adapter.ViewPagerAdapter;
import code.fragment.FansFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.PublishFansAutoDialogFragment;
import code.model.FanTopStruct;
import code.model.GuestItem;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.GetFansService;
import code.service.vk.VkPostService;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAds;
import code.utils.tools.ToolsVk;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FragmentSectionFans extends Fragment {

    private static final int LAYOUT = R.layout.fragment_section_fans;

    public static final String TAG = "FragmentSectionFans";

    /**
     * Stays 0 until the first non-empty or first-ever load completes; receiverGetFans uses 0 to
     * tell an initial load apart from a later refresh.
     */
    private long timeLastUpdateData = 0;

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    private Unbinder unbinder;

    /**
     * Null until the first fans broadcast arrives, so readers must handle null. Each accepted
     * broadcast replaces the three lists with new ones rather than editing them.
     */
    private ArrayList<GuestItem> listWeekFans = null;
    private ArrayList<GuestItem> listMonthFans = null;
    private ArrayList<GuestItem> listAllTimeFans = null;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Shown when a wall publication starts; hidden by failPublicStatistics on any failure, or at
     * the start of receiverWallPost.
     */
    private LoadingDialogFragment loadingDialogFragment;

    public FragmentSectionFans() {
        Tools.log(TAG, "FragmentSectionFans()");
    }

    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");
        return new FragmentSectionFans();
    }

    /**
     * Returns null when the fragment is not attached to an activity; both dialog paths skip
     * showing anything in that case.
     */
    @Nullable
    public FragmentTransaction getTransaction() {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            return getActivity().getSupportFragmentManager().beginTransaction();
        }
        return null;
    }

    /**
     * Does not show the dialog itself. It starts a wall-post check whose answer arrives in
     * receiverCheckWallPosts, which builds the dialog. At least three weekly fans are required
     * because the dialog shows exactly the first three. Any exception is logged and swallowed so a
     * failed check never breaks the data refresh that called it.
     */
    private void checkNeedTryShowFansAutoDialog() {
        Tools.log(TAG, "tryShowFansAutoDialog()");
        try {
            // The dialog is offered at most once every three days
            if (Preferences.getLastTimeShowFansAutoDialog() <= System.currentTimeMillis() - 259200000L) {
                if (listWeekFans != null && listWeekFans.size() >= 3) {
                    //noinspection ConstantConditions
                    VkUserProfileService.startServiceCheckWallPostsForPostFans(getContext());
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! tryShowFansAutoDialog()", e);
        }
    }

    /**
     * Called once from onCreate. Besides section entry, it records the opening of the week tab,
     * which is the one shown first; later tab switches are tracked in onTabSelected instead.
     * Failures, for example a detached activity, are ignored.
     */
    private void sendAnalytics() {
        try {
            // Лист с фанатами
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.FANS, Analytics.Category.SECTION,
                    Analytics.Action.GO, Analytics.Label.SECTION_FANS, -1);

            // Первый лист с фанатами
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.FANS_BY_WEEK, Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, Analytics.ScreenName.FANS_BY_WEEK, -1);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Fire-and-forget: the service replies by broadcast, so the result only reaches
     * receiverGetFans if the receivers are registered, i.e. between onStart and onStop.
     */
    public void updateAllData() {
        Tools.log(TAG, "updateAllData()");
        Intent serviceIntent = new Intent(getActivity(), GetFansService.class);
        getActivity().startService(serviceIntent);
    }

    /**
     * Falls back to 0, the week tab, when the views are not bound.
     */
    public int getCurrentPosition() {
        return tabLayout != null ? tabLayout.getSelectedTabPosition() : 0;
    }

    public long getTimeLastUpdateData() {
        return timeLastUpdateData;
    }

    public ArrayList<GuestItem> getListWeekFans() {
        return listWeekFans;
    }

    public ArrayList<GuestItem> getListMonthFans() {
        return listMonthFans;
    }

    public ArrayList<GuestItem> getListAllTimeFans() {
        return listAllTimeFans;
    }

    /**
     * Handles the fans load result. It fills the three lists, refreshes the visible tab, and may
     * trigger the auto-publish check. A bundle without extras is ignored entirely.
     */
    private BroadcastReceiver receiverGetFans = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetFans()");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    ArrayList<UserSimple> arrayWeekFans = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_FANS_WEEK");
                    ArrayList<UserSimple> arrayMonthFans = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_FANS_MONTH");
                    ArrayList<UserSimple> arrayAllFans = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_FANS_ALL_TIME");
                    // Missing extras become empty lists so the emptiness check and loops below
                    // need no null handling.
                    if (arrayWeekFans == null) {
                        arrayWeekFans = new ArrayList<>();
                    }
                    if (arrayMonthFans == null) {
                        arrayMonthFans = new ArrayList<>();
                    }
                    if (arrayAllFans == null) {
                        arrayAllFans = new ArrayList<>();
                    }

                    // All-empty results after an earlier successful load are treated as a network
                    // failure. The old lists are kept, the selected tab's refresh indicator is
                    // stopped, and an error toast is shown. On the very first load, when
                    // timeLastUpdateData is 0, all-empty results fall to the else branch and are
                    // stored as genuinely empty lists.
                    if(timeLastUpdateData != 0 && arrayWeekFans.isEmpty() && arrayMonthFans.isEmpty() && arrayAllFans.isEmpty()) {
                        if(viewPagerAdapter != null) {
                            ((FansFragment)viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition())).stopRefresh();
                        }
                        Tools.showToast(getString(R.string.message_error_internet), false);
                    }
                    else {
                        listWeekFans = new ArrayList<>();
                        listMonthFans = new ArrayList<>();
                        listAllTimeFans = new ArrayList<>();

                        // Each fan is wrapped with 0 as the GuestItem's second argument; list
                        // order follows the arrays the service delivered.
                        for (UserSimple element : arrayWeekFans) {
                            listWeekFans.add(new GuestItem(element, 0));
                        }
                        for (UserSimple element : arrayMonthFans) {
                            listMonthFans.add(new GuestItem(element, 0));
                        }
                        for (UserSimple element : arrayAllFans) {
                            listAllTimeFans.add(new GuestItem(element, 0));
                        }

                        timeLastUpdateData = System.currentTimeMillis();

                        // Only the selected tab is told to update here; the other tabs pick up the
                        // new lists when they are selected, through onTabSelected.
                        if(viewPagerAdapter != null) {
                            ((FansFragment)viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition())).updateData();
                        }

                        // Runs after the lists are replaced, so the size check inside uses the
                        // fresh weekly list.
                        checkNeedTryShowFansAutoDialog();
                    }

                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetFans()", e);
            }

        }//onReceive
    };

    /**
     * Answer to the wall-post check. Only when no publication is reported, and the weekly list
     * still has three or more entries, does it offer the publish dialog. A true or missing flag
     * does nothing beyond what getBoolean's false default implies.
     */
    private BroadcastReceiver receiverCheckWallPosts = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverCheckWallPosts()");

            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    boolean hasPublication = bundle.getBoolean("EXTRA_RESULT_HAS_PUBLICATION", false);
                    if (!hasPublication) {
                        // Не обнаружено публикации, предлагаем пользователю опубликовать пост на стене
                        if (listWeekFans != null && listWeekFans.size() >= 3) {
                            // Заполняем данные для диалога
                            ArrayList<FanTopStruct> top3Fans = new ArrayList<>();
                            // Takes the first three weekly entries in delivered order and ranks
                            // them 0, 1, 2 for the dialog.
                            top3Fans.add(new FanTopStruct(listWeekFans.get(0)).setRank(0));
                            top3Fans.add(new FanTopStruct(listWeekFans.get(1)).setRank(1));
                            top3Fans.add(new FanTopStruct(listWeekFans.get(2)).setRank(2));
                            // Показываем диалог
                            FragmentTransaction fragmentTransaction = getTransaction();
                            if (fragmentTransaction != null) {
                                PublishFansAutoDialogFragment.show(fragmentTransaction, top3Fans, new PublishFansAutoDialogFragment.Callback() {
                                    @Override
                                    public void send(String message, Bitmap picture) {
                                        if (picture == null) {
                                            failPublicStatistics();
                                        } else {
                                            // Публикация на стене
                                            FragmentTransaction fragmentTransaction = getTransaction();
                                            if (fragmentTransaction != null) {
                                                loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, fragmentTransaction, null, null);
                                                // The value 2 is the receiver id that the upload and
                                                // wall-post receivers below compare against. Results
                                                // carrying any other id are left to other screens.
                                                // The lambda reports failure through the same path
                                                // as a null picture.
                                                ToolsVk.publishInVkTask(getContext(), message, picture, 2,
                                                        () -> failPublicStatistics());

                                                // Аналитика
                                                try {
                                                    Tools.trackEvent(getActivity().getApplication(), getActivity(),
                                                            Analytics.ScreenName.FANS, Analytics.Category.POST_ON_WALL,
                                                            Analytics.Action.POST_ON_WALL_SELF, Analytics.Label.POST_ON_WALL_FANS_AUTO_ALL, -1);
                                                } catch (Throwable ignore) {
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverCheckWallPosts()", e);
            }

        }//onReceive
    };

    /**
     * Second step of publishing. After a successful upload (result code 1), the photo and
     * attachment are passed to VkPostService with the same receiver id, so the final result lands
     * in receiverWallPost. A failed upload shows the error, and results for other receiver ids are
     * ignored.
     */
    private BroadcastReceiver receiverUploadWallPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUploadWallPhoto");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // getInt returns 0 when a key is absent, so a missing result code counts as
                    // failure and a missing receiver id is ignored.
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    int receiver = bundle.getInt("EXTRA_RECEIVER");

                    if (receiver == 2) {
                        if (1 == resultCode) {

                            // An absent attachment becomes an empty string, while the photo value
                            // is passed through exactly as received, even when null.
                            String attach = bundle.getString("EXTRA_PAYLOAD_STRING", "");
                            String vkApiPhotoCrypted = bundle.getString("EXTRA_VK_API_PHOTO");
                            VkPostService.startServiceWallPost(getActivity(), vkApiPhotoCrypted, attach, 0, receiver);

                        } else {
                            failPublicStatistics();
                        }
                    }

                } else {
                    failPublicStatistics();
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverUploadWallPhoto()", e);
            }
        }//onReceive
    };

    /**
     * Final step of publishing. The loading dialog is hidden before anything else, so it closes
     * for every broadcast received, even one meant for another receiver id. The first block
     * filters and returns on failure, and only a result code of 1 with receiver id 2 reaches the
     * success block.
     */
    private BroadcastReceiver receiverWallPost = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverWallPost");
            try {
                LoadingDialogFragment.hide(loadingDialogFragment);

                Bundle bundle = intent.getExtras();
                if (bundle == null) return;

                int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                int receiver = bundle.getInt("EXTRA_RECEIVER");
                if (receiver != 2) return;

                if (1 != resultCode) {
                    failPublicStatistics();
                    return;
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverWallPost()", e);
                return;
            }

            try {
                // Success side effects: a toast, recording the wall post for the current user, and
                // analytics. Any exception here is ignored, since the post has already succeeded.
                Tools.showToast(getString(R.string.post_success), true);
                Tools.saveWallPostCall(Preferences.getUser().getId());

                // Аналитика
                Tools.trackEvent(getActivity().getApplication(), getActivity(),
                        Analytics.ScreenName.FANS, Analytics.Category.POST_ON_WALL,
                        Analytics.Action.POST_ON_WALL_SELF, Analytics.Label.POST_ON_WALL_FANS_AUTO, -1);
            } catch (Throwable ignored) {
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        // The binding is released in onDestroyView; the bound views are usable only between these
        // two callbacks.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the host activity to be MainActivity; any other host throws here.
        toolbar.setTitle(R.string.title_fans_screen);
        ((MainActivity) getActivity()).setToolbar(toolbar);
        setHasOptionsMenu(true);

        // getActivity is tried first, with getContext as fallback. Menu and FAQ settings are
        // applied only when the host implements ActivityListener.
        Context act = getActivity();
        if(act == null) {
            act = getContext();
        }
        if(act instanceof ActivityListener) {
            ((ActivityListener)act).setVisibleScopeMenu(true, 5);
            ((ActivityListener)act).setFAQSection(2);
        }

        // Child fragment manager, so the pages live and die with this fragment. Page indexes 0, 1
        // and 2 match the week, month and all-time getters. Each page gets this fragment to read
        // its list from.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(FansFragment.newInstance(0, this), "ЗА НЕДЕЛЮ");
        viewPagerAdapter.addFragment(FansFragment.newInstance(1, this), "ЗА МЕСЯЦ");
        viewPagerAdapter.addFragment(FansFragment.newInstance(2, this), "ЗА ВСЁ ВРЕМЯ");

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();

        // Tab titles come from the adapter's page titles added above.
        tabLayout.setupWithViewPager(viewPager);

        // On each selection the newly shown page re-reads its list and a screen-open event is
        // sent. Any position other than 0 or 1 is reported as all time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Tools.logE("FansFragment", "onTabSelected(" + Integer.toString(position) + ")");

                if(viewPagerAdapter != null) {
                    ((FansFragment)viewPagerAdapter.getItem(position)).updateData();
                }

                // Аналитика
                try {
                    String name = "";
                    if(position == 0) {
                        name = Analytics.ScreenName.FANS_BY_WEEK;
                    }
                    else if(position == 1) {
                        name = Analytics.ScreenName.FANS_BY_MONTH;
                    }
                    else {
                        name = Analytics.ScreenName.FANS_ALL_TIME;
                    }

                    Tools.trackEvent(getActivity().getApplication(), getActivity(),
                            name, Analytics.Category.SCREEN,
                            Analytics.Action.OPEN, name, -1);
                } catch (Throwable ignore) {
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Every entry into this section is a chance to show the shared interstitial ad.
        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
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

    /**
     * Receivers are registered before updateAllData starts the service, so its reply cannot arrive
     * while nothing is listening. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
     * within the app.
     */
    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();

        //BroadcastReceiverInterface
        ContextCompat.registerReceiver(getActivity(), receiverGetFans, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_FANS"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), receiverWallPost, new IntentFilter("ru.pluspages.guests.BROADCAST_WALL_POST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), receiverUploadWallPhoto, new IntentFilter("ru.pluspages.guests.BROADCAST_UPLOAD_WALL_PHOTO"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), receiverCheckWallPosts, new IntentFilter("ru.pluspages.guests.BROADCAST_CHECK_WALL_POSTS_FOR_POST_FANS"), ContextCompat.RECEIVER_NOT_EXPORTED);

        updateAllData();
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
     * Unregisters exactly the four receivers registered in onStart. The two lists must stay in
     * step, or unregisterReceiver will throw for a receiver that was never registered.
     */
    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();

        //BroadcastReceiverInterface
        getActivity().unregisterReceiver(receiverGetFans);
        getActivity().unregisterReceiver(receiverWallPost);
        getActivity().unregisterReceiver(receiverUploadWallPhoto);
        getActivity().unregisterReceiver(receiverCheckWallPosts);
    }

    /**
     * Releases the bound views; the receivers and the tab listener must not touch tabLayout or the
     * toolbar after this.
     */
    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    /**
     * Shared failure path for every publishing step: it closes the loading dialog, if one is
     * showing, and shows the post error toast.
     */
    private void failPublicStatistics() {
        LoadingDialogFragment.hide(loadingDialogFragment);
        Tools.showToast(getString(R.string.post_error), false);
    }

}//FragmentSectionFans

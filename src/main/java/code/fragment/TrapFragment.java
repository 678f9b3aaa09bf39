/*
 * Drives a screen where the user can spend up to five traps by posting to their wall. It shows how
 * many traps remain and counts down until the next one comes back, and it offers two actions built
 * on a status link. Trap data arrives from a Retrofit call made in onStart and on pull-to-refresh.
 * setData then paints the five slot indicators, and startTimer decides whether the Handler-driven
 * countdown runs. Posting and status changes run in background services whose results come back as
 * broadcasts and become toasts; a successful post lowers the count locally and reports the spend
 * to the server. Views are touched only while the ButterKnife unbinder is non-null, that is,
 * between onCreateView and onDestroyView.
 */
package code.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.api.ApiFactory;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.PublishTrapDialogFragment;
import code.model.response.trap.GuestTrapPostResponse;
import code.model.response.user.UserDataResponse;
import code.service.vk.VkPostService;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrapFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int LAYOUT = R.layout.fragment_trap;

    public static final String TAG = "TrapFragment";

    protected @BindView(R.id.cvItemZero) CardView cvItemZero;
    protected @BindView(R.id.cvItemFirst) CardView cvItemFirst;
    protected @BindView(R.id.cvItemCopy) CardView cvItemCopy;
    protected @BindView(R.id.cvItemSet) CardView cvItemSet;
    protected @BindView(R.id.cvItemSecond) CardView cvItemSecond;
    protected @BindView(R.id.cvItemThird) CardView cvItemThird;
    protected @BindView(R.id.tvClockRespawnTrap) TextView tvClockRespawnTrap;
    protected @BindView(R.id.tvCountTrap1) TextView tvCountTrap1;
    protected @BindView(R.id.tvCountTrap2) TextView tvCountTrap2;
    protected @BindView(R.id.tvCountTrap3) TextView tvCountTrap3;
    protected @BindView(R.id.tvCountTrap4) TextView tvCountTrap4;
    protected @BindView(R.id.tvCountTrap5) TextView tvCountTrap5;
    protected @BindView(R.id.tvStatusTrap) TextView tvStatusTrap;
    protected @BindView(R.id.tvHeader) TextView tvHeader;
    protected @BindView(R.id.tvStatusTrap3) TextView tvStatusTrap3;
    protected @BindView(R.id.ivCountTrap1) ImageView ivCountTrap1;
    protected @BindView(R.id.ivCountTrap2) ImageView ivCountTrap2;
    protected @BindView(R.id.ivCountTrap3) ImageView ivCountTrap3;
    protected @BindView(R.id.ivCountTrap4) ImageView ivCountTrap4;
    protected @BindView(R.id.ivCountTrap5) ImageView ivCountTrap5;
    protected @BindView(R.id.swipeRefreshLayoutLoading) SwipeRefreshLayout swipeRefreshLayoutLoading;
    protected @BindView(R.id.swipeRefreshLayoutDate) SwipeRefreshLayout swipeRefreshLayoutDate;
    protected @BindView(R.id.swipeRefreshLayoutEmpty) SwipeRefreshLayout swipeRefreshLayoutEmpty;
    protected @BindView(R.id.tvItemZeroTrap) TextView tvItemZeroTrap;
    protected @BindView(R.id.tvItemSecondTrap) TextView tvItemSecondTrap;
    protected @BindView(R.id.btnSendTrap) Button btnSendTrap;
    protected @BindView(R.id.btnSecondTrap) Button btnSecondTrap;
    protected @BindView(R.id.btnThird) Button btnThird;
    protected @BindView(R.id.llClockTrap) LinearLayout llClockTrap;
    protected @BindView(R.id.vCountTrap1) View vCountTrap1;
    protected @BindView(R.id.vCountTrap2) View vCountTrap2;
    protected @BindView(R.id.vCountTrap3) View vCountTrap3;
    protected @BindView(R.id.vCountTrap4) View vCountTrap4;
    protected @BindView(R.id.vCountTrap5) View vCountTrap5;

    /**
     * The layout whose spinner changeStateData stops before switching panels. initUI first points
     * it at the loading layout, and each state change then repoints it.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    private Handler handler;
    private LoadingDialogFragment loadingDialogFragment;
    private Unbinder unbinder;
    private List<TextView> listTrapTv;
    private List<View> listTrapV;
    private List<ImageView> listTrapIv;
    /**
     * Last body received from getTrapData, or null before the first successful response. The timer
     * and postTrapOnServer change its trap count and time in place, so the display can run ahead
     * of the server until the next load.
     */
    private UserDataResponse userData;
    private Call<UserDataResponse> callNeedShowBonus;
    private Call<GuestTrapPostResponse> postGuestsTrapRequest;
    /**
     * Respawn period in milliseconds: the server's seconds multiplied by 1000 in startTimer.
     */
    private long trapTimeRestart;
    /**
     * Countdown anchor in milliseconds: the server's trap time times 1000, minus 7,200,000 ms (two
     * hours).
     */
    private long trapTime;
    /**
     * True only when the count passed to the last startTimer was above zero; the send button reads
     * it.
     */
    private boolean btnSendEnable;

    /**
     * Runs once a second on the main Handler and shows the time left until the next trap. Elapsed
     * time since trapTime is reduced modulo the period, so the countdown restarts for each trap
     * still missing.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFragmentUsable()) return;
            try {
                llClockTrap.setVisibility(View.VISIBLE);
                long current = System.currentTimeMillis();
                long restart = trapTimeRestart;
                // Example with a 3,600,000 ms period and 4,000,000 ms elapsed: the remainder is
                // 400,000, so 3,200,000 ms are left. That gives 0 h, 53 min and 20 s.
                long diff = (current - trapTime) % restart;
                diff = trapTimeRestart - diff;
                int hours = (int) (diff / 3600000);
                diff -= hours * 3600000L;
                int minutes = (int) (diff / 60000);
                diff -= minutes * 60000L;
                int seconds = (int) (diff / 1000);
                // The remaining time lies in (0, period], so all three fields reach zero only in
                // the last second. The local count then rises by one, and setData either schedules
                // a fresh countdown or hides the clock.
                if (hours <= 0 && minutes <= 0 && seconds <= 0) {
                    getHandler().removeCallbacks(timerRunnable);
                    getUserData().getStruct().setTrapCount(
                            getUserData().getStruct().getTrapCount() + 1
                    );
                    setData(getUserData());
                } else {
                    String tHour = Integer.toString(hours);
                    String tMin = Integer.toString(minutes);
                    String tSec = Integer.toString(seconds);
                    tSec += " сек.";
                    // Minutes are shown whenever hours are, so 1 h 0 min 5 s reads "1 ч. 0 мин. 5
                    // сек.", while 45 s alone reads "45 сек.".
                    if (hours > 0 || minutes > 0) {
                        tMin += " мин. ";
                        tSec = tMin + tSec;
                        if (hours > 0) {
                            tHour += " ч. ";
                            tSec = tHour + tSec;
                        }
                    }
                    tvClockRespawnTrap.setText(getString(R.string.text_timer_respawn_trap, tSec));
                    // Reposting only in this branch stops the loop once a trap has been restored;
                    // setData starts a new loop if one is needed.
                    getHandler().postDelayed(this, 1000);
                }
            } catch (Throwable t) {
                Tools.logCrash(TAG, "ERROR!!! timerRunnable()", t);
            }

        }
    };
    private View.OnClickListener cvItemSecondClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the contacts-editing page URL to whatever app handles ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/edit?act=contacts")));
        }
    };

    /**
     * With traps left, opens the publish dialog. Its send callback shows the loading dialog and
     * starts the wall-post service, whose outcome comes back to receiverWallPost. With none left,
     * only a toast appears.
     */
    private View.OnClickListener btnSendTrapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (getBtnSendEnable()) {
                    // The dialog needs the activity's fragment manager, so nothing is shown once
                    // the view is gone.
                    if (!isFragmentUsable()) return;
                    PublishTrapDialogFragment.show(getTransaction(), new PublishTrapDialogFragment.Callback() {
                        @Override
                        public void clickSend(String id, String message) {
                            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
                            // The trailing 4 equals the EXTRA_RECEIVER value that receiverWallPost
                            // acts on.
                            VkPostService.startServiceWallPost(getActivity(), message, id, 0, 4);
                            try {
                                // Analytics errors are swallowed so they cannot stop a post that
                                // has already started.
                                Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.TRAP, Analytics.Category.POST_ON_WALL, Analytics.Action.POST_ON_WALL_SELF, Analytics.Label.POST_ON_WALL_TRAP_ALL, -1L);
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                } else {
                    Tools.showToast(getString(R.string.text_message_trap_count_empty), true);
                }
            } catch (Throwable t) {
                Tools.logCrash(TAG, "ERROR!!! btnSendTrapClick()", t);
            }
        }
    };
    /**
     * Works in two steps, using the button's selected flag as state. The first tap copies the
     * status link to the clipboard, marks the button and relabels it; later taps open the contacts
     * page.
     */
    private View.OnClickListener btnSecondTrapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/edit?act=contacts")));
            } else {
                Tools.copyPaste(getActivity(), tvStatusTrap.getText().toString(), getString(R.string.text_copy_to_clipboard));
                btnSecondTrap.setSelected(true);
                btnSecondTrap.setText(getString(R.string.text_btn_set_trap));
            }
        }
    };
    private View.OnClickListener btnThirdClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
            String url = "http://" + tvStatusTrap3.getText().toString();
            VkUserProfileService.startServiceSetStatus(getContext(), url);
        }
    };

    /**
     * Closes the loading dialog on any broadcast. It only acts further when EXTRA_RECEIVER is 4,
     * and treats result code 1 as success and anything else as failure.
     */
    private BroadcastReceiver receiverWallPost = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverWallPost");
            LoadingDialogFragment.hide(loadingDialogFragment);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int code = bundle.getInt("EXTRA_RESULT_CODE");
                int receiver = bundle.getInt("EXTRA_RECEIVER");
                // Broadcasts carrying another receiver value only close the dialog, with no toast.
                if (4 == receiver) {
                    if (1 == code) {
                        Tools.showToast(getString(R.string.success_post_trap), true);
                        // Records the wall post for the current user id before the spend is
                        // reported to the server.
                        Tools.saveWallPostCall(Preferences.getUser().getId());
                        try {
                            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.TRAP, Analytics.Category.POST_ON_WALL, Analytics.Action.POST_ON_WALL_SELF, Analytics.Label.POST_ON_WALL_TRAP, -1L);
                        } catch (Throwable ignored) {
                        }
                        // Depends on userData having been loaded, since postTrapOnServer reads and
                        // changes it directly.
                        postTrapOnServer();
                    } else {
                        Tools.showToast(getString(R.string.error_post_trap), true);
                    }
                }
            } else {
                Tools.showToast(getString(R.string.error_post_trap), true);
            }
        }
    };

    /**
     * Closes the loading dialog and turns result code 1 into a success toast. Any other code, or
     * no extras at all, gives the error toast.
     */
    private BroadcastReceiver receiverSetStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverSetStatus");
            LoadingDialogFragment.hide(loadingDialogFragment);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int code = bundle.getInt("EXTRA_RESULT_CODE");
                if (1 == code) {
                    Tools.showToast(getString(R.string.success_set_status), true);
                } else {
                    Tools.showToast(getString(R.string.error_set_status), true);
                }
            } else {
                Tools.showToast(getString(R.string.error_set_status), true);
            }
        }
    };

    public TrapFragment() {
        Tools.log(TAG, "TrapFragment()");
    }

    public static TrapFragment newInstance() {
        Tools.log(TAG, "newInstance()");
        return new TrapFragment();
    }

    private boolean getBtnSendEnable() {
        return btnSendEnable;
    }

    /**
     * Shows exactly one of three panels: 0 is loading (not pullable), 1 is data, and any other
     * value is empty. The spinner on the previously current layout is stopped first, so a refresh
     * started from any panel ends.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        // This method is reached from network callbacks that can arrive after the view is
        // destroyed.
        if (!canUseFragment()) {
            return;
        }
        try {
            currentSwipeRefreshLayout.setRefreshing(false);
            switch (state) {
                case 0:
                    swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.GONE);
                    swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                    swipeRefreshLayoutLoading.setEnabled(false);
                    currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                    break;
                case 1:
                    swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    swipeRefreshLayoutLoading.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                    break;
                default:
                    swipeRefreshLayoutLoading.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.GONE);
                    swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                    break;
            }
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! changeStateData()", t);
        }
    }

    /**
     * The unbinder is set in onCreateView and cleared in onDestroyView, so this is true only while
     * the bound views exist.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * Needs the bound views, so it runs from onViewCreated after ButterKnife.bind. A failure while
     * setting the action-bar title is logged and does not stop the rest of the setup.
     */
    private void initUI() {
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_trap_screen);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! initUI()", t);
        }

        // The loading panel never responds to a pull; only the data and empty panels can start a
        // refresh.
        swipeRefreshLayoutLoading.setEnabled(false);
        swipeRefreshLayoutLoading.setRefreshing(false);
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        {
            // Builds a three-part label with the outer parts coloured through HTML font tags,
            // joined by single spaces.
            String tOne = "<font color='#F86537'>" + getString(R.string.label_item_zero_trap_1) + "</font>";
            String tTwo = getString(R.string.label_item_zero_trap_2);
            String tThree = "<font color='#F86537'>" + getString(R.string.label_item_zero_trap_3) + "</font>";
            String tSeparator = " ";
            tvItemZeroTrap.setText(Html.fromHtml(
                    tOne
                            + tSeparator
                            + tTwo
                            + tSeparator
                            + tThree
            ));
        }
        {
            // Same pattern as above, but only the middle part is coloured.
            String tOne = getString(R.string.text_item_second_description_trap_1);
            String tTwo = "<font color='#4D85BE'>" + getString(R.string.text_item_second_description_trap_2) + "</font>";
            String tThree = getString(R.string.text_item_second_description_trap_3);
            String tSeparator = " ";
            tvItemSecondTrap.setText(Html.fromHtml(
                    tOne
                            + tSeparator
                            + tTwo
                            + tSeparator
                            + tThree
            ));
        }

        // Each list's order is slot order, index 0 to 4; setCountAvailableTrap indexes all three
        // lists in step.
        listTrapTv = new ArrayList<>();
        listTrapTv.add(tvCountTrap1);
        listTrapTv.add(tvCountTrap2);
        listTrapTv.add(tvCountTrap3);
        listTrapTv.add(tvCountTrap4);
        listTrapTv.add(tvCountTrap5);

        listTrapV = new ArrayList<>();
        listTrapV.add(vCountTrap1);
        listTrapV.add(vCountTrap2);
        listTrapV.add(vCountTrap3);
        listTrapV.add(vCountTrap4);
        listTrapV.add(vCountTrap5);

        listTrapIv = new ArrayList<>();
        listTrapIv.add(ivCountTrap1);
        listTrapIv.add(ivCountTrap2);
        listTrapIv.add(ivCountTrap3);
        listTrapIv.add(ivCountTrap4);
        listTrapIv.add(ivCountTrap5);

        // Both status labels show the same link, made from a fixed prefix and the user's id. The
        // copy button and the set-status button read it back from these labels.
        long myId = Preferences.getUser().getId();
        tvStatusTrap.setText("vk.com/appYOUR_VK_APP_ID_" + Long.toString(myId));
        tvStatusTrap3.setText("vk.com/appYOUR_VK_APP_ID_" + Long.toString(myId));

        cvItemSecond.setOnClickListener(cvItemSecondClick);
        btnSendTrap.setOnClickListener(btnSendTrapClick);
        btnSecondTrap.setOnClickListener(btnSecondTrapClick);
        btnThird.setOnClickListener(btnThirdClick);
    }

    private boolean isFragmentUsable() {
        return canUseFragment();
    }

    /**
     * Each call replaces callNeedShowBonus, so onStop cancels only the latest request. A response
     * with no body or no struct, a thrown exception, or a network failure all show the empty
     * panel.
     */
    private void loadData() {
        Tools.log(TAG, "loadData()");
        callNeedShowBonus = ApiFactory.getGuestsVkService().getTrapData();
        callNeedShowBonus.enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                try {
                    userData = response.body();

                    if (userData != null && userData.getStruct() != null) {
                        setData(userData);
                        changeStateData(1);
                    } else {
                        changeStateData(2);
                    }
                } catch (Throwable t) {
                    Tools.logCrash(TAG, "ERROR!!! loadData()", t);
                    changeStateData(2);
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {
                changeStateData(2);
            }
        });
    }

    private void postTrapOnServer() {
        // On the first send from a full set of five, the trap time is set to now plus 7200 s (in
        // seconds, as the server sends it) before the decrement.
        if (userData.getStruct().getTrapCount() == 5) {
            userData.getStruct().setTrapTime(System.currentTimeMillis() / 1000 + 7200L);
        }
        // Lowers the count and repaints before the request goes out. Example starting from 5: the
        // trap time becomes now + 7200 s, and startTimer subtracts 7,200,000 ms, so the anchor is
        // about now. With count 4, the countdown therefore runs for one full period.
        userData.getStruct().setTrapCount(userData.getStruct().getTrapCount() - 1);
        setData(userData);
        postGuestsTrapRequest = ApiFactory.getGuestsVkService().postGuestsTrap();
        postGuestsTrapRequest.enqueue(new Callback<GuestTrapPostResponse>() {
            @Override
            public void onResponse(Call<GuestTrapPostResponse> call, Response<GuestTrapPostResponse> response) {
                try {
                    GuestTrapPostResponse body = response.body();
                    // Only error code 100 logs the account out. Other errors and network failures
                    // are ignored, and the local decrement stays in place.
                    if (body != null && !body.isSuccess()) {
                        if (body.getErrorStruct().getCode() == 100) {
                            ManagerAccounts.logout(getActivity());
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<GuestTrapPostResponse> call, Throwable t) {
            }
        });
    }

    private UserDataResponse getUserData() {
        return userData;
    }

    /**
     * Logs a screen-open event once per onCreate; tracking errors are ignored.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.TRAP, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.TRAP, -1L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Slots below c are unselected and the rest are selected. Only slot c-1 shows its text and
     * image. Example: c = 3 unselects slots 0 to 2 and shows slot 2's marker. c = 0 selects all
     * five and shows no marker, and counts above 5 unselect all five and show no marker.
     */
    private void setCountAvailableTrap(int c) {
        for (int i = 0; i < 5; i++) {
            if (i < c) {
                listTrapV.get(i).setSelected(false);
            } else {
                listTrapV.get(i).setSelected(true);
            }
            listTrapTv.get(i).setVisibility(View.INVISIBLE);
            listTrapIv.get(i).setVisibility(View.INVISIBLE);
            if (i == c - 1) {
                listTrapTv.get(i).setVisibility(View.VISIBLE);
                listTrapIv.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns without any change when the struct is missing. Otherwise it repaints the slots and
     * re-evaluates the timer, so every count change should go through here.
     */
    private void setData(UserDataResponse data) {
        Tools.log(TAG, "setData()");
        if (data.getStruct() == null) {
            return;
        }
        setCountAvailableTrap(data.getStruct().getTrapCount());
        startTimer(data.getStruct().getTrapTimeRestart(), data.getStruct().getTrapTime(), data.getStruct().getTrapCount());
    }

    /**
     * Converts server seconds to milliseconds and enables sending when the count is positive. It
     * runs the countdown only while the restore deadline is still ahead.
     */
    private void startTimer(int secRestart, long secTrap, int count) {
        Tools.log(TAG, "startTimer()");
        this.trapTimeRestart = secRestart * 1000L;
        this.trapTime = secTrap * 1000L - 7200000L;
        long current = System.currentTimeMillis();
        btnSendEnable = false;
        if (count > 0) {
            btnSendEnable = true;
        }
        // The deadline is the anchor plus one period for each missing trap. Example: count 3 with
        // a 3,600,000 ms period puts it 7,200,000 ms after the anchor. Count 5 puts it at the
        // anchor, which has normally passed, so the clock is hidden.
        long timeMore = trapTime + (trapTimeRestart * (5 - count));
        if (current < timeMore) {
            // Clears any pending tick first so that repeated setData calls never run two loops at
            // once.
            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, 1000);
        } else {
            if (canUseFragment()) {
                llClockTrap.setVisibility(View.GONE);
            }
        }
    }

    public FragmentTransaction getTransaction() {
        // Begins a new transaction on the activity's fragment manager on each call.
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
        // Created here on the main thread, so timer ticks run where views may be touched. It
        // exists before any onStart call that loads data and starts the timer.
        handler = new Handler();
        sendAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View v = inflater.inflate(LAYOUT, container, false);
        // Keeping the unbinder marks the views as bound for canUseFragment.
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
        // Clearing the unbinder after unbinding makes later callbacks and ticks return early.
        unbinder.unbind();
        unbinder = null;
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
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        // Every pull reloads from the server; the spinner stops when changeStateData runs for the
        // result.
        loadData();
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
        // Both receivers are registered non-exported and stay active from start to stop, matching
        // the unregister calls in onStop.
        ContextCompat.registerReceiver(getActivity(), receiverWallPost, new IntentFilter("ru.pluspages.guests.BROADCAST_WALL_POST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), receiverSetStatus, new IntentFilter("ru.pluspages.guests.BROADCAST_SET_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ManagerAccounts.onStart(getActivity());
        // Data is fetched fresh on every start, which also restarts the timer through setData.
        loadData();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        try {
            // Stops countdown ticks while the screen is not visible; loadData in the next onStart
            // resumes them.
            handler.removeCallbacks(timerRunnable);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! onStop()", t);
        }
        getActivity().unregisterReceiver(receiverWallPost);
        getActivity().unregisterReceiver(receiverSetStatus);
        ManagerAccounts.onStop(getActivity());
        // Cancels any request still pending so its callbacks do not run against a stopped screen.
        if (callNeedShowBonus != null) {
            callNeedShowBonus.cancel();
        }
        if (null != postGuestsTrapRequest) {
            postGuestsTrapRequest.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // The ButterKnife binding is already done in onCreateView, so initUI can use every bound
        // view.
        initUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}

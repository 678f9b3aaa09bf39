/*
 * Runs a screen where the user earns likes by watching rewarded ads or by posting to the walls of
 * stored accounts, and shows how many of each remain. onCreateView binds the views, onViewCreated
 * sets up the two swipe layouts, and onStart registers the post-result receiver and loads data;
 * onStop undoes the registration and cancels pending requests. Limits, counters and timestamps all
 * live in Preferences, so fillUI rebuilds every text and button state from them each time it runs.
 * A publish click starts posting in the background, and the result comes back as a broadcast that
 * triggers the server bonus request. The unbinder field doubles as the flag that the views still
 * exist, and canUseFragment and the failure handlers check it before touching the UI.
 */
package code.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.api.ApiFactory;
import code.database.UsersForPostDatabase;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.SimpleDialogFragment;
import code.fragment.section.FragmentSectionPhotoLikes;
import code.model.response.photolike.like.LikeBaseResponse;
import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.service.other.LogoutService;
import code.service.vk.VkPostService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsString;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the refresh listener for both swipe layouts, so a pull on either one ends up in
 * loadData.
 */
public class PhotoLikesWorkFragment extends AbstractLikeFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used by every Tools.log call in this class.
     */
    public final static String TAG = PhotoLikesWorkFragment.class.getSimpleName();
    /**
     * Inflated in onCreateView, where ButterKnife then binds the fields below.
     */
    public final static int LAYOUT = R.layout.fragment_photo_likes_work;
    /**
     * Container for the filled screen, made visible when changeStateData receives 1.
     */
    @BindView(R.id.swipeRefreshLayoutDate)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    /**
     * Container shown for any other state; its pull-to-refresh is turned off there.
     */
    @BindView(R.id.swipeRefreshLayoutLoading)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.tvDescriptionFirstPart)
    protected TextView tvDescriptionFirstPart;
    /**
     * A selected state here means no ad view is available; clickBtnShowRewardVideo reads
     * isSelected to decide between a toast and showing the ad.
     */
    @BindView(R.id.llBtnShowRewardVideoAds)
    protected LinearLayout llBtnShowRewardVideoAds;
    @BindView(R.id.tvRewardLikes)
    protected TextView tvRewardLikes;
    @BindView(R.id.tvDescription2)
    protected TextView tvDescription2;
    @BindView(R.id.tvPublishPosts)
    protected TextView tvPublishPosts;
    /**
     * Selected when today's post batches are used up; clickBtnPublish reads this flag.
     */
    @BindView(R.id.llBtnPublishPosts)
    protected LinearLayout llBtnPublishPosts;
    @BindView(R.id.tvTitle3)
    protected TextView tvTitle3;
    @BindView(R.id.tvDescription3)
    protected TextView tvDescription3;
    @BindView(R.id.btnOpenApp)
    protected AppCompatButton btnOpenApp;
    /**
     * Visibility is set only by tryShowLikeBonus.
     */
    @BindView(R.id.fabBonus)
    protected FloatingActionButton fabBonus;
    /**
     * Kept so onStop can cancel the like-count request if it is still running.
     */
    private Call<LikeBaseResponse> getLikesCountPhotoLike;
    private boolean isSuccesFinishedShowAds = false;
    private Unbinder unbinder;
    /**
     * Held so the receiver and the response callbacks can close the dialog opened by
     * clickBtnPublish or getBonusByRewardAds.
     */
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Set only through newInstance; an instance built through the no-arg constructor keeps it
     * null, which is why clickBtnBonus checks it.
     */
    private FragmentSectionPhotoLikes parentFragment;
    /**
     * Points at whichever swipe layout is visible, so network callbacks stop the right spinner.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Stored so onStop can cancel it; a Snackbar retry replaces it with a new call.
     */
    private Call<LikeBaseResponse> callBonusByPosting5Posts;
    /**
     * Stored so onStop and the loading dialog's cancel action can cancel it.
     */
    private Call<LikeBaseResponse> callBonusByRewardAds;
    /**
     * Receives the outcome of a post batch started by loadUsersVkListForPosting; it is registered
     * in onStart for the same action string that the batch sends.
     */
    private BroadcastReceiver receiverPostsOnWallAds = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverPostsOnWallAds");
            try {
                Bundle briefData = intent.getExtras();
                if (briefData != null) {
                    int result = briefData.getInt("EXTRA_RESULT_CODE");
                    int numberGift = briefData.getInt("EXTRA_NUMBER_GIFT");
                    // Only results tagged -1 are handled; Bundle.getInt returns 0 when the extra
                    // is absent, so broadcasts without it are ignored.
                    if (numberGift == -1) {
                        if (result == 1) { // успешно опубликовалось
                            // The loading dialog stays open here and is closed when the bonus
                            // request answers.
                            getBonusByByPosting5Posts();
                        } else { // ошибка
                            // не удалось опубликовать
                            LoadingDialogFragment.hide(loadingDialogFragment);
                            Tools.showToast(getString(R.string.text_error_get_bonus_like), true);
                        }
                    }
                }
            } catch (Throwable error) {
                // Errors are logged instead of thrown, so a malformed intent does not crash the
                // receiver.
                Tools.logCrash(TAG, "ERROR!!! receiverPostsOnWallAds()", error);
            }
        }
    };

    /**
     * The framework needs a public no-arg constructor to recreate fragments; such instances get no
     * parentFragment.
     */
    public PhotoLikesWorkFragment() {
        Tools.log(TAG, "PhotoLikesWorkFragment()");
    }

    /**
     * The parent is kept only in a field and not in arguments, so it is lost if the system
     * recreates the fragment.
     */
    public static PhotoLikesWorkFragment newInstance(
            FragmentSectionPhotoLikes fragmentSectionPhotoLikes) {
        Tools.log(TAG, "newInstance()");
        PhotoLikesWorkFragment fragment = new PhotoLikesWorkFragment();
        fragment.parentFragment = fragmentSectionPhotoLikes;
        return fragment;
    }

    /**
     * Runs from onViewCreated, after onCreateView has set unbinder, so the canUseFragment check in
     * changeStateData passes.
     */
    private void initUI() {
        Tools.log(TAG, "initUI()");
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        // Must be assigned before changeStateData, because that method first calls setRefreshing
        // on it.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        // State 1 switches to the data layout and makes it current.
        changeStateData(1);
    }

    private void initAds(Context context) {
        Tools.logE(TAG, "initAds() called");
    }

    private void loadRewardedVideoAd() {
    }

    private void showRewardedVideoAd() {
        if (!isRewardedAdsLoaded()) {
            Tools.logE(TAG, "Ad did not load");
        }
    }

    /**
     * Gate for the rewarded ad; updateData loads an ad when it is false, and
     * setEnableBtnShowRewardAds requires it to be true.
     */
    private boolean isRewardedAdsLoaded() {
        return false;
    }

    /**
     * Recomputes every label and button state from Preferences, so it can be called again after
     * any counter changes.
     */
    private void fillUI() {

        // Installed status picks the texts of the third section and the label of btnOpenApp.
        boolean isInstalledPackage = Tools.isAppInstalled(getContext(),
                                                          Preferences.getLikerPackage());

        tvDescriptionFirstPart.setText(getTextDescriptionFirstPart());
        tvRewardLikes.setText(
                getString(R.string.text_btn_show_reward_video_ads, Preferences.getRewardAdsLikerLikesForOne()));

        // Daily reset: if the last batch was not stamped today, the counter is zeroed before the
        // remaining count is computed; for example, 3 batches yesterday become 0 today.
        if (!DateUtils.isToday(Preferences.getLastTime5Posts())) {
            // очистим если прошлый день был
            Preferences.saveCount5PostsToday(0);
        }

        // Remaining batches for today, e.g. a limit of 3 with 1 done gives 2; at zero or below,
        // the empty text shows and the button is selected.
        int sCount5PostsPerDay =
                Preferences.getCount5PostsPerDayLiker() - Preferences.getCount5PostsToday();

        // Formats the plural phrase into the sentence and then collapses any double space that the
        // formatting leaves.
        tvDescription2.setText(
                sCount5PostsPerDay > 0 ? getString(R.string.label_description_work_liker_2,
                                                   ToolsString.formatPluralText(R.plurals.publishes,
                                                                                sCount5PostsPerDay))
                        .replace("  ", " ") : getString(R.string.label_description_empty_work_liker_2));

        tvPublishPosts.setText(
                getString(R.string.text_btn_publish_posts, Preferences.getLikes5PostsLiker()));

        // A selected state marks the publish button as exhausted, so clickBtnPublish shows a toast
        // instead of posting.
        llBtnPublishPosts.setSelected(sCount5PostsPerDay > 0 ? false : true);

        String resume1 = getString(R.string.label_title_work_liker_3_part_1);
        // The second part is wrapped in a font tag so that Html.fromHtml draws it in color.
        String resume2 =
                "<font color='#F86537'>" + getString(R.string.label_title_work_liker_3_part_2) +
                        "</font>";

        tvTitle3.setText(Html.fromHtml(resume1 + " " + resume2));

        tvDescription3.setText(
                isInstalledPackage ? getString(R.string.label_description_install_work_liker_3) :
                        getString(R.string.label_description_not_install_work_liker_3));

        btnOpenApp.setText(getString(isInstalledPackage ?
                                             R.string.text_btn_open_app_work_liker_1 :
                                             R.string.text_btn_install_app_work_liker_1));
        // Runs last so the ad button reflects the current show history.
        setEnableBtnShowRewardAds();
    }

    /**
     * The list is read as oldest-first, since modifyListTimes appends new times at the end.
     */
    private void setEnableBtnShowRewardAds() {
        List<Long> listTimes = Preferences.getRewardAdsLikerList();

        // enabled while the hourly limit is not reached (or the oldest show is over an hour old)
        boolean enabled = (listTimes.size() < Preferences.getRewardAdsLikerShowsPerHour()
                || System.currentTimeMillis() - listTimes.get(0) >= 3600000L)
                && isRewardedAdsLoaded();

        // Selected means disabled, which is the flag clickBtnShowRewardVideo checks.
        llBtnShowRewardVideoAds.setSelected(!enabled);
    }

    /**
     * Counts the stored show times from the last 3600000 ms, which is 60 minutes, and subtracts
     * them from the hourly limit; e.g. limit 5 with 2 recent shows gives "3 views", and 0 or less
     * gives the empty text.
     */
    private String getTextDescriptionFirstPart() {
        List<Long> listTimes = Preferences.getRewardAdsLikerList();
        long nowTime = System.currentTimeMillis();
        int countRewardAdsPerHour = 0;
        for (Long l : listTimes) {
            if (nowTime - l < 3600000L) { // in 60 minutes (or less) ads
                countRewardAdsPerHour++;
            }
        }
        countRewardAdsPerHour = Preferences.getRewardAdsLikerShowsPerHour()
                - countRewardAdsPerHour;
        return countRewardAdsPerHour > 0 ? getString(R.string.label_description_work_liker_1,
                                                     ToolsString.formatPluralText(R.plurals.views,
                                                                                  countRewardAdsPerHour))
                .replace("  ", " ") :
                getString(R.string.label_description_empty_work_liker_1);
    }

    /**
     * State 1 shows the data layout; any other value shows the loading layout with pull-to-refresh
     * turned off. It does nothing once the views are unbound.
     */
    private void changeStateData(int stateScreen) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(stateScreen) + ")");
        if (!canUseFragment()) {
            return;
        }
        try {
            // Stops the spinner on the layout that is about to be hidden, so it does not keep
            // spinning when it is shown again.
            currentSwipeRefreshLayout.setRefreshing(false);
            if (stateScreen != 1) {
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // Only the loading layout is turned off; the data branch leaves the enabled state
                // as it was.
                currentSwipeRefreshLayout.setEnabled(false);
            } else {
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
            }
        } catch (Throwable error) {
            Tools.logCrash(TAG, "ERROR!!! changeStateData()", error);
        }
    }

    /**
     * загрузка данных
     */
    private void loadData() {
        // Called from onStart and onRefresh; skipped when the views are not bound.
        if (!canUseFragment()) {
            return;
        }
        // Refreshes the screen from Preferences synchronously; the like-count request below runs
        // asynchronously and stops the spinner when it answers.
        updateData();

        tryShowLikeBonus();

        //  пробуем обновить кол-во лайков
        tryUpdateCountLikes();
    }

    /**
     * Reads the stored accounts off the main thread, then starts the wall-post service for up to
     * five of them; the outcome arrives later through receiverPostsOnWallAds. The anonymous
     * AsyncTask holds a reference to the fragment, which is what the suppressed lint warning is
     * about.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadUsersVkListForPosting() {
        Tools.log(TAG, "loadUsersVkListForPosting()");
        new AsyncTask<Void, Void, ArrayList<UserVkForPostingStruct>>() {

            @Override
            protected ArrayList<UserVkForPostingStruct> doInBackground(Void... voids) {
                try {
                    // Loads the accounts stored for the current user; an exception yields null,
                    // which makes onPostExecute close the dialog.
                    return UsersForPostDatabase.getInstance().getUsersForPost(Preferences.getUser()
                                                                                      .getId());
                } catch (Throwable error) {
                    Tools.logCrash(TAG, "ERROR!!! getUsersVkList()", error);
                    return null;
                }
            }

            // Round-robin cursor kept in Preferences, so successive batches rotate through the
            // list. The stored value is the index of the next user: with 3 users and a stored 2,
            // it returns index 2 and saves 3; the next call resets 3 to 0, returns index 0 and
            // saves 1.
            private UserVkForPostingStruct getNextUserVk(
                    ArrayList<UserVkForPostingStruct> usersForPosting) {
                try {
                    if (usersForPosting != null && !usersForPosting.isEmpty()) {
                        int position = Preferences.getPositionUserForPosting();
                        if (position >= usersForPosting.size()) {
                            position = 0;
                        }
                        position++;
                        Preferences.savePositionUserForPosting(position);
                        return usersForPosting.get(position - 1);
                    } else {
                        return null;
                    }
                } catch (Throwable error) {
                    Tools.logCrash(TAG, "ERROR!!! getNextUserVk()", error);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<UserVkForPostingStruct> usersForPosting) {
                // A null or empty result means there is nothing to post, so the else branch only
                // closes the dialog.
                if (usersForPosting != null && usersForPosting.size() > 0) {
                    // сразу несколько публикаций будет
                    HashMap<Long, UserVkForPostingStruct> hashMapUsersVk = new HashMap<>();
                    // The map is keyed by id, so a user drawn twice counts once; the loop stops at
                    // min(5, size) different ids, e.g. all 3 of 3 users, or the next 5 of 8 in
                    // rotation.
                    do {
                        UserVkForPostingStruct nextUserVk = getNextUserVk(usersForPosting);
                        hashMapUsersVk.put(nextUserVk.getId(), nextUserVk);
                    } while (hashMapUsersVk.size() < Math.min(5, usersForPosting.size()));
                    // The action string passed here must match the filter registered in onStart,
                    // or the result never reaches the receiver.
                    VkPostService.startServiceWallPostGiftsFriend(getActivity(),
                            new ArrayList<>(hashMapUsersVk.values()),
                            "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND_5_POST");
                    // Analytics failures are swallowed, so they cannot stop the batch that has
                    // already started.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("screenName",
                                         Analytics.ScreenName.PHOTO_LIKES);
                        bundle.putString("category",
                                         Analytics.Category.POST_ON_WALL);
                        bundle.putString("label",
                                         Analytics.Label.POST_ON_WALL_GIFT_FOR_LIKES);
                        Tools.trackEvent(getActivity().getApplication(),
                                         getActivity(),
                                         Analytics.Action.POST_ON_WALL_FRIEND,
                                         bundle);
                    } catch (Throwable error) {
                    }
                } else {
                    // No broadcast will follow when nothing is posted, so the dialog must be
                    // closed here.
                    LoadingDialogFragment.hide(loadingDialogFragment);
                }
            }
        }.execute();
    }

    /**
     * Sends the current local time with its zone offset to the server. Code 100 logs the user out,
     * code 102 means the bonus was already taken today and is handled as a success without likes,
     * and anything else, including a null body or a network failure, shows the retry Snackbar.
     */
    private void getBonusByByPosting5Posts() {
        String today = ToolsDate.convertDateLongToString(System.currentTimeMillis(),
                                                         "yyyy-MM-dd'T'HH:mm:ss Z",
                                                         TimeZone.getDefault());
        // Stored so onStop can cancel it.
        callBonusByPosting5Posts = ApiFactory.getGuestsVkService()
                .getLikeBonusByPosting5Posts(today);
        callBonusByPosting5Posts.enqueue(new Callback<LikeBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<LikeBaseResponse> call,
                                   @NonNull Response<LikeBaseResponse> response) {
                LikeBaseResponse baseResponse = response.body();
                // The dialog is closed here only when a body exists; the failure handler closes it
                // in the other cases.
                if (baseResponse != null) {
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    if (baseResponse.isSuccess()) {
                        // Reuses the rewarded-ad success path, which shows the toast and updates
                        // the like count.
                        successGetBonusByRewardAds(baseResponse.getStruct().getLikes());
                    } else if (baseResponse.getErrorStruct().getCode() == 100) {
                        // авторизация не удалась
                        LogoutService.logout(getActivity());
                    } else if (baseResponse.getErrorStruct().getCode() == 102) {
                        // already bonus today
                        successGetBonusByRewardAds(null);
                        Tools.showToast(
                                getString(R.string.text_message_already_get_likes_today_liker),
                                true);
                    } else {
                        failGetBonusByPosting5Posts();
                    }
                } else {
                    failGetBonusByPosting5Posts();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LikeBaseResponse> call,
                                  @NonNull Throwable error) {
                failGetBonusByPosting5Posts();
            }
        });
    }

    /**
     * Does nothing once the view is gone; otherwise it closes the dialog and offers a retry that
     * sends the request again without reopening the dialog.
     */
    private void failGetBonusByPosting5Posts() {
        Tools.log(TAG, "failGetBonusByPosting5Posts()");
        if (!canUseFragment() || getView() == null) {
            return;
        }
        LoadingDialogFragment.hide(loadingDialogFragment);
        Snackbar snackbar = Snackbar.make(getView(), getString(R.string.text_error_get_likes), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.retry, (v) -> {
            getBonusByByPosting5Posts();
        });
        snackbar.show();
    }

    /**
     * Trims the list so that it holds at most the hourly limit after one append; e.g. with a limit
     * of 3 and 3 stored times, count is 1, subList(1, 3) keeps the last 2, and the new time makes
     * 3. A null list is returned unchanged.
     */
    private List<Long> modifyListTimes(List<Long> listTimes) {
        Tools.logI(TAG, "getArrayListFromString() called with: listTimes = [" + listTimes + "]");
        if (listTimes != null) {
            try {
                // не больше
                int numberList = Preferences.getRewardAdsLikerShowsPerHour();
                int countItems = listTimes.size();
                // чистим лишние еслои есть
                if (countItems >= numberList) {
                    int count = countItems - numberList + 1;
                    listTimes = listTimes.subList(count, countItems);
                }
                // добавляем ещё
                listTimes.add(System.currentTimeMillis());
            } catch (Throwable error) {
                Tools.logCrash(TAG,
                               "!!ERROR getArrayListFromString() called with: listTimes = ["
                                       + listTimes + "]",
                               error);
            }
        }
        return listTimes;
    }

    /**
     * Logs a screen-open event; any error, such as a missing activity, is ignored.
     */
    private void sendAnalytics() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName",
                             Analytics.ScreenName.PHOTO_LIKES_WORK);
            bundle.putString("category", Analytics.Category.SCREEN);
            bundle.putString("label",
                             Analytics.ScreenName.PHOTO_LIKES_WORK);
            Tools.trackEvent(getActivity().getApplication(),
                             getActivity(),
                             Analytics.Action.OPEN,
                             bundle);
        } catch (Throwable error) {
        }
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        // Setting unbinder here is what makes canUseFragment return true for the rest of the
        // view's life.
        unbinder = ButterKnife.bind(this, view);
        // Sent each time the view is created, not only on the first creation.
        sendAnalytics();
        return view;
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
        // unbind
        unbinder.unbind();
        // Clearing the field makes canUseFragment false, so late callbacks and receiver calls skip
        // the released views.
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
        // Fired by a pull on either swipe layout; it reloads everything through loadData.
        Tools.log(TAG, "onRefresh()");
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
        // The receiver is registered here and unregistered in onStop, so each start is paired with
        // one stop; the not-exported flag limits it to broadcasts sent from inside the app.
        super.onStart();

        // для рассылок постов
        ContextCompat.registerReceiver(getActivity(), receiverPostsOnWallAds, new IntentFilter(
                "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND_5_POST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // загружаем data
        loadData();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        // Unregisters before cancelling, then cancels each pending request and clears its field so
        // a stopped fragment gets no more results.
        getActivity().unregisterReceiver(receiverPostsOnWallAds);
        // отменяем call если есть
        if (callBonusByPosting5Posts != null) {
            callBonusByPosting5Posts.cancel();
            callBonusByPosting5Posts = null;
        }
        // отменяем call если есть
        if (callBonusByRewardAds != null) {
            callBonusByRewardAds.cancel();
            callBonusByRewardAds = null;
        }
        // отменяем call если есть
        if (getLikesCountPhotoLike != null) {
            getLikesCountPhotoLike.cancel();
            getLikesCountPhotoLike = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the bound views exist when initUI configures them.
        initUI();
        initAds(getActivity());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    // Updating UI;=========================================================================

    private void updateData() {
        // Requests an ad load whenever none is ready, then redraws the screen.
        if (!isRewardedAdsLoaded()) {
            loadRewardedVideoAd();
        }
        fillUI();
    }

    // Utils--------------------------------------------------------------------------------

    private boolean canUseFragment() {
        // unbinder is non-null only between onCreateView and onDestroyView.
        return unbinder != null;
    }

    /**
     * Stops the spinner on any answer. On success it pushes the count to the host activity; on
     * code 100 it logs out through ManagerAccounts; other errors and exceptions are ignored.
     */
    private void tryUpdateCountLikes() {
        getLikesCountPhotoLike = ApiFactory.getGuestsVkService().getLikesCountPhotolike();
        getLikesCountPhotoLike.enqueue(new Callback<LikeBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<LikeBaseResponse> call,
                                   @NonNull Response<LikeBaseResponse> response) {
                try {
                    currentSwipeRefreshLayout.setRefreshing(false);
                    LikeBaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.isSuccess()) {
                            updateCountLikes(baseResponse.getStruct().getLikes());
                        } else if (baseResponse.getErrorStruct().getCode() == 100) {
                            // авторизация не удалась
                            ManagerAccounts.logout(getActivity());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(@NonNull Call<LikeBaseResponse> call,
                                  @NonNull Throwable error) {
                currentSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Prefers the activity and falls back to the context; the count is delivered only if that
     * object implements ActivityListener.
     */
    private void updateCountLikes(String countLikes) {
        Context context = getActivity() != null ? getActivity() : getContext();
        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setValueScopeMenu(countLikes);
        }
    }

    // Handle user input--------------------------------------------------------------------

    @Override
    public void updateBtnBonus(String countLikes) {
        // Always refreshes the bonus button; the like count is updated only when a value was
        // supplied.
        tryShowLikeBonus();
        if (countLikes != null) {
            updateCountLikes(countLikes);
        }
    }

    /**
     * The null check covers calls made while the views are not bound. The button shows only when a
     * daily bonus exists and has not been claimed today.
     */
    private void tryShowLikeBonus() {
        if (fabBonus != null) {
            fabBonus.setVisibility(
                    Preferences.hasBonusLikesDaily() && !Preferences.getLikeBonusToday()
                            ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.btnOpenApp)
    public void clickBtnOpenApp() {
        Tools.log(TAG, "clickBtnOpenApp()");

        // Opens the other app if it is installed, otherwise opens its stored URL.
        String pckg = Preferences.getLikerPackage();
        if (Tools.isAppInstalled(getContext(), pckg)) {
            Tools.openApp(pckg);
        } else {
            Tools.openUrl(getActivity(), Preferences.getLikerUrl(), 35);
        }
    }

    @OnClick(R.id.fabBonus)
    public void clickBtnBonus() {
        // Without a parent reference the click does nothing.
        if (parentFragment != null) {
            parentFragment.showBonusDialog();
        }
    }

    /**
     * Opens a loading dialog whose cancel action closes it, shows a toast and cancels the request.
     * The response is handled like the post bonus, except that code 102 shows a different toast.
     */
    private void getBonusByRewardAds() {
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getActivity()
                .getSupportFragmentManager()
                .beginTransaction(), null, () -> {
            LoadingDialogFragment.hide(loadingDialogFragment);
            Tools.showToast(getString(R.string.message_cancel_action), true);
            if (callBonusByRewardAds != null) {
                callBonusByRewardAds.cancel();
            }
        });
        callBonusByRewardAds = ApiFactory.getGuestsVkService().getLikeBonusByRewardAds();
        callBonusByRewardAds.enqueue(new Callback<LikeBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<LikeBaseResponse> call,
                                   @NonNull Response<LikeBaseResponse> response) {
                LikeBaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    if (baseResponse.isSuccess()) {
                        // The server's like count goes to successGetBonusByRewardAds, which
                        // updates the displayed count.
                        successGetBonusByRewardAds(baseResponse.getStruct().getLikes());
                    } else if (baseResponse.getErrorStruct().getCode() == 100) {
                        // авторизация не удалась
                        LogoutService.logout(getActivity());
                    } else if (baseResponse.getErrorStruct().getCode() == 102) {
                        // already bonus today
                        successGetBonusByRewardAds(null);
                        Tools.showToast(getString(R.string.text_message_already_get_bonus_today_liker), true);
                    } else {
                        failGetBonusByRewardAds();
                    }
                } else {
                    failGetBonusByRewardAds();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LikeBaseResponse> call,
                                  @NonNull Throwable error) {
                failGetBonusByRewardAds();
            }
        });
    }

    /**
     * начисляем бонус
     */
    private void successGetBonusByRewardAds(String likes) {
        // A null value, as passed on code 102, skips both the success toast and the count update
        // but still refreshes the bonus button.
        Tools.log(TAG, "successGetBonusByRewardAds()");
        if(likes!=null) {
            // The toast amount comes from getLikes5PostsLiker in Preferences, not from the server
            // response.
            Tools.showToast(getString(R.string.text_message_success_get_today_liker, Preferences.getLikes5PostsLiker()), true);
        }
        updateBtnBonus(likes);
    }

    private void failGetBonusByRewardAds() {
        Tools.log(TAG, "failGetBonusByRewardAds()");
        // Same guard and retry pattern as failGetBonusByPosting5Posts, but the retry calls
        // getBonusByRewardAds, which opens a new dialog.
        if (!canUseFragment() || getView() == null) {
            return;
        }
        LoadingDialogFragment.hide(loadingDialogFragment);
        Snackbar snackbar = Snackbar.make(getView(), getString(R.string.text_error_get_likes), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.retry, (v) -> {
            getBonusByRewardAds();
        });
        snackbar.show();
    }

    @OnClick(R.id.llBtnPublishPosts)
    public void clickBtnPublish() {
        // The selected flag set by fillUI decides between the exhausted toast and starting a
        // batch.
        Tools.log(TAG, "clickBtnPublish()");
        if (llBtnPublishPosts.isSelected()) {
            Tools.showToast(getString(R.string.text_message_5_posts_empty), true);
        } else {
            // The dialog's cancel action does nothing, so it closes only when the posting or the
            // bonus flow finishes.
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment,
                                                               getActivity()
                                                                       .getSupportFragmentManager()
                                                                       .beginTransaction(),
                                                               null,
                                                               () -> {
                                                                   // nothing to cancel
                                                               });
            // The count and timestamp are saved before posting, so the redraw below shows the new
            // remaining count at once; e.g. a limit of 3 with 2 done saves 3, and the button
            // becomes selected.
            Preferences.saveCount5PostsToday(Preferences.getCount5PostsToday() + 1);
            Preferences.saveLastTime5Posts(System.currentTimeMillis());

            // обновим ui
            updateData();
            // Starts the posting; the receiver continues the flow from its broadcast.
            loadUsersVkListForPosting();
        }
    }

    @OnClick(R.id.llBtnShowRewardVideoAds)
    public void clickBtnShowRewardVideo() {
        // A selected button means the hourly limit was reached or no ad is ready.
        if (llBtnShowRewardVideoAds.isSelected()) {
            Tools.showToast(getString(R.string.text_message_reward_video_ads_empty), true);
        } else {
            showRewardedVideoAd();
        }
    }

    private void showNotFinishedAdsDialog() {
        // Shows an information dialog with an OK button; any error while showing it is ignored.
        try {
            String title = getString(R.string.text_title_not_finished_ads_dialog);
            String message = getString(R.string.text_message_not_finished_ads_dialog);
            String btnOk = getString(R.string.text_btn_ok_simple_dialog);
            String btnCancel = "";
            SimpleDialogFragment.show(getActivity()
                                              .getSupportFragmentManager()
                                              .beginTransaction(),
                                      title,
                                      message,
                                      btnOk,
                                      btnCancel,
                                      null);
        } catch (Throwable error) {
        }

    }
}

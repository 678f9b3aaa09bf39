/*
 * Lets the user choose a friend and one answer of a confession type, send it through the guests
 * API to earn coins, and take a once-a-day bonus. Friends arrive by broadcast from
 * GetFriendsService, are shuffled and shown one at a time. The balance lives in coins, and
 * updateCoins writes it into the activity result after every successful coin reply. The send, open
 * and bonus calls share CoinsCallback, which hides the loading dialog and turns a reply into a new
 * balance, a logout or a toast. When an item was passed in and the balance reaches PRICE_OPEN, the
 * pay button opens that item instead of sending.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import code.R;
import code.activity.base.BaseActivity;
import code.api.ApiFactory;
import code.fragment.dialog.InfoGetBonusDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.PublishConfessionVkDialogFragment;
import code.model.confessionItem.ConfessionItem;
import code.model.response.NumberResponse;
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.model.response.recognition.attachments.AttachmentPhotoStruct;
import code.model.response.recognition.coins.CoinBaseResponse;
import code.model.vkObjects.impl.User;
import code.service.vk.GetFriendsService;
import code.service.vk.VkPostService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Earns coins by sending an anonymous recognition of the given type to a friend
 * (confession/set-and-get-coins), or by the daily bonus. Opened for a closed item, it opens that
 * item once the balance reaches its price. The balance always goes back as EXTRA_PAY_COINS; an
 * opened item comes back with RESULT_OK.
 */
public class PayFeelingsActivity extends BaseActivity {

    public static final String TAG = "PayFeelingsActivity";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_COINS = "EXTRA_COINS";
    private static final String EXTRA_POSITION = "EXTRA_OPEN_CONFESSION_ITEM_POSITION";
    private static final String EXTRA_ITEM = "EXTRA_OPEN_CONFESSION_ITEM";
    private static final String EXTRA_PHOTOS = "EXTRA_PHOTOS";
    /**
     * Balance needed to open the passed item; below this the screen keeps offering sends.
     */
    private static final int PRICE_OPEN = 100;
    /**
     * Milliseconds in 24 hours, the span over which the bonus bar fills.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.srl_date_pay_feelings) protected SwipeRefreshLayout srlDate;
    @BindView(R.id.srl_loading_pay_feelings) protected SwipeRefreshLayout srlLoading;
    @BindView(R.id.tv_info_pay_feelings_1) protected TextView tvInfo1;
    @BindView(R.id.tv_btn_pay_coins) protected TextView tvBtnPay;
    @BindView(R.id.cv_empty_main_pay_feelings) protected CardView cvEmptyMain;
    @BindView(R.id.tv_empty_main_pay_feelings) protected TextView tvEmptyMain;
    @BindView(R.id.cv_main_pay_feelings) protected CardView cvMain;
    @BindView(R.id.cv_info_pay_feelings) protected CardView cvInfoPayFeelings;
    @BindView(R.id.cv_avatar_pay_feelings) protected CardView cvAvatarPayFeelings;
    @BindView(R.id.ll_group_pay_feelings) protected ViewGroup mLinearLayout;
    @BindView(R.id.rl_content_friend_pay_feeling) protected RelativeLayout rlContentFriend;
    @BindView(R.id.pb_loading_mini_pay_feelings) protected ProgressBar pbLoadingMini;
    @BindView(R.id.cv_btn_open_pay_feelings) protected CardView cvBtnOpen;
    @BindView(R.id.iv_avatar_pay_feelings) protected ImageView ivAvatar;
    @BindView(R.id.tv_name_friend_feelings) protected TextView tvFriendName;
    @BindView(R.id.cv_progress_bonus_confession) protected CardView cvProgressBonus;
    @BindView(R.id.sb_progress_bonus_confession) protected SeekBar sbProgressBonus;

    private int type;
    private int coins;
    /**
     * -1 means there is no list position to hand back.
     */
    private int position = -1;
    private ConfessionItem item;
    /**
     * Pictures offered for a wall post after a send; this stays an empty list, not null, when the
     * extra is missing.
     */
    private ArrayList<AttachmentPhotoStruct> photos = new ArrayList<>();

    private final ArrayList<User> friends = new ArrayList<>();
    private User friend;
    /**
     * Index into the shuffled friends list of the friend on screen.
     */
    private int indexFriend = 0;
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * type is the server confession type (1-7); position -1 and a null item mean no item to open.
     */
    public static void open(Fragment fragment, int type, int coins, int position, ConfessionItem item,
                            ArrayList<AttachmentPhotoStruct> photos) {
        Tools.log(TAG, "open()");
        // Returns without starting anything when the fragment is detached, since the Intent needs
        // a context.
        if (fragment == null || fragment.getContext() == null) return;
        fragment.startActivityForResult(new Intent(fragment.getContext(), PayFeelingsActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_COINS, coins)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_ITEM, item)
                .putParcelableArrayListExtra(EXTRA_PHOTOS, photos), 10);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_feelings;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        // Missing extras fall back to type 1, zero coins and no item.
        type = bundle.getInt(EXTRA_TYPE, 1);
        coins = bundle.getInt(EXTRA_COINS, 0);
        position = bundle.getInt(EXTRA_POSITION, -1);
        item = bundle.getParcelable(EXTRA_ITEM);
        ArrayList<AttachmentPhotoStruct> list = bundle.getParcelableArrayList(EXTRA_PHOTOS);
        if (list != null) photos = list;
    }

    @Override
    protected Toolbar initToolbar() {
        toolbar.setTitle(R.string.title_pay_feelings_screen);
        return toolbar;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        srlLoading.setEnabled(false);
        srlDate.setOnRefreshListener(this::loadFriends);
        fillAnswers();
        updateCoins(coins);
        initBonus();
        loadFriends();
    }

    private void fillAnswers() {
        int[] arrays = {R.array.answers_confession, R.array.answers_feelings, R.array.answers_compliments,
                R.array.answers_views, R.array.answers_dreams, R.array.answers_wish, R.array.answers_new_year};
        // Clamps type into 1..7 before indexing, so type 0 uses the first array and type 9 the
        // last; an out-of-range type never throws.
        String[] answers = getResources().getStringArray(arrays[Math.max(1, Math.min(type, 7)) - 1]);
        for (int i = 0; i < answers.length; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            // The tag is the 1-based answer number that clickPay sends to setConfession; the
            // generated id is what getCheckedRadioButtonId returns.
            rb.setTag(i + 1);
            rb.setText(answers[i]);
            mLinearLayout.addView(rb);
        }
    }

    /**
     * 0 loading, 1 data, 2 no friends or an error.
     */
    private void changeStateData(int state) {
        srlLoading.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        srlDate.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        // Any change of state ends a running pull-to-refresh spinner.
        srlDate.setRefreshing(false);
        cvMain.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        cvEmptyMain.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the balance, returns it in every result and shows what the next payment does.
     */
    private void updateCoins(int coins) {
        this.coins = coins;
        // The result is rewritten on every balance change, so leaving with back still returns the
        // latest coins; openConfession later replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra("EXTRA_PAY_COINS", coins));
        // For example, with an item and 120 coins the button reads "open" and the friend and
        // answers are hidden; with 60 coins the text shows 40 still needed.
        boolean canOpen = item != null && coins >= PRICE_OPEN;
        if (item == null) {
            tvInfo1.setText(getString(R.string.label_info_pay_feelings, coins));
        } else {
            tvInfo1.setText(getString(R.string.label_info_open_pay_feelings, Math.max(0, PRICE_OPEN - coins), coins));
        }
        tvBtnPay.setText(canOpen ? R.string.label_btn_open_pay_feelings : R.string.label_btn_send_pay_feelings);
        rlContentFriend.setVisibility(canOpen ? View.GONE : View.VISIBLE);
        mLinearLayout.setVisibility(canOpen ? View.GONE : View.VISIBLE);
    }

    // Friends

    private final BroadcastReceiver receiverFriends = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverFriends");
            ArrayList<User> list = intent.getParcelableArrayListExtra("EXTRA_RESULT_ARRAY_USERS");
            // loadFriends only asks for offset 0, so replies for any other offset are ignored.
            if (intent.getIntExtra("EXTRA_OFFSET", -1) != 0) return;
            friends.clear();
            if (list != null) friends.addAll(list);
            // The list is shuffled so the order differs on each load, and the index restarts at
            // the first friend.
            Collections.shuffle(friends);
            indexFriend = 0;
            if (friends.isEmpty()) {
                changeStateData(2);
            } else {
                showFriend(friends.get(0));
                changeStateData(1);
            }
        }
    };

    private void loadFriends() {
        // The full-screen spinner appears only while no friends are loaded; a refresh keeps the
        // current friend visible until the broadcast arrives.
        if (friends.isEmpty()) changeStateData(0);
        GetFriendsService.startServiceGetFriends(this, Preferences.getUser().getId(), 0, 200);
    }

    private void showFriend(User user) {
        friend = user;
        pbLoadingMini.setVisibility(View.GONE);
        tvFriendName.setText(user.getFullName());
        ToolsImage.loadCircleAvatar(this, ivAvatar, user.getPhotoUrl());
        ((RadioGroup) mLinearLayout).clearCheck();
    }

    @OnClick({R.id.cv_avatar_pay_feelings, R.id.tv_name_friend_feelings})
    public void clickFriend() {
        SearchUserActivity.open(this);
    }

    @OnClick(R.id.ll_btn_next_friend_feelings)
    public void clickNextFriend() {
        if (friends.isEmpty()) return;
        // Wraps around; with 3 friends the index goes 0, 1, 2, 0.
        indexFriend = (indexFriend + 1) % friends.size();
        showFriend(friends.get(indexFriend));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A user chosen in search replaces the one shown but is not added to friends, so
        // next-friend goes back into the shuffled list.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            User user = data.getParcelableExtra("EXTRA_SELECTED_USER");
            if (user != null) {
                showFriend(user);
                // Switches to the data state even if the friend list was empty or failed to load.
                changeStateData(1);
            }
        }
    }

    // Payment

    @OnClick(R.id.ll_btn_pay_coins)
    public void clickPay() {
        // Same test as canOpen in updateCoins, so the button label and this branch agree.
        if (item != null && coins >= PRICE_OPEN) {
            openConfession();
            return;
        }
        View checked = mLinearLayout.findViewById(((RadioGroup) mLinearLayout).getCheckedRadioButtonId());
        if (friend == null || checked == null) {
            Tools.showToast(getString(R.string.message_choose_answer_pay_feelings), true);
            return;
        }
        // Captured so the reply acts on the friend the confession went to, even if the user moved
        // to another friend meanwhile.
        final User to = friend;
        showLoading();
        ApiFactory.getGuestsVkService().setConfession(to.getId(), type, (Integer) checked.getTag())
                .enqueue(new CoinsCallback() {
                    @Override
                    void success(int newCoins) {
                        updateCoins(newCoins);
                        Tools.showToast(getString(R.string.message_sent_pay_feelings, newCoins), false);
                        // The publish offer uses the captured friend; only afterwards does the
                        // screen move to the next friend.
                        offerPublish(to);
                        clickNextFriend();
                    }
                });
    }

    private void openConfession() {
        showLoading();
        ApiFactory.getGuestsVkService().openConfession(item.getAnswerId()).enqueue(new CoinsCallback() {
            @Override
            void success(int newCoins) {
                updateCoins(newCoins);
                // Replaces the RESULT_CANCELED result with the balance, the list position and the
                // item marked open, so the caller can update that row.
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("EXTRA_PAY_COINS", newCoins)
                        .putExtra(EXTRA_POSITION, position)
                        .putExtra(EXTRA_ITEM, item.setOpen(true)));
                finish();
            }
        });
    }

    /**
     * Offers to tell the friend on their wall, with the confession picture that matches their
     * sex.
     */
    private void offerPublish(User to) {
        AttachmentPhotoStruct photo = null;
        for (AttachmentPhotoStruct p : photos) {
            // Keeps the last picture whose sex matches the friend, or else the first picture. For
            // example, pictures of sex 1, 2, 1 for a friend of sex 2 give the second; for any
            // other sex they give the first.
            if (photo == null || p.getSex() == to.getSex()) photo = p;
        }
        // With no pictures passed in, nothing is offered.
        if (photo == null) return;
        final String attachment = photo.getAttachment();
        PublishConfessionVkDialogFragment.show(getTransaction(), null, (byte) to.getSex(), null,
                new PublishConfessionVkDialogFragment.Callback() {
                    @Override
                    public void postConfession(String text, ObjectLikeStruct entry) {
                        // The text typed in the dialog is posted with the chosen picture on the
                        // friend's wall.
                        VkPostService.startServiceWallPostFriend(PayFeelingsActivity.this, to.getId(), attachment, text);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    // Daily bonus

    private void initBonus() {
        cvProgressBonus.setVisibility(View.GONE);
        sbProgressBonus.setMax(100);
        String day = "d.M.yy";
        // Compares calendar days in the local time zone; on a new day the taken-today flag is
        // cleared, so the bonus can be taken again.
        if (!ToolsDate.convertDateLongToString(Preferences.getLastTimeGetConfessionBonus(), day, TimeZone.getDefault())
                .equalsIgnoreCase(ToolsDate.convertDateLongToString(System.currentTimeMillis(), day, TimeZone.getDefault()))) {
            Preferences.clearConfessionBonusToday();
        }
        updateBonusProgress();
        // The bar is shown only when the server answers 1; a failure leaves it hidden.
        ApiFactory.getGuestsVkService().needShowBonus().enqueue(new Callback<NumberResponse>() {
            @Override
            public void onResponse(Call<NumberResponse> call, Response<NumberResponse> response) {
                NumberResponse body = response.body();
                // isDestroyed keeps a late reply from touching views after the screen is gone.
                if (!isDestroyed() && body != null && body.isSuccess() && body.getResponse() == 1) {
                    cvProgressBonus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<NumberResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Full when the bonus can be taken; otherwise the share of the day since the last one.
     */
    private void updateBonusProgress() {
        long passed = System.currentTimeMillis() - Preferences.getLastTimeGetConfessionBonus();
        // For example, a bonus taken 6 hours ago gives 6/24 of DAY, so 25. After 24 hours or more
        // the bar stays at 100 until the day changes and the flag is cleared.
        sbProgressBonus.setProgress(!Preferences.getConfessionBonusToday() ? 100 : (int) (Math.min(passed, DAY) * 100 / DAY));
    }

    @OnClick(R.id.cv_progress_bonus_confession)
    public void clickProgressBonus() {
        if (Preferences.getConfessionBonusToday()) {
            InfoGetBonusDialogFragment.show(getTransaction());
            return;
        }
        showLoading();
        // Sends the device's current local time together with its zone offset.
        String time = ToolsDate.convertDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss Z", TimeZone.getDefault());
        ApiFactory.getGuestsVkService().getConfessionBonus(time).enqueue(new CoinsCallback() {
            @Override
            void success(int newCoins) {
                Preferences.saveConfessionBonusToday();
                // This timestamp drives both the bar and the next day comparison in initBonus.
                Preferences.saveLastTimeGetConfessionBonus(System.currentTimeMillis());
                updateBonusProgress();
                updateCoins(newCoins);
            }

            @Override
            boolean error(int code) {
                // Code 102 is treated as already taken: the flag is set, so the next tap shows the
                // info dialog instead of calling the server.
                if (code != 102) return false;
                Preferences.saveConfessionBonusToday();
                updateBonusProgress();
                Tools.showToast(getString(R.string.text_already_get_bonus_pay_feelings), true);
                return true;
            }
        });
    }

    @OnTouch(R.id.sb_progress_bonus_confession)
    public boolean touchProgressBonusPhoto() {
        // The bar only shows progress; it is not dragged.
        return true;
    }

    private void showLoading() {
        // Stored so that CoinsCallback can hide this dialog when the reply comes.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
    }

    /**
     * The common answer of the coin endpoints: success gives the new balance, code 100 logs out.
     */
    private abstract class CoinsCallback implements Callback<CoinBaseResponse> {
        /**
         * Receives the coin field of the response struct as the new balance.
         */
        abstract void success(int newCoins);

        /**
         * Override to handle a server error code and return true; returning false falls back to
         * the generic toast.
         */
        boolean error(int code) {
            return false;
        }

        @Override
        public void onResponse(Call<CoinBaseResponse> call, Response<CoinBaseResponse> response) {
            // A reply that arrives after the activity is destroyed is dropped without touching
            // views or the dialog.
            if (isDestroyed()) return;
            LoadingDialogFragment.hide(loadingDialogFragment);
            CoinBaseResponse body = response.body();
            try {
                if (body != null && body.isSuccess() && body.getStruct() != null) {
                    success(body.getStruct().getCoin());
                    return;
                }
                // A missing body or error struct gives code 0, which reaches error() like any
                // other unhandled code.
                int code = body != null && body.getErrorStruct() != null ? body.getErrorStruct().getCode() : 0;
                if (code == 100) {
                    ManagerAccounts.logout(PayFeelingsActivity.this);
                } else if (!error(code)) {
                    Tools.showToast(getString(R.string.label_empty_main_pay_feelings), true);
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! CoinsCallback()", th);
            }
        }

        @Override
        public void onFailure(Call<CoinBaseResponse> call, Throwable t) {
            if (isDestroyed()) return;
            LoadingDialogFragment.hide(loadingDialogFragment);
            // Network failures only show a generic toast; error() is not consulted.
            Tools.showToast(getString(R.string.message_error_get_data), true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered for the friends action only while started and not exported to other apps; a
        // reply that arrives while stopped is lost, and only a pull-to-refresh asks again.
        ContextCompat.registerReceiver(this, receiverFriends,
                new IntentFilter("ru.pluspages.guests.BROADCAST_GET_FRIENDS"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiverFriends);
    }

    @Override
    protected void sendAnalytics() {
        Tools.trackEvent(getApplication(), this, Analytics.ScreenName.RECOGNITION_PAY_FEELING, Analytics.Category.SCREEN,
                Analytics.Action.OPEN, Analytics.ScreenName.RECOGNITION_PAY_FEELING, -1L);
    }
}

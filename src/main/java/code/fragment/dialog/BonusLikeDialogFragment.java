/*
 * Offers a daily bonus of likes in exchange for posting gifts to friends' walls, tracks that
 * posting, and closes when the final report succeeds. Tapping OK loads stored users on a
 * background thread. It then picks up to three distinct users through a rotating position kept in
 * Preferences and starts VkPostService with them and an action string. Broadcasts for that action
 * reach receiverPostGift, which exists only between onStart and onStop and moves a three-step
 * progress indicator. A final successful broadcast calls the Callback and dismisses.
 */
package code.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.database.UsersForPostDatabase;
import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.service.vk.VkPostService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BonusLikeDialogFragment extends DialogFragment {

    public static final String TAG = "BonusLikeDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_bonus_like;

    @BindView(R.id.tv_header)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_1)
    protected TextView tvContent1;
    @BindView(R.id.tv_content_2)
    protected TextView tvContent2;
    @BindView(R.id.tv_content_3)
    protected TextView tvContent3;
    @BindView(R.id.btn_cancel)
    protected TextView btnCancel;
    @BindView(R.id.btn_ok)
    protected TextView btnOk;
    @BindView(R.id.iv_gift_progress_1)
    protected ImageView ivGiftProgress1;
    @BindView(R.id.iv_gift_progress_2)
    protected ImageView ivGiftProgress2;
    @BindView(R.id.iv_gift_progress_3)
    protected ImageView ivGiftProgress3;
    @BindView(R.id.tv_gift_progress_1)
    protected TextView tvGiftProgress1;
    @BindView(R.id.tv_gift_progress_2)
    protected TextView tvGiftProgress2;
    @BindView(R.id.tv_gift_progress_3)
    protected TextView tvGiftProgress3;
    @BindView(R.id.v_gift_progress_1)
    protected View vGiftProgress1;
    @BindView(R.id.v_gift_progress_2)
    protected View vGiftProgress2;
    @BindView(R.id.v_gift_progress_3)
    protected View vGiftProgress3;

    @BindView(R.id.ll_progress)
    protected LinearLayout llProgress;
    /**
     * This default holds until onViewCreated replaces it with the stored daily bonus count, which
     * is shown in the header and the third content line.
     */
    private int countBonus = 5;

    private Unbinder unbinder;

    private void sendAnalytics() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", Analytics.Label.DIALOG_BONUS_LIKE);
            bundle.putString("category", Analytics.Category.DIALOG);
            bundle.putString("label", Analytics.Label.DIALOG_BONUS_LIKE);
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Action.SHOW,
                    bundle);
        } catch (Throwable t) {}
    }

    /**
     * Builds the same event as the block in onPostExecute, but is called only on the final
     * successful broadcast.
     */
    private void sendAnalyticsWallPost() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", Analytics.ScreenName.PHOTO_LIKES);
            bundle.putString("category", Analytics.Category.POST_ON_WALL);
            bundle.putString("label", Analytics.Label.POST_ON_WALL_GIFT_FOR_LIKES);
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Action.POST_ON_WALL_FRIEND, bundle);
        } catch (Throwable t) {}
    }

    public interface Callback {

        void finishPostGifts();
    }

    /**
     * Set only by show(). It is not restored when the framework recreates the fragment, and
     * finishPostGifts then only dismisses.
     */
    private BonusLikeDialogFragment.Callback callback;

    public BonusLikeDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Adds a new instance on every call. A failure while adding or committing is logged, and the
     * instance is returned either way.
     */
    public static BonusLikeDialogFragment show(@NonNull FragmentTransaction transaction,
                                               BonusLikeDialogFragment.Callback thisCallback) {
        BonusLikeDialogFragment dialog = new BonusLikeDialogFragment();
        dialog.callback = thisCallback;
        try {
            transaction.add(dialog, TAG).commitAllowingStateLoss();
        } catch (Throwable crash) {
            Tools.logCrash(TAG, "ERROR!!! show()", crash);
        }
        return dialog;
    }

    @OnClick(R.id.btn_cancel)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void btnSendClick() {
        // The selected state marks that posting has started, so only the first tap starts loading
        // and later taps show a toast. It is set after both branches.
        if (btnOk.isSelected()) {
            Tools.showToast(getString(R.string.text_posting_gifts_already_started), true);
        } else {
            // Step 0 shows the first gift icon and label and deselects the first segment before
            // loading begins.
            showProgress(0);

            llProgress.setVisibility(View.VISIBLE);
            loadUsersVkListForPosting();
        }

        btnOk.setSelected(true);
    }

    /**
     * Notifies the caller, if one is set, and always dismisses.
     */
    private void finishPostGifts() {
        if (callback != null)
            callback.finishPostGifts();

        dismiss();
    }

    /**
     * Hides all three icon and label pairs, then shows only the pair for the current step and
     * deselects every segment up to and including it. Any number other than 0 or 1 takes the last
     * branch; for example, 3 shows the third pair and deselects all three segments.
     */
    private void showProgress(int number) {
        ivGiftProgress1.setVisibility(View.GONE);
        tvGiftProgress1.setVisibility(View.GONE);
        ivGiftProgress2.setVisibility(View.GONE);
        tvGiftProgress2.setVisibility(View.GONE);
        ivGiftProgress3.setVisibility(View.GONE);
        tvGiftProgress3.setVisibility(View.GONE);
        if (number == 0) {
            ivGiftProgress1.setVisibility(View.VISIBLE);
            tvGiftProgress1.setVisibility(View.VISIBLE);
            vGiftProgress1.setSelected(false);
        } else if (number == 1) {
            ivGiftProgress2.setVisibility(View.VISIBLE);
            tvGiftProgress2.setVisibility(View.VISIBLE);
            vGiftProgress1.setSelected(false);
            vGiftProgress2.setSelected(false);
        } else {
            ivGiftProgress3.setVisibility(View.VISIBLE);
            tvGiftProgress3.setVisibility(View.VISIBLE);
            vGiftProgress1.setSelected(false);
            vGiftProgress2.setSelected(false);
            vGiftProgress3.setSelected(false);
        }
    }

    /**
     * The anonymous task keeps a reference to this fragment until onPostExecute, which runs on the
     * main thread and uses getActivity().
     */
    @SuppressLint("StaticFieldLeak")
    private void loadUsersVkListForPosting() {
        Tools.log(TAG, "loadUsersVkListForPosting()");

        new AsyncTask<Void, Void, ArrayList<UserVkForPostingStruct>>() {

            @Override
            protected ArrayList<UserVkForPostingStruct> doInBackground(Void... params) {
                // This stays null when the database call throws, and onPostExecute then treats it
                // like an empty list and finishes at once.
                ArrayList<UserVkForPostingStruct> usersVkList = null;
                try {
                    usersVkList = UsersForPostDatabase.getInstance()
                            .getUsersForPost(Preferences.getUser().getId());
                } catch (Throwable crash) {
                    Tools.logCrash(TAG, "ERROR!!! getUsersVkList()", crash);
                }

                return usersVkList;
            }

            // Reads the saved position, wraps it to 0 once it reaches the list size, saves the
            // incremented value and returns the user just before it. Successive calls therefore
            // cycle through the list, even across openings of the dialog. For example, with size 3
            // and saved 2 it returns index 2 and saves 3; the next call wraps, returns index 0 and
            // saves 1. It returns null for a null or empty list, or when a call inside throws.
            private UserVkForPostingStruct getNextUserVk(ArrayList<UserVkForPostingStruct> usersVkList) {
                UserVkForPostingStruct userVk = null;
                if (usersVkList == null || usersVkList.isEmpty())
                    return null;
                try {
                    int positionUser = Preferences.getPositionUserForPosting();
                    if (positionUser >= usersVkList.size())
                        positionUser = 0;
                    Preferences.savePositionUserForPosting(++positionUser);
                    userVk = usersVkList.get(positionUser - 1);
                } catch (Throwable crash) {
                    Tools.logCrash(TAG, "ERROR!!! getNextUserVk()", crash);
                }

                return userVk;
            }

            @Override
            protected void onPostExecute(ArrayList<UserVkForPostingStruct> usersVkList) {
                if (usersVkList != null && usersVkList.size() > 0) {
                    // Keyed by user id, so a user reached twice replaces itself and is not counted
                    // twice.
                    final Map<Object,UserVkForPostingStruct> userVkMap= new HashMap<>();
                    // picks up to 3 distinct users, going through the list at most once
                    int attempts = 0;
                    // For example, a list of 2 users allows 2 attempts and yields 2 users, while 5
                    // users with distinct ids stop after 3.
                    do {
                        UserVkForPostingStruct userVkStruct = getNextUserVk(usersVkList);
                        userVkMap.put(userVkStruct.getId(), userVkStruct);
                        attempts++;
                    } while (userVkMap.size() < 3 && attempts < usersVkList.size());

                    // This is the same action string that receiverPostGift is registered for in
                    // onStart.
                    VkPostService.startServiceWallPostGiftsFriend(getActivity(),
                            new ArrayList<>(userVkMap.values()), "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND");

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("screenName", Analytics.ScreenName.PHOTO_LIKES);
                        bundle.putString("category", Analytics.Category.POST_ON_WALL);
                        bundle.putString("label", Analytics.Label.POST_ON_WALL_GIFT_FOR_LIKES);
                        Tools.trackEvent(getActivity().getApplication(), getActivity(),
                                Analytics.Action.POST_ON_WALL_FRIEND, bundle);
                    } catch (Throwable e) {}
                } else {
                    // With no users to post for, the Callback is called and the dialog closes
                    // without posting.
                    finishPostGifts();
                }
            }

        }.execute();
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
    public void onCancel(DialogInterface dialog) {
        Tools.log(TAG, "onCancel()");
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press dismisses, and no title feature is requested, so only the inflated layout
        // shows.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                dismiss();
            }

        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LAYOUT, null);

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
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
        // Nulls the bound views. This comes after onStop has already unregistered the receiver
        // that updates them.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Tools.log(TAG, "onDismiss()");
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Dismisses instead of styling when there is no dialog or window. Any other failure in
            // the styling is logged rather than thrown.
            if (getDialog() == null || getDialog().getWindow() == null) {
                dismiss();
            } else {
                getDialog().getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
                int dialogWidth = (int) this.getResources().getDimension(R.dimen.width_dialog);
                getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                int titleDividerId = getDialog().getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View titleDivider = getDialog().findViewById(titleDividerId);
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(
                            getResources().getColor(android.R.color.transparent));
                }
            }
        } catch (Throwable crash) {
            Tools.logCrash(TAG, "ERROR!!! onResume()", crash);
        }
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
        // Registered as not exported, so only broadcasts from this app are delivered. Because
        // registration spans onStart to onStop, the receiver's view updates always run while the
        // views are bound.
        ContextCompat.registerReceiver(getActivity(), receiverPostGift,
                new IntentFilter("ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        // Must pair with the registration in onStart, since unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(receiverPostGift);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three progress segments start selected, and showProgress deselects them as steps
        // arrive.
        countBonus = Preferences.getBonusLikesDaily();
        tvHeader.setText(getString(R.string.text_header_bonus_like_dialog, countBonus));
        tvContent3.setText(getString(R.string.text_3_bonus_like_dialog, countBonus));

        vGiftProgress1.setSelected(true);
        vGiftProgress2.setSelected(true);
        vGiftProgress3.setSelected(true);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * Reads a result code and a gift number, both defaulting to 0. Number -1 is the final report:
     * result 1 sends analytics, calls the Callback and dismisses, while any other result shows an
     * error toast and leaves the dialog open. Numbers 1 to 3 advance the progress, and 0 or any
     * other value changes nothing. Any exception is swallowed.
     */
    private BroadcastReceiver receiverPostGift = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverPostGift");
            try {
                if (intent.getExtras() != null) {
                    int result = intent.getExtras()
                            .getInt("EXTRA_RESULT_CODE", 0);
                    int numberPost = intent.getExtras()
                            .getInt("EXTRA_NUMBER_GIFT", 0);

                    if (numberPost == -1) {
                        if (result == 1) {
                            sendAnalyticsWallPost();
                            finishPostGifts();
                        } else {
                            Tools.showToast(getString(R.string.text_error_get_bonus_like), true);
                        }
                    } else if (numberPost == 1) {
                        showProgress(1);
                    } else if (numberPost == 2) {
                        showProgress(2);
                    } else if (numberPost == 3) {
                        showProgress(3);
                    }
                }
            } catch (Throwable crash) {}
        }
    };

}

/*
 * Manages several signed-in accounts: each account's name, avatar, token and parameter strings are
 * kept in a local database, and one of them is made current by copying its data into Preferences
 * and replacing the SDK access token. A new account is added through an OAuth activity. Its result
 * goes to onActivityResult, which starts a service that loads the user's data. The service's
 * broadcast reaches a receiver, which stores the account and then switches to it. Database work
 * runs in AsyncTasks whose callbacks run on the main thread. Most entry points write the shared
 * static activity and loading-dialog fields, which later callbacks read, so onStart must register
 * the receivers before results arrive.
 */
package code.utils.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import code.GuestsVkApp;
import code.R;
import code.activity.LoginActivity;
import code.activity.MainActivity;
import code.activity.VkOAuthActivity;
import code.database.GuestVkDatabase;
import code.fragment.dialog.ChoiceAccountDialog;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.MyGuests;
import code.model.UserStruct;
import code.model.VkUsers;
import code.model.response.user.UserDataStruct;
import code.model.vkObjects.impl.User;
import code.service.other.LogoutService;
import code.service.vk.VkUserProfileService;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ChoiceAccountCallback;
import code.utils.interfaces.ToDoInterface;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;

import com.vk.sdk.CustomVKAccessToken;
import com.vk.sdk.VKAccessToken;

import java.util.ArrayList;

public class ManagerAccounts {
    public final static String TAG = "ManagerAccounts";

    /**
     * Values for numberLogic. The value is passed to the OAuth activity and read back from its
     * result extras to decide what a cancelled add-account flow does.
     */
    public static final int LOGIC_DEFAULT = 0;
    private static final int LOGIC_AFTER_SHOW_AUTH_ACCOUNT_DIALOG = 1;

    /**
     * Shared by every flow. Entry points show the dialog and store it here, and whichever callback
     * finishes the flow hides it, often in a different method.
     */
    private static LoadingDialogFragment loading;
    /**
     * Activity used by asynchronous callbacks and receivers. Failure paths set it to null, so the
     * next caller has to supply a fresh one.
     */
    private static FragmentActivity activity;


    public static void setActivity(FragmentActivity activity) {
        ManagerAccounts.activity = activity;
    }

    /**
     * Starts adding an account. A null activity keeps the one stored earlier. The loading dialog
     * stays up while the OAuth screen runs and is hidden only when onActivityResult or the
     * receiver ends the flow.
     */
    @SuppressLint("StaticFieldLeak")
    public static void addAccount(FragmentActivity activity, int numberLogic) {
        if (activity != null) {
            ManagerAccounts.activity = activity;
        }
        loading = LoadingDialogFragment.show(loading, ManagerAccounts.activity.getSupportFragmentManager().beginTransaction(),
                null, null);
        // 37 is the request code of the add-account OAuth flow
        VkOAuthActivity.open(ManagerAccounts.activity, false, numberLogic, 37);
    }

    /**
     * Switches to a stored account. The outgoing account's current Preferences state is written to
     * the database first, so its token and parameters survive, and only then are the new account's
     * values loaded.
     */
    @SuppressLint("StaticFieldLeak")
    public static void changeCurrentAccount(FragmentActivity activity, final UserStruct userStruct) {
        ManagerAccounts.activity = activity;

        loading = LoadingDialogFragment.show(loading, activity.getSupportFragmentManager().beginTransaction(),
                null, null);
        // setCurrentAccount must run after the save finishes, because it clears the very
        // Preferences values the save reads.
        saveCurrentAccount(new ToDoInterface() {
            @Override
            public void todo() {
                LoadingDialogFragment.hide(loading);
                setCurrentAccount(activity, userStruct);
            }
        });
    }

    /**
     * Registers both receivers with RECEIVER_NOT_EXPORTED, so only the app's own broadcasts reach
     * them. Pair each call with onStop on the same activity.
     */
    public static void onStart(FragmentActivity activity) {
        try {
            ContextCompat.registerReceiver(activity, receiverLoadUserDataForAddedAccount,
                    new IntentFilter("ru.pluspages.guests.BROADCAST_LOAD_USER_DATA_FOR_ADDED_ACCOUNT"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(activity, receiverLogout,
                    new IntentFilter("ru.pluspages.guests.broadcast.BROADCAST_LOGOUT"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, and that
     * exception is ignored here.
     */
    public static void onStop(FragmentActivity activity) {
        try {
            activity.unregisterReceiver(receiverLoadUserDataForAddedAccount);
            activity.unregisterReceiver(receiverLogout);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Looks up the database row for the user id currently in Preferences. The callback gets null
     * when no row exists or when the lookup throws.
     */
    @SuppressLint("StaticFieldLeak")
    public static void loadCurrentAccount(final GetAccountInterface getAccountInterface) {
        new AsyncTask<Void, Void, UserStruct>() {
            @Override
            protected UserStruct doInBackground(Void... voids) {
                try {
                    return GuestVkDatabase.getInstance().getUserByVkId(Preferences.getUser().getId());
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! loadCurrentAccount()", th);
                }
                return null;
            }

            @Override
            protected void onPostExecute(UserStruct userStruct) {
                getAccountInterface.account(userStruct);
            }
        }.execute();
    }

    /**
     * The flag is passed unchanged to getAuthUsers. An exception yields an empty list instead of a
     * callback with nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public static void loadAllAuthAccount(final boolean isIsActive, final GetAllAuthAccountInterface getAllAuthAccountInterface) {
        new AsyncTask<Boolean, Void, ArrayList<UserStruct>>() {
            @Override
            protected ArrayList<UserStruct> doInBackground(Boolean... booleans) {
                try {
                    return GuestVkDatabase.getInstance().getAuthUsers(booleans[0]);
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! loadAllAuthAccount()", th);
                }
                return new ArrayList<>();
            }

            @Override
            protected void onPostExecute(ArrayList<UserStruct> userStructs) {
                getAllAuthAccountInterface.accounts(userStructs);
            }
        }.execute(isIsActive);
    }

    /**
     * Returns true whenever the request code is the add-account one, even on failure, so the
     * caller knows the result was consumed. Any other code returns false and nothing else happens.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "onActivityResult(requestCode=" + requestCode + ", resultCode=" + resultCode + ")");
        if (37 == requestCode) {
            // Missing data or extras count as a failed add, whatever the result code.
            if ((data != null) && (data.getExtras() != null)) {
                if (resultCode == Activity.RESULT_OK) {
                    final String vkAccessTokenParams = data.getExtras().getString("EXTRA_ACCESS_TOKEN", "");

                    // A non-empty token hands off to the service. The loading dialog stays shown
                    // until the load-user-data broadcast arrives.
                    if (!vkAccessTokenParams.isEmpty()) {
                        VkUserProfileService.startServiceLoadUserDataForAddedAccount(activity, vkAccessTokenParams);
                    } else {
                        reportAddAccountFailure();
                    }
                } else {
                    // A cancelled or failed OAuth that began from the account chooser reopens the
                    // chooser instead of only reporting failure. If no stored accounts remain, the
                    // login screen opens.
                    if (LOGIC_AFTER_SHOW_AUTH_ACCOUNT_DIALOG == data.getExtras().getInt("EXTRA_NUMBER_LOGIC", LOGIC_DEFAULT)) {
                        Tools.showToast(GuestsVkApp.getContext().getString(R.string.error_add_account), true);
                        LoadingDialogFragment.hide(loading);
                        tryShowAuthAccountsDialog(new ToDoInterface() {
                            @Override
                            public void todo() {
                                LoginActivity.open(activity);
                            }
                        }, null);
                    } else {
                        reportAddAccountFailure();
                    }
                }
            } else {
                reportAddAccountFailure();
            }
            return true;
        }

        return false;
    }

    /**
     * Makes the given stored account current. In-memory caches and stored parameters are cleared
     * first, so nothing from the previous account stays mixed with the new one.
     */
    private static void setCurrentAccount(FragmentActivity activity, UserStruct userStruct) {
        try {
            ManagerAccounts.activity = activity;
            clearAccountData();

            Preferences.saveUserParams(userStruct.getUserParams());
            Preferences.saveAppParamsUser(userStruct.getAppParams());

            // The database keeps the token as a URL-style string, which is parsed back into a
            // token object before it replaces the SDK's current token.
            VKAccessToken vkAccessToken = CustomVKAccessToken.tokenFromUrlString(userStruct.getVkAccessToken());
            CustomVKAccessToken.replaceToken(ManagerAccounts.activity, vkAccessToken);

            LoadingDialogFragment.hide(loading);

            // From the login screen the main screen is opened. Any other activity is recreated so
            // that it reloads with the new account.
            if (ManagerAccounts.activity instanceof LoginActivity) {
                MainActivity.open(ManagerAccounts.activity, null);
            } else {
                ManagerAccounts.activity.recreate();
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! setCurrentAccount()", th);
        }
    }

    /**
     * Removes the current user's row, clears cached data, and then hands off to LogoutService. The
     * loading dialog is left up for the service (isHideLoading is false). A null activity only
     * runs the logout-failure cleanup.
     */
    public static void logout(FragmentActivity activity) {
        if (activity == null) {
            failLogout();
        } else {
            ManagerAccounts.activity = activity;
            clearAccount(activity, Preferences.getUser().getId(), false, new ToDoInterface() {
                @Override
                public void todo() {
                    clearAccountData();
                    LogoutService.logout(ManagerAccounts.activity);
                }
            });
        }
    }

    /**
     * Deletes every stored account, clears cached data, and then runs the optional callback. The
     * activity is stored before clearAllAccounts runs because that method reads the shared field.
     */
    public static void logoutAllAccounts(FragmentActivity activity, final ToDoInterface toDoInterface) {
        if (activity == null) {
            failLogout();
        } else {
            ManagerAccounts.activity = activity;
            clearAllAccounts(new ToDoInterface() {
                @Override
                public void todo() {
                    clearAccountData();

                    if (toDoInterface != null) {
                        toDoInterface.todo();
                    }
                }
            });
        }
    }

    /**
     * Inserts the account or updates its row, keyed by user id. If no row exists, the struct is
     * inserted as given. If a row exists, its name, avatar, token and user params are overwritten.
     * The stored app params are replaced only when isNullAppParams is false and they are
     * non-empty. For example, a stored value of "" with the flag false stays "". The callback gets
     * the struct that was passed in, not the database row, even when a write failed.
     */
    @SuppressLint("StaticFieldLeak")
    private static void saveAccount(final UserStruct replaceUserStruct, final boolean isNullAppParams,
                                    final UserDataStruct userDataStruct, final GetAccountInterface getAccountInterface) {
        new AsyncTask<Object, Void, UserStruct>() {
            @Override
            protected UserStruct doInBackground(Object... booleans) {
                UserStruct userStruct = null;
                try {
                    // Arguments come through execute() varargs and are cast back in the same
                    // order: struct, flag, data struct.
                    userStruct = (UserStruct) booleans[0];
                    boolean isNullAppParams = (boolean) booleans[1];
                    UserDataStruct userDataStruct = (UserDataStruct) booleans[2];

                    UserStruct baseUserStruct =
                            GuestVkDatabase.getInstance().getUserByVkId(userStruct.getIdUser());
                    if (baseUserStruct == null) {
                        GuestVkDatabase.getInstance().addUser(userStruct);
                    } else {
                        if (!isNullAppParams && !baseUserStruct.getAppParams().isEmpty()) {
                            baseUserStruct.setAppParams(userStruct.getAppParams());
                        }
                        GuestVkDatabase.getInstance().updateUser(baseUserStruct
                                .setFullName(userStruct.getFullName())
                                .setAvatarUrl(userStruct.getAvatarUrl())
                                .setVkAccessToken(userStruct.getVkAccessToken())
                                .setUserParams(userStruct.getUserParams()));
                    }

                    // The banned-user list is refreshed only when the loaded user data came with
                    // the call.
                    if (userDataStruct != null) {
                        GuestVkDatabase.updateListBannedUserInBase(
                                userDataStruct.getUid(), userDataStruct.getGuestsBanArray());
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! saveAccount()", th);
                }
                return userStruct;
            }

            @Override
            protected void onPostExecute(UserStruct userStruct) {
                if (getAccountInterface != null) {
                    getAccountInterface.account(userStruct);
                }
            }
        }.execute(replaceUserStruct, isNullAppParams, userDataStruct);
    }

    /**
     * Writes the current Preferences user, token and parameters into the database. It updates the
     * user's row, or inserts a new one with sync date 0 when none exists. The callback runs even
     * if the write threw.
     */
    @SuppressLint("StaticFieldLeak")
    private static void saveCurrentAccount(final ToDoInterface toDoInterface) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    User user = Preferences.getUser();

                    UserStruct userStruct =
                            GuestVkDatabase.getInstance().getUserByVkId(user.getId());
                    if (userStruct != null) {
                        GuestVkDatabase.getInstance().updateUser(userStruct
                                .setFullName(user.getFullName())
                                .setAvatarUrl(user.getAvatarBigURL())
                                .setVkAccessToken(Preferences.getVkAccessToken())
                                .setUserParams(Preferences.getUserParams())
                                .setAppParams(Preferences.getAppParamsUser()));
                    } else {
                        GuestVkDatabase.getInstance().addUser(new UserStruct()
                                .setIdUser(user.getId())
                                .setDateSync(0)
                                .setFullName(user.getFullName())
                                .setAvatarUrl(user.getAvatarBigURL())
                                .setVkAccessToken(Preferences.getVkAccessToken())
                                .setUserParams(Preferences.getUserParams())
                                .setAppParams(Preferences.getAppParamsUser()));
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! saveCurrentAccount()", th);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (toDoInterface != null) {
                    toDoInterface.todo();
                }
            }
        }.execute();
    }

    /**
     * Shows the loading dialog and deletes one account's row in the background. The callback must
     * not be null, because it is called without a check. The dialog is hidden afterwards only when
     * isHideLoading is true.
     */
    @SuppressLint("StaticFieldLeak")
    public static void clearAccount(FragmentActivity activity, final long idUser,
                                    final boolean isHideLoading, final ToDoInterface toDoInterface) {
        ManagerAccounts.activity = activity;

        loading = LoadingDialogFragment.show(loading, activity.getSupportFragmentManager().beginTransaction(),
                null, null);
        new AsyncTask<Long, Void, Void>() {
            @Override
            protected Void doInBackground(Long... longs) {
                try {
                    GuestVkDatabase.getInstance().clearAccountById(longs[0]);
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! clearAccount()", th);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The callback runs before the dialog is hidden. getLoading() reads the field at
                // that moment, so a dialog shown again in between is the one hidden.
                toDoInterface.todo();

                if (isHideLoading) {
                    LoadingDialogFragment.hide(getLoading());
                }
            }
        }.execute(idUser);
    }

    /**
     * Unlike clearAccount, no activity is passed in. The shared field must already hold one, as
     * logoutAllAccounts ensures.
     */
    @SuppressLint("StaticFieldLeak")
    public static void clearAllAccounts(final ToDoInterface toDoInterface) {
        loading = LoadingDialogFragment.show(loading, activity.getSupportFragmentManager().beginTransaction(),
                null, null);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    GuestVkDatabase.getInstance().clearAllAccounts();
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! clearAllAccounts()", th);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                toDoInterface.todo();
                LoadingDialogFragment.hide(getLoading());
            }
        }.execute();
    }

    /**
     * Rebuilds the container: one row per account in list order, then a final "add account" row
     * built from a null struct. An empty list therefore still shows the add row. Exceptions are
     * logged and the container may be left partly filled.
     */
    public static void fillAccounts(FragmentActivity activity, ArrayList<UserStruct> listDataItems,
                                    ViewGroup layoutItems, boolean isCurAccount, ChoiceAccountCallback choiceAccountCallback) {
        try {
            layoutItems.removeAllViews();

            for (int i = 0; i < listDataItems.size(); i++) {
                addItemLayout(activity, layoutItems, listDataItems.get(i), isCurAccount, choiceAccountCallback);
            }

            addItemLayout(activity, layoutItems, null, isCurAccount, choiceAccountCallback);
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! fillAccounts()", th);
        }
    }

    public static void tryShowAuthAccountsDialog(final ToDoInterface toDoInterface, final ToDoInterface toDoInterfaceCloseDialog) {
        loadAllAuthAccount(false, new GetAllAuthAccountInterface() {
            @Override
            public void accounts(ArrayList<UserStruct> userStructs) {
                if (userStructs.isEmpty()) {
                    if (toDoInterface != null) {
                        toDoInterface.todo();
                    }
                } else {
                    ChoiceAccountDialog.show(activity.getSupportFragmentManager().beginTransaction(), userStructs, toDoInterfaceCloseDialog, new ChoiceAccountCallback() {
                        @Override
                        public void selectItem(UserStruct userStruct) {
                            // A null choice comes from the trailing add row and starts a new OAuth
                            // flow. That flow is tagged so that cancelling it brings the chooser
                            // back.
                            if (userStruct != null) {
                                applyCurrentAccount(getActivity(), userStruct);
                            } else {
                                addAccount(getActivity(), LOGIC_AFTER_SHOW_AUTH_ACCOUNT_DIALOG);
                            }
                        }

                        // Removal is ignored from this dialog.
                        @Override
                        public void removeItem(UserStruct userStruct) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Inflates one account row. A null layout adds nothing. isCurAccount selects black text and
     * tint, extra side padding and no remove icon; otherwise the text and tint are white and the
     * remove icon is shown.
     */
    private static void addItemLayout(FragmentActivity activity, ViewGroup layout, final UserStruct userStruct,
                                      boolean isCurAccount, final ChoiceAccountCallback choiceAccountCallback) {
        if (layout == null) {
            return;
        }

        View viewItem = LayoutInflater.from(layout.getContext())
                .inflate(R.layout.item_select_new_account, layout, false);
        ImageView ivAvatar = viewItem.findViewById(R.id.iv_item_account);
        TextView tvTitle = viewItem.findViewById(R.id.tv_item_account);

        ImageView ivRemove = viewItem.findViewById(R.id.iv_remove_item_account);

        if (isCurAccount) {
            tvTitle.setTextColor(Color.BLACK);
            ViewCompat.setBackgroundTintList(ivAvatar, ColorStateList.valueOf(Color.BLACK));

            int paddingLeftRight = activity.getResources()
                    .getDimensionPixelOffset(R.dimen.margin_left_right_content_accounts_dialog);
            viewItem.setPadding(paddingLeftRight, viewItem.getPaddingTop(), paddingLeftRight, viewItem.getPaddingBottom());

            ivRemove.setVisibility(View.GONE);
        } else {
            tvTitle.setTextColor(Color.WHITE);
            ViewCompat.setBackgroundTintList(ivAvatar, ColorStateList.valueOf(Color.WHITE));

            ivRemove.setVisibility(View.VISIBLE);
        }

        // A null struct makes the add row. Its plus icon is tinted to match the text colour and
        // its remove icon is hidden even in the white style.
        if (userStruct == null) {
            ivAvatar.setImageResource(R.drawable.ic_add_white_24px);
            ivAvatar.setScaleType(ImageView.ScaleType.CENTER);
            tvTitle.setText(Res.getString(R.string.text_item_add_new_account));
            ivRemove.setVisibility(View.GONE);

            ImageViewCompat.setImageTintList(
                    ivAvatar,
                    AppCompatResources.getColorStateList(
                            ivAvatar.getContext(),
                            isCurAccount ? R.color.black : R.color.white));

            viewItem.setOnClickListener(view -> choiceAccountCallback.selectItem(null));
        } else {
            ToolsImage.loadCircleAvatar(activity, ivAvatar, userStruct.getAvatarUrl());
            tvTitle.setText(userStruct.getFullName());

            // The struct is stored as the view tag, and the click reads it back from the view
            // instead of capturing the parameter.
            viewItem.setTag(userStruct);
            viewItem.setOnClickListener(view -> choiceAccountCallback.selectItem((UserStruct) view.getTag()));

            // The remove click is wired only in the white style. In the black style the icon is
            // already hidden.
            if (!isCurAccount) {
                ivRemove.setTag(userStruct);
                ivRemove.setOnClickListener(view -> choiceAccountCallback.removeItem((UserStruct) view.getTag()));
            }
        }

        layout.addView(viewItem);
    }

    /**
     * Clears the in-memory user and guest caches and the stored user and app parameters, but
     * leaves the access token alone. setCurrentAccount and logout replace or discard the token
     * separately.
     */
    private static void clearAccountData() {
        VkUsers.clearAllVkUsers();
        MyGuests.clearAllGuests();
        Preferences.clearAppParamsUser();
        Preferences.clearUserParams();
    }

    /**
     * Chooses how to adopt a newly stored account. If someone is already signed in,
     * changeCurrentAccount saves that account before switching. Otherwise the new one is set
     * directly. For example, a first sign-in with user id 0 takes the setCurrentAccount branch.
     */
    private static void successAddAccount(UserStruct userStruct) {
        Tools.log(TAG, "successAddAccount()");

        LoadingDialogFragment.hide(loading);

        // Signed in means both a non-zero user id and a non-empty token. An id without a token
        // counts as signed out.
        boolean isAuth = Preferences.getUser().getId() != 0
                && !Preferences.getVkAccessToken().isEmpty();

        if (isAuth) {
            ManagerAccounts.changeCurrentAccount(activity, userStruct);
        } else {
            ManagerAccounts.setCurrentAccount(activity, userStruct);
        }
    }

    /**
     * Shows the error toast, hides the loading dialog and drops the stored activity. A later add
     * therefore needs an activity passed in.
     */
    private static void failAddAccount() {
        Tools.showToast(GuestsVkApp.getContext()
                .getString(R.string.error_add_account), true);

        LoadingDialogFragment.hide(loading);
        activity = null;
    }

    private static void failLogout() {
        LoadingDialogFragment.hide(loading);
        activity = null;
    }

    /**
     * Handles the service's result for a newly authorised account. Only a result code of 1
     * proceeds; any other code, missing extras or an exception reports failure.
     */
    private static BroadcastReceiver receiverLoadUserDataForAddedAccount = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverLoadUserDataForAddedAccount");
            try {
                Bundle extras = intent.getExtras();
                if ((extras != null)) {
                    int resultCode = extras.getInt("EXTRA_RESULT_CODE", 0);
                    if (1 == resultCode) {
                        UserStruct userStruct;

                        final User user = extras.getParcelable("EXTRA_RESULT_USER");
                        final UserDataStruct userDataStruct = extras.getParcelable("EXTRA_RESULT_USER_DATA_STRUCT");
                        final String vkAccessTokenParams = extras.getString("EXTRA_RESULT_VK_ACCESS_TOKEN_PARAMS");

                        // New rows start with sync date 0 and the user serialised to JSON as user
                        // params. App params are copied from the current Preferences.
                        userStruct = new UserStruct()
                                .setIdUser(user.getId())
                                .setDateSync(0)
                                .setFullName(user.getFullName())
                                .setAvatarUrl(user.getPhotoUrl())
                                .setVkAccessToken(vkAccessTokenParams)
                                .setUserParams(Tools.convertToJsonString(user))
                                .setAppParams(Preferences.getAppParamsUser());

                        // storeAccount is called with the overwrite flag false. On completion the
                        // returned struct goes to the success handler, which hides the loading
                        // dialog.
                        storeAccount(userStruct, false, userDataStruct, new GetAccountInterface() {
                            @Override
                            public void account(UserStruct userStruct) {
                                handleAddAccountSuccess(userStruct);
                            }
                        });
                    } else {
                        reportAddAccountFailure();
                    }
                } else {
                    reportAddAccountFailure();
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! receiverLoadUserDataForAddedAccount()", th);
                reportAddAccountFailure();
            }
        }
    };

    /**
     * When the logout broadcast arrives, the account chooser opens if other stored accounts
     * remain; otherwise the login screen opens with the receiver's context.
     */
    private static BroadcastReceiver receiverLogout = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverLogout");
            try {
                tryShowAuthAccountsDialog(new ToDoInterface() {
                    @Override
                    public void todo() {
                        LoginActivity.open(context);
                    }
                }, null);
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! receiverLogout()", th);
                reportLogoutFailure();
            }
        }
    };

    /**
     * Gets the list from loadAllAuthAccount on the main thread.
     */
    public interface GetAllAuthAccountInterface {
        void accounts(ArrayList<UserStruct> userStructs);
    }

    /**
     * Called on the main thread with the loaded or saved account, which may be null.
     */
    public interface GetAccountInterface {
        void account(UserStruct userStruct);
    }

    /**
     * Callbacks read the activity through this accessor, so they see the value current when they
     * run rather than when they were created.
     */
    static FragmentActivity getActivity() {
        return activity;
    }

    static LoadingDialogFragment getLoading() {
        return loading;
    }

    static void reportAddAccountFailure() {
        failAddAccount();
    }

    static void reportLogoutFailure() {
        failLogout();
    }

    /**
     * The second argument goes to saveAccount as its isNullAppParams flag.
     */
    static void storeAccount(UserStruct userStruct, boolean overwriteAppParamsWhenExists,
                             UserDataStruct dataStruct, GetAccountInterface getAccountInterface) {
        saveAccount(userStruct, overwriteAppParamsWhenExists, dataStruct, getAccountInterface);
    }

    /**
     * Entry point used by the chooser dialog callback to switch to the selected account.
     */
    static void applyCurrentAccount(FragmentActivity activity, UserStruct userStruct) {
        setCurrentAccount(activity, userStruct);
    }

    /**
     * Entry point used by the add-account receiver once the account has been stored.
     */
    static void handleAddAccountSuccess(UserStruct userStruct) {
        successAddAccount(userStruct);
    }
}

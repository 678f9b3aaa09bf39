/*
 * Hosts the photo-likes section: it binds its layout with ButterKnife, shows a work or a settings
 * child fragment in one container chosen by two tab views, and requests a daily like bonus from
 * the API. Children get this fragment through their newInstance, and the public showBonusDialog
 * opens a dialog whose confirmation calls getLikeBonus. The Retrofit callback LoadLikeBonus then
 * routes the result to successGetBonus, failGetLikeBonus or logout. The unbinder field is non-null
 * only between onCreateView and onDestroyView and is checked before view work. Preferences hold
 * the bonus-taken-today flag and its time, which onViewCreated resets when the day changes.
 */
package code.fragment.section;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.MainActivity;
import code.api.ApiFactory;
import code.fragment.AbstractLikeFragment;
import code.fragment.PhotoLikesSettingsFragment;
import code.fragment.PhotoLikesWorkFragment;
import code.fragment.dialog.BonusLikeDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.response.photolike.like.LikeBaseResponse;
import code.service.other.LogoutService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAds;
import code.utils.tools.ToolsDate;

import com.google.android.material.snackbar.Snackbar;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSectionPhotoLikes extends Fragment {
    private static final int LAYOUT = R.layout.fragment_section_photo_likes;
    public static final String TAG = "FragmentSectionPhotoLikes";
    /**
     * Static, so every instance shares it; onAttach sets it back to true each time a fragment of
     * this class attaches.
     */
    public static boolean needShowNotEnoughLikesDialog = true;
    /**
     * The pending bonus request, kept so that the loading dialog's cancel action and onStop can
     * cancel it.
     */
    private Call<LikeBaseResponse> callGetLikeBonus;
    /**
     * The child fragment currently placed in fl_container_photo_likes; successGetBonus passes the
     * bonus count on to it.
     */
    private AbstractLikeFragment currentFragment;
    @BindView(R.id.ll_photo_likes_tabs)
    protected LinearLayout llPhotoLikesTabs;
    private LoadingDialogFragment loadingDialogFragment;
    @BindView(R.id.rl_tab_photo_likes_settings)
    protected RelativeLayout rlTabPhotoLikesSettings;
    @BindView(R.id.rl_tab_photo_likes_work)
    protected RelativeLayout rlTabPhotoLikesWork;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    private Unbinder unbinder;
    /**
     * Id of the selected tab view; openFragment checks it so that the work tab is not reopened
     * while it is already shown.
     */
    private int currentTabId = R.id.rl_tab_photo_likes_settings;
    private boolean needOpenLikesSettings = false;
    /**
     * The clicked view's id is used as the tab id, so this listener works only on the two tab
     * views themselves.
     */
    private View.OnClickListener rlTabClick = view -> openFragment(view.getId());

    /**
     * Retrofit callback for the bonus request. A non-null body first hides the loading dialog.
     * Then success passes the likes count on, error code 100 logs out, and error code 102 is
     * handled as a success with a null count plus a toast. Any other code, a null body or a
     * transport failure goes to failGetLikeBonus.
     */
    private class LoadLikeBonus implements Callback<LikeBaseResponse> {
        private LoadLikeBonus() {
        }

        public void onFailure(Call<LikeBaseResponse> call, Throwable t) {
            FragmentSectionPhotoLikes.this.failGetLikeBonus();
        }

        public void onResponse(Call<LikeBaseResponse> call, Response<LikeBaseResponse> response) {
            LikeBaseResponse result = response.body();
            if (result != null) {
                LoadingDialogFragment.hide(FragmentSectionPhotoLikes.this.loadingDialogFragment);
                if (result.isSuccess()) {
                    FragmentSectionPhotoLikes.this.successGetBonus(result.getStruct().getLikes());
                } else if (result.getErrorStruct().getCode() == 100) {
                    LogoutService.logout(FragmentSectionPhotoLikes.this.getActivity());
                } else if (result.getErrorStruct().getCode() == 102) {
                    FragmentSectionPhotoLikes.this.successGetBonus(null);
                    Tools.showToast(FragmentSectionPhotoLikes.this.getString(R.string.text_message_already_get_bonus_today_liker), true);
                } else {
                    FragmentSectionPhotoLikes.this.failGetLikeBonus();
                }
            } else {
                FragmentSectionPhotoLikes.this.failGetLikeBonus();
            }
        }
    }

    public FragmentSectionPhotoLikes() {
        Tools.log(TAG, "FragmentSectionGuests()");
    }

    /**
     * True only while the view is bound, because onCreateView sets unbinder and onDestroyView
     * clears it; view work outside that window would hit null fields.
     */
    private boolean canUseFragment() {
        return this.unbinder != null;
    }

    private void failGetLikeBonus() {
        Tools.log(TAG, "failGetBonus()");
        // Does nothing once the view is gone, so a late failure shows nothing. Otherwise the
        // snackbar's retry action repeats the whole request, dialog included.
        if (canUseFragment() && getView() != null) {
            LoadingDialogFragment.hide(this.loadingDialogFragment);
            Snackbar.make(getView(), getString(R.string.text_error_get_bonus_like), 0).setAction(R.string.retry, view -> getLikeBonus()).show();
        }
    }

    private void getLikeBonus() {
        // The dialog's cancel action hides it, tells the user, and cancels the in-flight call. A
        // cancelled Retrofit call still reports through onFailure, so failGetLikeBonus runs
        // afterwards as well.
        this.loadingDialogFragment = LoadingDialogFragment.show(this.loadingDialogFragment, getActivity().getSupportFragmentManager().beginTransaction(), null, () -> {
            LoadingDialogFragment.hide(this.loadingDialogFragment);
            Tools.showToast(getString(R.string.message_cancel_action), true);
            if (this.callGetLikeBonus != null) {
                this.callGetLikeBonus.cancel();
            }
        });
        // The request carries the current time as a string in this pattern, formatted in the
        // device's default time zone so that the Z part holds its offset.
        this.callGetLikeBonus = ApiFactory.getGuestsVkService().getLikeBonus(ToolsDate.convertDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss Z", TimeZone.getDefault()));
        this.callGetLikeBonus.enqueue(new LoadLikeBonus());
    }

    /**
     * Returns a new transaction on the child manager on each call; each one is committed once at
     * its call site.
     */
    private FragmentTransaction getTransaction() {
        return getChildFragmentManager().beginTransaction();
    }

    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");
        return new FragmentSectionPhotoLikes();
    }

    /**
     * The work tab replaces the child only when it is not already current, while the settings tab
     * is replaced on every call, even when it is already shown. currentTabId changes only if the
     * commit did not throw. Any throwable is dropped, and nothing happens while the view is
     * unbound.
     */
    private void openFragment(@IdRes int tabId) {
        if (canUseFragment()) {
            try {
                if (tabId == R.id.rl_tab_photo_likes_work) {
                    if (this.currentTabId != R.id.rl_tab_photo_likes_work) {
                        Tools.logE(TAG, "try add PhotoLikesWorkFragment");
                        setViewCurrentTabWork(true);
                        this.currentFragment = PhotoLikesWorkFragment.newInstance(this);
                        getTransaction().replace(R.id.fl_container_photo_likes, this.currentFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                } else {
                    Tools.logE(TAG, "try add PhotoLikesSettingsFragment");
                    setViewCurrentTabWork(false);
                    this.currentFragment = PhotoLikesSettingsFragment.newInstance(this);
                    getTransaction().replace(R.id.fl_container_photo_likes, this.currentFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                this.currentTabId = tabId;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Reports a GO action for the photo-likes screen. Any throwable, such as one caused by a
     * missing activity, is swallowed so that creation continues.
     */
    private void sendAnalytics() {
        try {
            Bundle params = new Bundle();
            params.putString("screenName", Analytics.ScreenName.PHOTO_LIKES);
            params.putString("category", Analytics.Category.SECTION);
            params.putString("label", Analytics.Label.SECTION_LIKES);
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Action.GO, params);
        } catch (Throwable th) {
        }
    }

    /**
     * Records that the bonus was taken today and when, whether or not a count came back. A
     * non-null count shows a toast whose number comes from Preferences.getBonusLikesDaily, not
     * from countBonus. If getLastRating is 0, it also calls setNeedRatingApp on an
     * ActivityListener host. The current child then receives countBonus, which is null on the
     * code-102 path.
     */
    private void successGetBonus(String countBonus) {
        Tools.log(TAG, "successGetBonus()");
        Preferences.saveLikeBonusToday();
        Preferences.saveLastTimeGetLikeBonus(System.currentTimeMillis());
        if (countBonus != null) {
            Tools.showToast(getString(R.string.text_message_success_get_bonus_today_liker, new Object[]{Integer.valueOf(Preferences.getBonusLikesDaily())}), true);
            if (Preferences.getLastRating() == 0) {
                Context context;
                // Uses the activity if there is one, else getContext; if neither is an
                // ActivityListener, the step is skipped.
                if (getActivity() != null) {
                    context = getActivity();
                } else {
                    context = getContext();
                }
                if (context instanceof ActivityListener) {
                    ((ActivityListener) context).setNeedRatingApp();
                }
            }
        }
        if (this.currentFragment != null) {
            this.currentFragment.updateBtnBonus(countBonus);
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        needShowNotEnoughLikesDialog = true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance rather than once per view, so a view rebuilt for a kept
        // instance does not report again.
        sendAnalytics();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        // Binding sets unbinder, which canUseFragment treats as the sign that the view is alive.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // Unbinding nulls the bound views. Clearing unbinder afterwards makes canUseFragment false
        // for any later callback, including the bonus callbacks.
        this.unbinder.unbind();
        this.unbinder = null;
    }

    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
    }

    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        // Cancels any pending bonus request when the fragment stops; Retrofit then delivers it to
        // onFailure.
        if (this.callGetLikeBonus != null) {
            this.callGetLikeBonus.cancel();
        }
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolbar.setTitle(R.string.title_photo_likes_screen);
        ((MainActivity) getActivity()).setToolbar(this.toolbar);
        setHasOptionsMenu(true);
        // Every new view starts on the settings tab, and the tab selection and currentTabId are
        // set to match it.
        this.currentFragment = PhotoLikesSettingsFragment.newInstance(this);
        FragmentTransaction transaction = getTransaction();
        transaction.replace(R.id.fl_container_photo_likes, this.currentFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
        setViewCurrentTabWork(false);
        this.currentTabId = R.id.rl_tab_photo_likes_settings;
        this.rlTabPhotoLikesWork.setOnClickListener(this.rlTabClick);
        this.rlTabPhotoLikesSettings.setOnClickListener(this.rlTabClick);
        Context context;
        if (getActivity() != null) {
            context = getActivity();
        } else {
            context = getContext();
        }
        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setVisibleScopeMenu(true, 2);
        }
        if (this.needOpenLikesSettings) {
            openFragment(R.id.rl_tab_photo_likes_settings);
        }
        // Formats the last bonus time and the current time as d.M.yy strings in the default zone.
        // Different strings mean the day has changed, so the today flag is cleared; for example, a
        // bonus taken just before midnight and a check just after give different strings.
        if (!ToolsDate.convertDateLongToString(Preferences.getLastTimeGetLikeBonus(), "d.M.yy", TimeZone.getDefault()).equalsIgnoreCase(ToolsDate.convertDateLongToString(System.currentTimeMillis(), "d.M.yy", TimeZone.getDefault()))) {
            Preferences.clearLikeBonusToday();
        }
        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Keeps exactly one tab selected: true selects work and deselects settings, false does the
     * reverse.
     */
    public void setViewCurrentTabWork(boolean showWorkFragment) {
        if (showWorkFragment) {
            this.rlTabPhotoLikesWork.setSelected(true);
            this.rlTabPhotoLikesSettings.setSelected(false);
            return;
        }
        this.rlTabPhotoLikesSettings.setSelected(true);
        this.rlTabPhotoLikesWork.setSelected(false);
    }

    /**
     * Opens the bonus dialog in a child transaction; its callback starts getLikeBonus.
     */
    public void showBonusDialog() {
        BonusLikeDialogFragment.show(getTransaction(), () -> getLikeBonus());
    }
}

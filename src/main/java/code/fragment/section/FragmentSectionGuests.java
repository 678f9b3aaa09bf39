/*
 * Hosts a three-tab guests section whose layout views are bound in onCreateView. onViewCreated
 * puts the toolbar on the activity, opens the guest tab and wires the three tab views to one
 * shared click listener. Each tab press then swaps a new child fragment into the container through
 * openTab, and setViewCurrentTabGuests marks one tab view selected to match. The unbinder field
 * also tells whether the view is alive: it is set in onCreateView and cleared in onDestroyView,
 * and openTab returns early while it is null. Each lifecycle callback logs its name together with
 * a per-instance random number.
 */
package code.fragment.section;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.MainActivity;
import code.fragment.GuestsFragment;
import code.fragment.StatisticFragment;
import code.fragment.TrapFragment;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAds;

import java.util.Random;

public class FragmentSectionGuests extends Fragment {

    private static final int LAYOUT = R.layout.fragment_section_guests;
    public static final String TAG = "FragmentSectionGuests";
    /**
     * Tab indexes passed to setViewCurrentTabGuests; any value other than TAB_GUEST or TAB_TRAP
     * selects the third tab view.
     */
    private static final int TAB_GUEST = 0;
    private static final int TAB_TRAP = 1;
    private static final int TAB_PROFILE = 2;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.ll_guests_tabs)
    protected LinearLayout llGuestsTabs;
    @BindView(R.id.rl_tab_guest)
    protected RelativeLayout rlTabGuest;
    @BindView(R.id.rl_tab_trap)
    protected RelativeLayout rlTabTrap;
    @BindView(R.id.rl_tab_statistic)
    protected RelativeLayout rlTabProfile;

    /**
     * Non-null only between onCreateView and onDestroyView; canUseFragment reads it to tell
     * whether the bound views exist.
     */
    private Unbinder unbinder;

    /**
     * Random tag in 0..99 picked once per instance and appended to the lifecycle log lines, so the
     * calls of two instances can be told apart in the log.
     */
    private int number = 0;
    /**
     * Updated by openTab to the id of the last tab view it handled.
     */
    private int currentTabId = R.id.rl_tab_trap;

    public FragmentSectionGuests() {
        Random rand = new Random();
        number = rand.nextInt(100);
        Tools.log(TAG, "FragmentSectionGuests(" + String.valueOf(number) + ")");
    }

    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");
        return new FragmentSectionGuests();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated(" + String.valueOf(number) + ")");
        super.onViewCreated(view, savedInstanceState);
        // The cast below requires the host to be MainActivity; any other host throws
        // ClassCastException here.
        toolbar.setTitle(R.string.title_guests_screen);
        ((MainActivity) getActivity()).setToolbar(toolbar);
        // Настраиваем меню
        setHasOptionsMenu(true);
        // Opened before the listeners are attached; the view is already bound at this point, so
        // canUseFragment passes and the guest tab is both shown and marked selected.
        openTab(R.id.rl_tab_guest);
        rlTabGuest.setOnClickListener(rlTabClick);
        rlTabTrap.setOnClickListener(rlTabClick);
        rlTabProfile.setOnClickListener(rlTabClick);
        // Falls back to getContext when no activity is returned; the section settings below are
        // pushed only when that context implements ActivityListener.
        Context context;
        if (getActivity() != null) {
            context = getActivity();
        } else {
            context = getContext();
        }
        if (context instanceof ActivityListener) {
            ActivityListener listener = (ActivityListener) context;
            listener.setVisibleScopeMenu(true, 5);
            listener.setFAQSection(1);
        }
        ManagerAds.tryShowGuestsInterstitialAds(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated(" + String.valueOf(number) + ")");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach(" + String.valueOf(number) + ")");
        super.onAttach(context);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored(" + String.valueOf(number) + ")");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart(" + String.valueOf(number) + ")");
        super.onStart();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume(" + String.valueOf(number) + ")");
        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause(" + String.valueOf(number) + ")");
        super.onPause();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop(" + String.valueOf(number) + ")");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView(" + String.valueOf(number) + ")");
        super.onDestroyView();
        // Unbinding sets every bound view field back to null; clearing unbinder afterwards makes
        // canUseFragment false, so a late openTab call returns early instead of touching released
        // views.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy(" + String.valueOf(number) + ")");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach(" + String.valueOf(number) + ")");
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate(" + String.valueOf(number) + ")");
        super.onCreate(savedInstanceState);
        // Analytics are sent each time onCreate runs, not on each view re-creation.
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView(" + String.valueOf(number) + ")");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LAYOUT, container, false);
        // Fills the @BindView fields through FragmentSectionGuests_ViewBinding, which throws if
        // the layout lacks any of the five ids.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private boolean canUseFragment() {
        return unbinder != null;
    }

    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    private void sendAnalytics() {
        // Any Throwable, including one from a null activity, is swallowed so a tracking failure
        // never aborts onCreate; -1L is passed as the event value.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.GUEST,
                    Analytics.Category.SECTION,
                    Analytics.Action.GO,
                    Analytics.Label.SECTION_GUEST,
                    -1L);
        } catch (Throwable ignore) {
        }
    }

    /**
     * One listener serves all three tab views; it forwards the clicked view's id, which matches
     * one of the case labels in openTab.
     */
    private View.OnClickListener rlTabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openTab(v.getId());
        }
    };

    /**
     * Swaps the child shown in fl_container_guests for the given tab view id and updates the
     * selected state. Each call builds a fresh child instance, so returning to a tab does not
     * restore the earlier instance. For example, a click on rl_tab_trap replaces the current child
     * with a new TrapFragment and leaves only rlTabTrap selected.
     */
    private void openTab(int id) {
        Tools.log(TAG, "openTab(" + String.valueOf(number) + ")");
        if (!canUseFragment()) return;
        try {
            // The child fragment manager scopes the tab fragments to this fragment rather than to
            // the activity.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // An id matching no case adds no operation, yet the transaction is still committed and
            // currentTabId is still updated.
            switch (id) {
                case R.id.rl_tab_guest:
                    // Only the guests child receives the toolbar.
                    transaction.replace(R.id.fl_container_guests, GuestsFragment.newInstance(toolbar));
                    setViewCurrentTabGuests(TAB_GUEST);
                    break;
                case R.id.rl_tab_trap:
                    transaction.replace(R.id.fl_container_guests, TrapFragment.newInstance());
                    setViewCurrentTabGuests(TAB_TRAP);
                    break;
                case R.id.rl_tab_statistic:
                    transaction.replace(R.id.fl_container_guests, StatisticFragment.newInstance());
                    setViewCurrentTabGuests(TAB_PROFILE);
                    break;
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // commitAllowingStateLoss does not throw when called after the host has saved its
            // state; the change may then be missing after a restore.
            transaction.commitAllowingStateLoss();
            currentTabId = id;
        } catch (Throwable e) {
            // Errors are logged and swallowed rather than propagated out of the click handler or
            // onViewCreated.
            Tools.logCrash(TAG, "ERROR!!! openTab()", e);
        }
    }

    /**
     * Clears all three tab views first so exactly one is selected afterwards; for example tab 1
     * leaves only rlTabTrap selected, while 2 or any unknown value leaves rlTabProfile selected.
     */
    public void setViewCurrentTabGuests(int tab){
        rlTabGuest.setSelected(false);
        rlTabTrap.setSelected(false);
        rlTabProfile.setSelected(false);
        if (tab == TAB_GUEST) {
            rlTabGuest.setSelected(true);
        }
        else if(TAB_TRAP == tab){
            rlTabTrap.setSelected(true);
        }
        else{
            rlTabProfile.setSelected(true);
        }
    }
}

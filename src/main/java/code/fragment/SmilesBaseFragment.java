/*
 * Hosts a tabbed emoji picker: a ViewPager holding nine SmilesFragment pages, one per emoji
 * category, tied to a TabLayout whose tabs show category icons. An OnEmojiClickListener comes from
 * newInstance or, if none was passed, from the parent fragment or the hosting activity on attach.
 * That listener is handed to every page and used by the backspace button. Views are bound in
 * onCreateView and released in onDestroyView, and the pages and tab icons are built in
 * onViewCreated, after binding. Most other lifecycle overrides only log and delegate to the
 * superclass.
 */
package code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.adapter.ViewPagerAdapter;
import code.utils.Tools;
import code.view.emoji.model.OnEmojiClickListener;

import com.google.android.material.tabs.TabLayout;

public class SmilesBaseFragment extends Fragment {
    public static final String TAG = "SmilesBaseFragment";
    private static final int LAYOUT = R.layout.fragment_smiles_base;
    private Unbinder unbinder;
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Set by newInstance or filled in onAttach; it is not stored in the arguments, so a fragment
     * recreated through the no-argument constructor gets it only from onAttach's fallbacks and may
     * keep it null.
     */
    private OnEmojiClickListener callback;

    public static Fragment newInstance(OnEmojiClickListener callback) {
        Tools.log(TAG, "newInstance()");
        SmilesBaseFragment fragment = new SmilesBaseFragment();
        fragment.callback = callback;
        return fragment;
    }

    public SmilesBaseFragment() {
        Tools.log(TAG, "SmilesBaseFragment()");
    }

    /**
     * Returns a new transaction on the activity's fragment manager, or null while the fragment has
     * no activity.
     */
    @Nullable
    public FragmentTransaction getTransaction() {
        if (getActivity() == null) {
            return null;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        return fragmentManager.beginTransaction();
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
        // The parent fragment wins over the activity, and a listener already set by newInstance is
        // never replaced.
        if (callback == null && getParentFragment() instanceof OnEmojiClickListener) {
            callback = (OnEmojiClickListener) getParentFragment();
        } else if (callback == null && context instanceof OnEmojiClickListener) {
            callback = (OnEmojiClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        // Kept so onDestroyView can release the bound views and the backspace click listener.
        unbinder = ButterKnife.bind(this, view);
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
        // Clears the bound fields and the backspace listener so the destroyed view hierarchy is no
        // longer referenced.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages go through the child fragment manager so they belong to this fragment. Types 1 to
        // 9 each give one category; type 0, which SmilesFragment treats as all categories
        // together, is not added here.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(1, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(2, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(3, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(4, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(5, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(6, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(7, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(8, callback), "");
        viewPagerAdapter.addFragment(SmilesFragment.newInstance(9, callback), "");
        // The adapter must be set before setupWithViewPager, since tabs are created from its
        // pages.
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();
        // Creates one tab per page; the custom icons are applied only afterwards because this call
        // rebuilds the tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * For each tab index, asks the page at that index for its icon resource and installs an
     * inflated ImageView as the tab's custom view. Pages that are not SmilesFragment keep the
     * default tab.
     */
    private void setupTabIcons() {
        final int n = tabLayout.getTabCount();
        for (int i = 0; i < n; ++i) {
            Fragment fragment = viewPagerAdapter.getItem(i);
            if (fragment instanceof SmilesFragment) {
                int iconRes = ((SmilesFragment) fragment).getTabIconRes();

                // The cast assumes the root of custom_tab_smiles is an ImageView.
                ImageView tabItem = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_smiles, null);
                tabItem.setImageResource(iconRes);
                tabLayout.getTabAt(i).setCustomView(tabItem);
            }
        }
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

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @OnClick(R.id.iv_backspace)
    public void clickRemoveEmojiComment() {
        if (callback != null) {
            callback.backspace();
        }
    }
}

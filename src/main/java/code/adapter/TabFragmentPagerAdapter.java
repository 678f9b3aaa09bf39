/*
 * Pager of tab fragments that takes the tab titles from the fragments themselves, for the base
 * class to use with or without a counter.
 */
package code.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import code.adapter.base.BaseTabbedPagerAdapter;
import code.utils.interfaces.ITabListFragment;

import java.util.List;

public class TabFragmentPagerAdapter<T extends Fragment & ITabListFragment> extends BaseTabbedPagerAdapter<T> {

    public TabFragmentPagerAdapter(FragmentManager fragmentManager, List<T> mFragmentList) {
        super(fragmentManager, mFragmentList);
    }

    @Override
    protected CharSequence getPageTitleWithCounter(int position, int count) {
        return ((ITabListFragment) getItem(position)).getTitle(count);
    }

    /**
     * With no count to show, the fragment is asked for its title with 0.
     */
    @Override
    protected CharSequence getEmptyPageTitle(int position) {
        return ((ITabListFragment) getItem(position)).getTitle(0);
    }
}

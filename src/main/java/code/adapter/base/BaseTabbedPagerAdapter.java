/*
 * Supplies fragments from a list to a tabbed ViewPager and builds tab titles from them. In single
 * mode only the first fragment counts as a page, and every position is reported as changed, so the
 * pager rebuilds its pages when the mode flips. A title uses the counter form only for a
 * CounterSource fragment with a nonzero count; subclasses supply both title forms.
 */
package code.adapter.base;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import code.fragment.base.CounterSource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabbedPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> items;
    private boolean singleMode = false;

    public BaseTabbedPagerAdapter(FragmentManager fm, List<T> items) {
        super(fm);
        // A null list is replaced with an empty one so that addItem and getCount can work on it.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public BaseTabbedPagerAdapter setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        notifyDataSetChanged();
        return this;
    }

    public BaseTabbedPagerAdapter addItem(T fragment) {
        items.add(fragment);
        return this;
    }

    public BaseTabbedPagerAdapter remove(FragmentManager fm, int position) {
        if (!items.isEmpty() && position >= 0 && position < items.size()) {
            // Positions outside the list are ignored; otherwise the fragment is removed from the
            // manager before it leaves the list.
            fm.beginTransaction().remove(items.get(position)).commit();
            items.remove(position);
        }
        return this;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // E.g. three fragments in single mode give 1, and none give 0.
        return singleMode && !items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return singleMode ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        Fragment item = items.get(position);
        if (item instanceof CounterSource) {
            int count = ((CounterSource) item).getItemCount();
            if (count != 0) {
                return getPageTitleWithCounter(position, count);
            }
        }
        return getEmptyPageTitle(position);
    }

    protected abstract CharSequence getEmptyPageTitle(int position);

    protected abstract CharSequence getPageTitleWithCounter(int position, int count);

    @Deprecated()
    protected CharSequence createTitle(int count, String format, String title) {
        Spannable tabTitle = new SpannableString(String.format(format, count, title));
        // Bolds only as many leading characters as the count has digits, e.g. count 12 bolds the
        // first 2, which assumes the format puts the count first.
        tabTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tabTitle;
    }
}

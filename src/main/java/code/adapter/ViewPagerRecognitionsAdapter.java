/*
 * Holds recognition fragments and their titles for a pager, and builds custom tab views that show
 * a title and a counter badge. addFragment and clear change the fragment and title lists together,
 * which keeps each position's fragment and title at the same index. Callers notify the pager
 * themselves.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import code.R;
import code.fragment.base.AbstractRecognitionFragment;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerRecognitionsAdapter
        extends FragmentPagerAdapter {
    public static final String TAG = "ViewPagerRecognitionsAdapter";

    private List<AbstractRecognitionFragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();

    private Context context;

    public ViewPagerRecognitionsAdapter(@NonNull Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void addFragment(@NonNull AbstractRecognitionFragment fragment, @NonNull String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public void clear() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    @Override
    public AbstractRecognitionFragment getItem(int position) {
        Tools.log(TAG, "getItem(" + Integer.toString(position) + ")");
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public View getTabView(int position, int count) {
        Tools.log("FragmentSectionRecognitions",
                "getTabView(" + Integer.toString(position)
                + ", " + Integer.toString(count) + ")"
        );
        // Inflated with no parent, so the layout params of the root in XML are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab_recognitions, null);
        TextView text = v.findViewById(R.id.tv_text);
        text.setText(mFragmentTitleList.get(position));
        // The badge state comes from updateCounter, which callers can run again on this view when
        // the count changes.
        updateCounter(v, count);
        return v;
    }

    public void updateCounter(@NonNull View view, int count) {
        TextView counter = view.findViewById(R.id.tv_counter);
        // Zero or negative counts hide the badge. A count of 150 is shown as 99, and 7 as 7.
        if (count <= 0) {
            counter.setVisibility(View.GONE);
        } else {
            String countStr;
            // counter shows at most 99
            if (count > 99) {
                countStr = Integer.toString(99);
            } else {
                countStr = Integer.toString(count);
            }
            counter.setText(countStr);
            // Visibility is set back explicitly, because a badge hidden by an earlier count of 0
            // would otherwise stay gone.
            counter.setVisibility(View.VISIBLE);
        }
    }
}

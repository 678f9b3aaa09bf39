/*
 * ButterKnife binding that assigns FragmentSectionNews's view fields from an inflated view and
 * later clears them. The constructor runs on the UI thread and must finish before the fragment
 * touches those fields, and unbind may be called only once.
 */
package code.fragment.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FragmentSectionNews_ViewBinding implements Unbinder {
    private FragmentSectionNews target;

    @UiThread
    public FragmentSectionNews_ViewBinding(FragmentSectionNews fragmentSectionNews, View view) {
        this.target = fragmentSectionNews;
        // Each lookup throws, naming the field, if the id is missing from the view or the view has
        // another class, so a layout change surfaces at bind time rather than as a later null
        // field.
        fragmentSectionNews.spinner = Utils.findRequiredViewAsType(view, R.id.spinner_nav, "field 'spinner'", Spinner.class);
        fragmentSectionNews.llTitle = Utils.findRequiredViewAsType(view, R.id.ll_custom_toolbar, "field 'llTitle'", LinearLayout.class);
        fragmentSectionNews.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_custom_title, "field 'tvTitle'", TextView.class);
        fragmentSectionNews.toolbar = Utils.findRequiredViewAsType(view, R.id.fragment_section_news_toolbar, "field 'toolbar'", Toolbar.class);
        fragmentSectionNews.fl = Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'fl'", FrameLayout.class);
    }

    @CallSuper
    public void unbind() {
        FragmentSectionNews fragmentSectionNews = this.target;
        // Setting target to null before clearing the fields makes a second unbind reach the
        // exception below instead of silently running again.
        if (fragmentSectionNews != null) {
            this.target = null;
            fragmentSectionNews.spinner = null;
            fragmentSectionNews.llTitle = null;
            fragmentSectionNews.tvTitle = null;
            fragmentSectionNews.toolbar = null;
            fragmentSectionNews.fl = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

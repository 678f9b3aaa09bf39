/*
 * Connects FansFragment's annotated view fields to views in the inflated layout, and the header
 * view's click to clickHeader; unbind undoes both. The constructor looks up each id and fails if a
 * view is missing or has the wrong type. The header view is kept in view7f0a03ed so its listener
 * can be removed later. FansFragment calls unbind from onDestroyView.
 */
package code.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class FansFragment_ViewBinding implements Unbinder {
    private FansFragment target;

    private View view7f0a03ed;

    @UiThread
    public FansFragment_ViewBinding(final FansFragment target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_fans, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_fans, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_fans, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'recyclerView'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_fans, "field 'tvError'", TextView.class);
        target.tvLabelHeader = Utils.findRequiredViewAsType(source, R.id.tv_label_header_fans, "field 'tvLabelHeader'", TextView.class);
        target.tvContentHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_header_fans, "field 'tvContentHeader'", TextView.class);
        // One lookup serves both the llHeader field and the click handler, so the error text names
        // both.
        view = Utils.findRequiredView(source, R.id.ll_header_fans, "field 'llHeader' and method 'clickHeader'");
        target.llHeader = Utils.castView(view, R.id.ll_header_fans, "field 'llHeader'", LinearLayout.class);
        view7f0a03ed = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not open two
        // publish dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHeader();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.swipeRefreshLayoutDate = null;
        target.swipeRefreshLayoutLoading = null;
        target.swipeRefreshLayoutEmpty = null;
        target.recyclerView = null;
        target.tvError = null;
        target.tvLabelHeader = null;
        target.tvContentHeader = null;
        target.llHeader = null;

        // Removing the listener drops the reference it holds to the fragment.
        view7f0a03ed.setOnClickListener(null);
        view7f0a03ed = null;
    }
}

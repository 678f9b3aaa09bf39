/*
 * Binds FeelingsFragment's annotated fields to views in the inflated layout and routes clicks on
 * the post button to clickBtnPost. The constructor looks up each required view by id and assigns
 * it straight to the fragment's fields. unbind clears those fields and the click listener, and a
 * second call throws. ButterKnife.bind in onCreateView returns this object, and the fragment calls
 * unbind in onDestroyView.
 */
package code.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class FeelingsFragment_ViewBinding implements Unbinder {
    private FeelingsFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View tvBtnPostView;

    @UiThread
    public FeelingsFragment_ViewBinding(final FeelingsFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_feelings, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_feelings, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_feelings, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_feelings, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_feelings, "field 'tvEmpty'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_btn_post_recognitions, "field 'tvBtnPost' and method 'clickBtnPost'");

        target.tvBtnPost = Utils.castView(view, R.id.tv_btn_post_recognitions, "field 'tvBtnPost'", TextView.class);
        tvBtnPostView = view;
        // The debouncing listener ignores a click that arrives too soon after the previous one, so
        // a double tap opens the payment screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnPost();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeelingsFragment target = this.target;
        if (target  == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;

            target.swipeRefreshLayoutDate = null;
            target.swipeRefreshLayoutLoading = null;
            target.swipeRefreshLayoutEmpty = null;
            target.recyclerView = null;
            target.tvEmpty = null;
            target.tvBtnPost = null;

            tvBtnPostView.setOnClickListener(null);
            tvBtnPostView = null;
        }
    }
}

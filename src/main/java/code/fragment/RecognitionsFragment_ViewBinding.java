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

public class RecognitionsFragment_ViewBinding implements Unbinder {
    private RecognitionsFragment target;

    private View view7f0a078b;

    @UiThread
    public RecognitionsFragment_ViewBinding(final RecognitionsFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the view is missing or of another type, so the layout
        // must contain all six ids.
        target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_recognitions, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_recognitions, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_recognitions, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recognitions, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_recognitions, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_post_recognitions, "field 'tvBtnPost' and method 'clickBtnPost'");
        target.tvBtnPost = Utils.castView(view, R.id.tv_btn_post_recognitions, "field 'tvBtnPost'", TextView.class);
        // Kept so unbind can remove the click listener from the same view.
        view7f0a078b = view;
        // The debouncing listener drops rapid repeated taps, so clickBtnPost is not run twice for
        // one double tap.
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
        RecognitionsFragment target = this.target;
        // A second unbind fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayoutDate = null;
        target.swipeRefreshLayoutLoading = null;
        target.swipeRefreshLayoutEmpty = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.tvBtnPost = null;

        // Removes the listener so the view no longer calls into a fragment whose bindings are
        // cleared.
        view7f0a078b.setOnClickListener(null);
        view7f0a078b = null;
    }
}

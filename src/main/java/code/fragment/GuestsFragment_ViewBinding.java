/*
 * Connects GuestsFragment's annotated view fields to the views in its inflated layout, and clears
 * them again. GuestsFragment gets one from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package code.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class GuestsFragment_ViewBinding implements Unbinder {

    private GuestsFragment target;

    @UiThread
    public GuestsFragment_ViewBinding(GuestsFragment target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing or the view has another type, and the field
        // name is given in the message, so a layout mismatch fails at bind time.
        target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_guests, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_guests, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_guests, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_guests, "field 'recyclerView'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_guests, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuestsFragment target = this.target;
        // Unbinding works once. A second call throws because target was cleared, and
        // GuestsFragment avoids this by nulling its unbinder after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeRefreshLayoutDate = null;
        target.swipeRefreshLayoutLoading = null;
        target.swipeRefreshLayoutEmpty = null;
        target.recyclerView = null;
        target.tvError = null;
    }
}

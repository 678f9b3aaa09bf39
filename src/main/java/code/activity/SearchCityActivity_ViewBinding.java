/*
 * Binds the activity's views for ButterKnife. The constructor looks up each annotated view by id
 * in the given root and assigns it to the matching protected field of SearchCityActivity, and
 * unbind clears those fields again.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.stickyIndex.StickyIndex;

public class SearchCityActivity_ViewBinding implements Unbinder {
	private SearchCityActivity target;

	@UiThread
	public SearchCityActivity_ViewBinding(SearchCityActivity target) {
		// The one-argument form searches the whole window by using its decor view as root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, naming the field
		// in the message, so the layout and the fields must stay in step.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_search_city, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
		target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_search_city, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
		target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_search_city, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_city, "field 'recyclerView'", RecyclerView.class);
		target.indexContainer = Utils.findRequiredViewAsType(source, R.id.sticky_index_container, "field 'indexContainer'", StickyIndex.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchCityActivity target = this.target;
		// A second unbind throws, since the first one cleared the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.swipeRefreshLayoutDate = null;
		target.swipeRefreshLayoutLoading = null;
		target.swipeRefreshLayoutEmpty = null;
		target.recyclerView = null;
		target.indexContainer = null;
	}
}

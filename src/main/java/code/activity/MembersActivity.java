/*
 * Shows two tabbed lists for one id, each a ListItemsFragment whose LoadListRequest uses
 * GET_MEMBERS_ALL_GROUP or GET_MEMBERS_FRIEND_GROUP. open puts the id into the launching intent as
 * EXTRA_ID, and readBundle copies it into the id field. initUI then builds both fragments from
 * that field and connects the pager to the tab bar. onRefreshCalled asks the pager adapter to
 * refresh, so it depends on initUI having created it.
 */
package code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import code.GuestsVkApp;
import code.R;
import code.activity.base.BasePresenterActivity;
import code.adapter.TabFragmentPagerAdapter;
import code.di.component.PresenterComponent;
import code.fragment.ListItemsFragment;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadListRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.RefreshListener;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MembersActivity extends BasePresenterActivity
		implements RefreshListener {
	
	public static final String TAG = "FragmentSectionGroups";

	private static final String EXTRA_ID = "EXTRA_ID";
	private static final int LAYOUT = R.layout.fragment_tabs;

	@BindView(R.id.view_pager)
	protected ViewPager pager;
	@BindView(R.id.tab_layout)
	protected TabLayout tabs;
	@BindView(R.id.toolbar)
	protected Toolbar toolbar;
	@BindView(R.id.progress_bar_status)
	protected ProgressBar pb;

	private long id;
	private TabFragmentPagerAdapter<ListItemsFragment> pagerAdapter;

    /**
     * object is passed unchanged to Tools.startActivityForResult together with request code 33;
     * the id is the only extra placed on the intent.
     */
    public static void open(Object object, long id) {
		Tools.log(TAG, "open()");
		Intent intent = new Intent(GuestsVkApp.getContext(), MembersActivity.class);
		intent.putExtra(EXTRA_ID, id);
		Tools.startActivityForResult(object, intent, 33);
	}

	@Override
	public void enableControls(boolean show, int percent) {
	}

	@Override
	protected int getLayout() {
		return LAYOUT;
	}

	@Override
	protected String getTAG() {
		return TAG;
	}

	@Override
	protected Toolbar initToolbar() {
		return toolbar;
	}

	@Override
	protected void initUI(Bundle savedInstanceState) {
		// Tab order follows list order: index 0 holds the GET_MEMBERS_ALL_GROUP request and index
		// 1 the GET_MEMBERS_FRIEND_GROUP one. Both are built with the id field, which stays at its
		// default 0 if readBundle has not set it.
		final List<ListItemsFragment> list = new ArrayList<>();
		list.add(ListItemsFragment.newInstance(
				R.string.text_list_followers_empty,
				R.string.followers,
				R.plurals.followers,
				Analytics.ScreenName.LIST_MEMBERS_ALL_GROUP,
				new LoadListRequest(id, VkLoadRequest.GET_MEMBERS_ALL_GROUP.toString())
		));
		list.add(ListItemsFragment.newInstance(
				R.string.text_list_friends_empty,
				R.string.friends,
				R.plurals.friends,
				Analytics.ScreenName.LIST_MEMBERS_FRIENDS_GROUP,
				new LoadListRequest(id, VkLoadRequest.GET_MEMBERS_FRIEND_GROUP.toString())
		));

		pagerAdapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager(), list);
		pagerAdapter.notifyDataSetChanged();
		pager.setAdapter(pagerAdapter);
		// setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
		// set on the pager before this call.
		tabs.setupWithViewPager(pager);
	}

	@Override
	protected void inject(PresenterComponent presenterComponent) {
		presenterComponent.inject(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Tools.log(TAG, "onPrepareOptionsMenu()");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRefreshCalled() {
		// pagerAdapter is assigned only in initUI, so this callback must not arrive before initUI
		// has run.
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void readBundle(Bundle bundle) {
		// Reads from getIntent() rather than the bundle argument; a missing extra yields 0.
		id = getIntent().getLongExtra(EXTRA_ID, 0);
	}

	@Override
	protected void sendAnalytics() {
		Tools.trackEvent(getApplication(), this, Analytics.ScreenName.GROUP_MEMBERS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.GROUP_MEMBERS, -1L);
	}
}

/*
 * Hosts BannedNewsfeedFragment inside BasePresenterActivity. This subclass supplies the base
 * class's hooks: the layout, the tag, the toolbar title, the fragment transaction in initUI and a
 * screen-open analytics event. The base class decides when those hooks run. enableControls and
 * inject are left empty.
 */
package code.activity.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import code.GuestsVkApp;
import code.R;
import code.activity.base.BasePresenterActivity;
import code.di.component.PresenterComponent;
import code.fragment.BannedNewsfeedFragment;
import code.utils.Analytics;
import code.utils.Tools;

public class FilterNewsfeedActivity extends BasePresenterActivity {

	public static final String TAG = "FilterNewsfeedActivity";
	private static final @LayoutRes
	int LAYOUT = R.layout.activity_with_one_fragment;

	@BindView(R.id.toolbar)
	protected Toolbar toolbar;

	/**
	 * The intent uses the application context, so no caller context is needed. fragObject is
	 * handed unchanged to Tools.startActivityForResult with request code 34.
	 */
	public static void open(Object fragObject) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(GuestsVkApp.getContext(), FilterNewsfeedActivity.class);
		Tools.startActivityForResult(fragObject, intent, 34);
	}

	@Override
	public void enableControls(boolean isEnable, int turnVisible) {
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
		// The bound toolbar must already be set here, since it is dereferenced without a check.
		toolbar.setTitle(getString(R.string.title_activity_filter_newsfeed));

		return toolbar;
	}

	@Override
	protected void initUI(Bundle savedInstanceState) {
		// replace removes any fragment already in fl_container. commit is asynchronous, so the
		// fragment attaches after this method returns.
		getTransaction().replace(R.id.fl_container, BannedNewsfeedFragment.newInstance(), "FragmentSectionGuests").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	@Override
	protected void inject(PresenterComponent presenterComponent) {

	}

	@Override
	protected void sendAnalytics() {
		try {
			// Failures are swallowed so that analytics can never break opening the screen.
			Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FILTER_NEWS_ACTIVITY, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.FILTER_NEWS_ACTIVITY, -1L);
		} catch (Throwable ignored) {
		}
	}
}

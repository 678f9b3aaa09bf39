/*
 * Screen that shows a list of links for one object by hosting a single LinksListFragment inside
 * the shared one-fragment layout. Callers start it through open, which packs an id and a type into
 * the intent; readBundle reads them back, and initUI passes both to the fragment. The remaining
 * overrides supply the layout, log tag, toolbar title and screen-open analytics event to
 * BaseActivity.
 */
package code.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import code.GuestsVkApp;
import code.R;
import code.activity.base.BaseActivity;
import code.fragment.LinksListFragment;
import code.utils.Analytics;
import code.utils.Tools;

public class LinksProfileActivity extends BaseActivity {
    public static final String TAG = "LinksProfileActivity";
    private static final int LAYOUT = R.layout.activity_with_one_fragment;
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_OBJECT = "EXTRA_OBJECT";
    private long id;
    private int type;
    @BindView(R.id.toolbar) protected Toolbar toolbar;

    /**
     * Starts the screen for a result with request code 32; the type is stored under EXTRA_OBJECT
     * and read back as an int in readBundle.
     */
    public static void open(Object object, long id, int type) {
        Tools.log(TAG, "open()");
        Tools.startActivityForResult(object, new Intent(GuestsVkApp.getContext(), LinksProfileActivity.class)
                .putExtra(EXTRA_ID, id).putExtra(EXTRA_OBJECT, type), 32);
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
        toolbar.setTitle(getString(R.string.title_activity_links_profile));
        return toolbar;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Replaces whatever is in fl_container with a fragment built from id and type as
        // readBundle set them; before that they are still 0.
        getTransaction().replace(R.id.fl_container, LinksListFragment.create(id, type), "LinksListFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    @Override
    protected void readBundle(Bundle bundle) {
        // Bundle getters return 0 when a key is absent, so a missing extra gives id 0 and type 0
        // rather than an error.
        id = bundle.getLong(EXTRA_ID);
        type = bundle.getInt(EXTRA_OBJECT);
    }

    @Override
    protected void sendAnalytics() {
        // Logs the screen-open event with the same screen name as both screen and label.
        Tools.trackEvent(getApplication(), this, Analytics.ScreenName.LINKS_PROFILE,
                Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.LINKS_PROFILE, -1);
    }
}

/*
 * Shows a web page in a WebView with three swipe-to-refresh containers for the loading, loaded and
 * failed states; only one is visible at a time. loadTerms switches to loading, installs a fresh
 * WebViewClient and loads the URL. The client then moves the screen to loaded, or on error to the
 * empty state with a toast. currentSwipeRefreshLayout tracks the visible container, so its spinner
 * can be stopped and its pull enabled only while the page is at the top. A pull on any container
 * reloads the page.
 */
package code.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

public class TermsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "TermsActivity";
    private static final int LAYOUT = R.layout.activity_terms;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout_data_terms)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_terms)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_terms)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.wv_terms)
    protected WebView webView;

    /**
     * Must be set before changeStateData first runs, because that method stops this layout's
     * spinner before switching. initUI sets it to the loading layout.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Kept so onStop can remove the same listener instance that onStart added.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Starts the screen for a result with request code 12, the same code the Fragment overload
     * uses.
     */
    public static void open(@NonNull Activity activity) {
        Tools.log(TAG, "open()");
        activity.startActivityForResult(new Intent(activity, TermsActivity.class), 12);
    }

    public static void open(@NonNull Fragment fragment) {
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(new Intent(fragment.getContext(), TermsActivity.class), 12);
    }

    /**
     * Stops the spinner of the layout shown now, then shows exactly one of the three. State 0
     * shows loading and disables its pull so no reload starts mid-load. State 1 shows the page,
     * and any other value, such as the 3 sent on error, shows the empty layout.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(".concat(Integer.toString(state)).concat(")"));
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (state) {
            case 0: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            }
            case 1: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            }
            default: {
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
            }
        }
    }

    /**
     * A new client is made per load, so loadFailed starts false on every reload. If onPageFinished
     * follows onReceivedError for the same load, the flag keeps the empty state instead of
     * switching to the page.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            private boolean loadFailed;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadFailed) {
                    changeStateData(1);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Tools.showToast(
                        "Произошла ошибка " + description,
                        false
                );
                loadFailed = true;
                changeStateData(3);
            }
        };
    }

    /**
     * Sets the accent colour on all three layouts and makes the loading layout current before
     * loadTerms, which depends on it.
     */
    private void initUI() {
        toolbar.setTitle(getString(R.string.title_terms_screen));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        loadTerms();
    }

    /**
     * Resets to the loading state first, then enables JavaScript and replaces the client before
     * the URL is requested.
     */
    private void loadTerms() {
        changeStateData(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(getWebViewClient());
        webView.loadUrl(getString(R.string.privacy_police_url));
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.TERMS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.TERMS, -1L);
        } catch (Throwable e) {
            // analytics failures are ignored
        }
    }

    /**
     * Non-tablet devices are locked to portrait. The layout is set and bound before initUI, which
     * reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LAYOUT);
        ButterKnife.bind(this);
        initUI();
        sendAnalytics();
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause");
        super.onPause();
    }

    /**
     * A pull on any of the three layouts triggers a full reload, which first returns to the
     * loading state.
     */
    @Override
    public void onRefresh() {
        loadTerms();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();
        // pull-to-refresh is only allowed while the page is scrolled to the top
        currentSwipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The listener sits on the tree observer of whichever layout is current at
                // onStart. It reads the WebView's own scroll offset, so only a page at offset 0
                // allows the pull.
                if (webView.getScrollY() == 0){
                    currentSwipeRefreshLayout.setEnabled(true);
                }else{
                    currentSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Removes the stored listener from the current layout's tree observer before the activity
     * stops.
     */
    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        currentSwipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        super.onStop();
    }
}

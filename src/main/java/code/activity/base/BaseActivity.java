/*
 * Base screen that runs one fixed start-up sequence in onCreate: it sets the layout from
 * getLayout, binds views, passes the launch intent's extras to readBundle, calls initUI, installs
 * the toolbar from initToolbar, then sends analytics. Subclasses supply the abstract hooks and may
 * override readBundle and initToolbar. Lifecycle callbacks are logged under the subclass tag. The
 * class keeps its own destroyed flag.
 */
package code.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import code.utils.Tools;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Returned by isDestroyed(), which overrides the framework method; cleared in onCreate and set
     * in onDestroy before the framework teardown runs.
     */
    private boolean isDestroyed = false;
    /**
     * Read in onCreate only after initUI has run, so a subclass may change it in a field
     * initializer or inside initUI; it is ignored when initToolbar returns null.
     */
    protected boolean hasBackToolbarButton = true;

    /**
     * Uses the runtime class, so log lines and crash reports name the concrete subclass rather
     * than this base class.
     */
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Called as the last step of onCreate; anything it throws is swallowed so analytics can never
     * abort screen creation.
     */
    protected abstract void sendAnalytics();

    public FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * Uses the focused view's window token; with no focused view nothing happens, and any failure
     * is logged instead of thrown.
     */
    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable ex) {
            Tools.logCrash(getTAG(), "ERROR!!! hideKeyboard()", ex);
        }
    }

    /**
     * Used by onCreate before ButterKnife.bind, so the bound fields resolve against this layout.
     */
    @LayoutRes
    protected abstract int getLayout();

    /**
     * Runs after views are bound and extras are read, and before the toolbar is installed; a
     * throwable is logged and the rest of onCreate still runs.
     */
    protected abstract void initUI(Bundle savedInstanceState);

    /**
     * The default null skips action bar setup entirely.
     */
    protected Toolbar initToolbar() {
        return null;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(getTAG(), "onCreate()");
        super.onCreate(savedInstanceState);

        isDestroyed = false;

        setContentView(getLayout());
        ButterKnife.bind(this);

        // Extras are read before initUI so that state from readBundle is available there; if
        // readBundle throws, the error is logged and finish() is called, though the remaining
        // onCreate steps still run.
        Tools.doIfNotNull(getIntent().getExtras(), extras -> {
            try {
                if (extras != null) {
                    readBundle(extras);
                } else {
                    Tools.logE(getTAG(), "bundle == null");
                    finish();
                }
            } catch (Throwable ex) {
                Tools.logCrash(getTAG(), "ERROR!!! getBundle()", ex);
                finish();
            }
        });


        try {
            initUI(savedInstanceState);
        } catch (Throwable ex) {
            Tools.logCrash(getTAG(), "ERROR!!! initUI()", ex);
        }

        // The toolbar becomes the action bar, and its up arrow follows hasBackToolbarButton.
        Tools.doIfNotNull(initToolbar(), toolbar -> {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackToolbarButton);
            }
        });

        try {
            sendAnalytics();
        } catch (Throwable ignore) {

        }
    }

    @Override
    protected void onDestroy() {
        Tools.log(getTAG(), "onDestroy()");
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Tools.log(getTAG(), "onOptionsItemSelected()");
        // The toolbar up arrow hides the soft keyboard first, then behaves like a back press and
        // consumes the event.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Tools.log(getTAG(), "onPause()");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Tools.log(getTAG(), "onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Tools.log(getTAG(), "onResume()");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Tools.log(getTAG(), "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Tools.log(getTAG(), "onStop()");
        super.onStop();
    }

    /**
     * Default does nothing; onCreate calls it with the launch intent's extras before initUI.
     */
    protected void readBundle(Bundle bundle) {

    }

    /**
     * Focus and the keyboard request run 500 ms later on a Handler bound to the calling thread's
     * looper; errors inside the delayed task are ignored, and only errors while posting are
     * logged.
     */
    protected void showKeyboard(EditText editText) {
        try {
            new Handler().postDelayed(() -> {
                try {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)
                            BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } catch (Throwable ignore) {
                }
            }, 500);
        } catch (Throwable ex) {
            Tools.logCrash(getTAG(), "ERROR!!! showKeyboard()", ex);
        }
    }
}

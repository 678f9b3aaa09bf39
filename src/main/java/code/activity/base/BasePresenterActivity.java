/*
 * Extends the base screen with dependency injection and the basic view contract. onCreate builds a
 * presenter component from the application component and a module wrapping this activity, then
 * injects this class and lets the subclass inject itself. Only after that does the base sequence
 * run. The class also shows messages as toasts, records the enabled flag and shows list-selection
 * dialogs.
 */
package code.activity.base;

import android.os.Bundle;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import code.GuestsVkApp;
import code.di.component.PresenterComponent;
import code.di.module.PresenterModule;
import code.presentation.view.base.BasicView;
import code.utils.Tools;
import code.utils.interfaces.ResultCallback;

import java.util.Arrays;
import java.util.List;

public abstract class BasePresenterActivity extends BaseActivity implements BasicView {

    /**
     * Called once per onCreate with the same component this class was injected from, before the
     * layout or initUI exist.
     */
    protected abstract void inject(PresenterComponent presenterComponent);

    /**
     * Only records the flag; the message argument of enableControls is not used here.
     */
    private boolean isEnabled = true;

    @Override
    public void enableControls(boolean isEnable, int message) {
        this.isEnabled = isEnable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Injection happens before super.onCreate, so readBundle, initUI and sendAnalytics in the
        // base sequence can already use injected members.
        PresenterComponent presenterComponent = GuestsVkApp.getAppComponent().plus(new PresenterModule(this));
        presenterComponent.inject(this);
        inject(presenterComponent);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void showMessage(String message, boolean isError) {
        Tools.showToast(message, isError);
    }

    /**
     * The callback receives the tapped index and its string; picking the second entry of a
     * three-item list calls onResult(1, selectList.get(1)).
     */
    protected void showSelect(CharSequence title, ResultCallback<String> callback, List<String> selectList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(selectList.toArray(new String[selectList.size()]), (dialog, position) -> callback.onResult(position, selectList.get(position)));
        builder.show();
    }

    /**
     * Loads a string-array resource and delegates to the list overload.
     */
    protected void showSelect(CharSequence title, ResultCallback<String> callback, @ArrayRes int selectList) {
        showSelect(title, callback, Arrays.asList(getResources().getStringArray(selectList)));
    }
}

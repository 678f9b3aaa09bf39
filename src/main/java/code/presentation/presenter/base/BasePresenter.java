/*
 * Base for presenters that attach to a view and get results in two ways: local broadcasts,
 * filtered by the subclass's IntentFilter and sent to onSuccess or onFailure, and Retrofit calls
 * run through executeCall. onAttach registers the receiver and onDetach unregisters it. Call
 * callbacks check the attached flag, so results are dropped while detached. onAttachWithData
 * stores a Bundle and runs the onAttachData hook before attaching.
 */
package code.presentation.presenter.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import code.GuestsVkApp;
import code.R;
import code.api.ApiFactory;
import code.api.GuestsApiException;
import code.api.GuestsApiResultListener;
import code.api.GuestsVkService;
import code.presentation.view.base.BasicView;
import code.utils.Tools;

import java.io.Serializable;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public abstract class BasePresenter<V extends BasicView> implements Presenter<V>, LivePresenter<V> {

    public static final String TAG = "BasePresenter";

    private boolean attached = false;
    protected V view;
    protected final GuestsVkService service = ApiFactory.getGuestsVkService();
    private Context context;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Success needs a result code extra equal to 1; a missing extra defaults to -1 and
            // counts as failure. Both branches read the same payload key, as a Parcelable on
            // success and as a Serializable on failure.
            final boolean success = intent.getIntExtra("REQUEST_RESULT_CODE", -1) == 1;
            if (success) {
                onSuccess(action, intent.getExtras(), intent.getParcelableExtra("REQUEST_RESULT_PAYLOAD"));
            } else {
                onFailure(action, intent.getSerializableExtra("REQUEST_RESULT_PAYLOAD"));
            }
        }
    };
    private Bundle data;

    protected BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * Static accessor, used by the anonymous Retrofit callback in executeCall through
     * BasePresenter.this.
     */
    static boolean isPresenterAttached(BasePresenter presenter) {
        return presenter.attached;
    }

    @Override
    @CallSuper
    public void onAttach(V view) {
        this.view = view;
        this.attached = true;
        // The filter is requested from the subclass at each attach, so the subscribed actions are
        // fixed when registration happens.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, provideIntentFilterToSubscribe());
    }

    /**
     * The order matters: data is stored and onAttachData runs before onAttach, so the view field
     * is not yet set to the new view inside that hook.
     */
    public void onAttachWithData(V view, Bundle data) {
        this.data = data;
        onAttachData(data);
        onAttach(view);
    }

    protected void onAttachData(Bundle data) {

    }

    @Override
    @CallSuper
    public void onDetach() {
        this.attached = false;
        // attached is cleared first, and any exception from unregistering is swallowed, so
        // onDetach always returns normally.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Throwable ignore) {
        }
    }

    protected abstract IntentFilter provideIntentFilterToSubscribe();

    protected abstract void onSuccess(String action, Bundle bundle, Parcelable result);

    protected abstract void onFailure(String action, Serializable result);

    /**
     * Passes code 0, the value of BasicView.CONTROLS_CODE_PROGRESS.
     */
    protected void enableControls(boolean enable) {
        view.enableControls(enable, 0);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Enqueues the call asynchronously. A 2xx response gives the body to onResult. Any other
     * response becomes a GuestsApiException built from the error body text and the HTTP code.
     */
    protected <T> void executeCall(Call<T> call, GuestsApiResultListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!isPresenterAttached(BasePresenter.this)) {
                    // Presenter is detached, so nothing is reported
                    return;
                }
                if (response.isSuccessful()) {
                    listener.onResult(response.body());
                } else {
                    try {
                        // If reading the error body throws, the fallback keeps the HTTP code but
                        // swaps the text for the connection_error string.
                        GuestsApiException exception = new GuestsApiException(response.errorBody().string(), response.code());
                        listener.onFailure(exception);
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERRROR!!! executeCall()", e);
                        GuestsApiException exception = new GuestsApiException(GuestsVkApp.getContext().getString(R.string.connection_error), response.code());
                        listener.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (!isPresenterAttached(BasePresenter.this)) {
                    // Presenter is detached, so nothing is reported
                    return;
                }
                // A transport failure has no HTTP status, so the code is 0.
                GuestsApiException exception = new GuestsApiException(GuestsVkApp.getContext().getString(R.string.connection_error), 0);
                listener.onFailure(exception);
            }
        });
    }

    public boolean isAttached() {
        return attached;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getData() {
        return data;
    }
}

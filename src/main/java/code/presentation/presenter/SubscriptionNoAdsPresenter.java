/*
 * Loads the ad-free subscription offers for a view. getOffers disables the view's controls and
 * starts an asynchronous Retrofit call. The callback turns the controls back on and either hands
 * the offer list to the view or reports an error with an empty message. A cancelled call reaches
 * neither path. The BasePresenter hooks onSuccess and onFailure only re-enable the controls.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.api.ApiFactory;
import code.model.response.subscription.offers.SubscriptionOffersResponse;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.list.ISubscriptionNoAdsView;
import code.utils.Tools;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionNoAdsPresenter extends BasePresenter<ISubscriptionNoAdsView> {

    /**
     * Kept so that onDetach can cancel a request that is still in flight.
     */
    private Call<SubscriptionOffersResponse> getSubscriptionNoAdsOffers;

    @Inject
    public SubscriptionNoAdsPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(String what, Bundle data, Parcelable parcelable) {
        enableControls(true);
    }

    @Override
    protected void onFailure(String message, Serializable data) {
        enableControls(true);
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        // An IntentFilter with no actions matches no broadcast action, so this presenter
        // subscribes to none.
        return new IntentFilter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getSubscriptionNoAdsOffers != null) {
            getSubscriptionNoAdsOffers.cancel();
            getSubscriptionNoAdsOffers = null;
        }
    }

    public void getOffers() {
        enableControls(false);
        getSubscriptionNoAdsOffers = ApiFactory.getGuestsVkService().getSubscriptionNoAdsOffers();

        getSubscriptionNoAdsOffers.enqueue(new Callback<SubscriptionOffersResponse>() {
            @Override
            public void onResponse(Call<SubscriptionOffersResponse> call, Response<SubscriptionOffersResponse> response) {
                // Exceptions from reading the body or updating the view are caught and reported as
                // an error instead of escaping the callback.
                try {
                    enableControls(true);
                    SubscriptionOffersResponse body = response.body();

                    if (body != null) {
                        Tools.logE("BasePresenter", "good = " + body.toString(true));
                        if (body.isSuccess()) {
                            // Only a successful body with at least one offer reaches the view. A
                            // null body, a failure flag or an empty list all end in notifyError
                            // with an empty message.
                            if (body.getOffers().size() > 0) {
                                view.appendItems(body.getOffers(), body.getOffers().size());
                            } else {
                                view.notifyError("");
                            }
                        } else {
                            view.notifyError("");
                        }
                    } else {
                        view.notifyError("");
                    }
                } catch (Throwable e) {
                    view.notifyError("");
                }
            }

            @Override
            public void onFailure(Call<SubscriptionOffersResponse> call, Throwable t) {
                // onDetach cancels the call, and Retrofit then delivers onFailure. Returning here
                // leaves the detached view untouched.
                if (call.isCanceled()) {
                    return;
                }
                enableControls(true);
                view.notifyError("");
            }
        });
    }
}

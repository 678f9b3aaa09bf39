/*
 * Loads app parameters from the API once per start and, when the response reports success, hands
 * its struct to Tools.processingSettings. A failed call, an empty body or an unsuccessful response
 * leaves settings as they were, and exceptions are only logged.
 */
package code.service.other;

import android.app.IntentService;
import android.content.Intent;

import code.api.ApiFactory;
import code.model.response.AppParamsResponse;
import code.utils.Tools;

public class GetAdsSettingsService extends IntentService {

    public static final String TAG = "GetAdsSettingsService";

    public GetAdsSettingsService() {
        super(TAG);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");

        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        try {
            AppParamsResponse response;

            // execute() blocks until the response arrives, which works here because onHandleIntent
            // runs on the service's worker thread.
            final retrofit2.Response<AppParamsResponse> responseCall = ApiFactory.getGuestsVkService().getAppParams().execute();

            if (responseCall != null
                    && responseCall.body() != null
                    && (response = responseCall.body()) != null) {
                if (response.isSuccess()) {
                    Tools.processingSettings(response.getStruct());
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
        }
    }
}

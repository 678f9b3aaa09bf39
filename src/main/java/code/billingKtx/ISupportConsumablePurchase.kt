/*
 * Sends a consumable purchase's SKUs and token to the server for checking, then either consumes it
 * through the repository or posts an error pair on resultError. The request runs asynchronously
 * through Retrofit's enqueue. Network failure, a null body, an exception while reading the reply
 * and any server error code not listed all become code 106 with the purchase attached. The
 * repository and resultError come from IBaseBillingViewModel, and savePurchaseData is left to the
 * implementing class.
 */
package code.billingKtx

import code.api.ApiFactory
import code.billingKtx.base.IBaseBillingViewModel
import code.model.response.recognition.score.ScoreBaseResponse
import code.model.response.user.UserDataStruct
import code.utils.Tools
import code.utils.interfaces.ITag
import com.android.billingclient.api.Purchase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface ISupportConsumablePurchase : ITag, IBaseBillingViewModel {

    fun checkPurchases(purchase: Purchase) {

        Tools.log(TAG, "checkPurchases()")

        // If the service returns no call, the safe call skips enqueue, and neither a consume nor
        // an error is ever posted for this purchase.
        ApiFactory.guestsVkService.checkPurchases(
            purchase.skus.toList(),
            purchase.purchaseToken
        )?.enqueue(object : Callback<ScoreBaseResponse> {

            override fun onFailure(call: Call<ScoreBaseResponse>, it: Throwable) {
                Tools.logE(TAG, "ERROR!!! 2 checkPurchases()", it)
                // postValue can be called from any thread, and observers receive the pair later on
                // the main thread.
                resultError.postValue(106 to purchase)
            }

            override fun onResponse(
                call: Call<ScoreBaseResponse>,
                response: Response<ScoreBaseResponse>
            ) {
                try {
                    val responseBody = response.body()
                    if (responseBody == null) {
                        resultError.postValue(106 to purchase)
                    } else {
                        // A successful check consumes the purchase, so the checked item can be
                        // bought again.
                        if (responseBody.isSuccess) {
                            repository.consumePurchase(purchase)
                        } else {
                            when (responseBody.errorStruct.code) {
                                100 -> {
                                    // Code 100 is the only error posted without the purchase, so
                                    // its observers get null as the second value.
                                    resultError.postValue(100 to null)
                                }

                                105 -> {
                                    resultError.postValue(105 to purchase)
                                }

                                106 -> {
                                    resultError.postValue(106 to purchase)
                                }

                                107 -> {
                                    // Code 107 takes the same path as success: the purchase is
                                    // consumed and no error is posted.
                                    repository.consumePurchase(purchase)
                                }

                                else -> {
                                    // Any code not listed, for example 104, is reported the same
                                    // way as 106, with the purchase attached.
                                    resultError.postValue(106 to purchase)
                                }
                            }
                        }
                    }
                } catch (it: Throwable) {
                    Tools.logE(TAG, "ERROR!!! 1 checkPurchases()", it)
                    resultError.postValue(106 to purchase)
                }
            }
        })
    }

    fun savePurchaseData(userData: UserDataStruct, purchase: Purchase): Boolean
}

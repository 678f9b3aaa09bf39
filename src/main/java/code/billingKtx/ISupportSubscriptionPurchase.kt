/*
 * Checks a subscription purchase with the server in the same asynchronous way as the consumable
 * check, but it never consumes the purchase. A passing check publishes the purchase on the
 * repository's successPurchaseLiveData, where subscribeOnSuccessPurchase observers receive it. The
 * reply counts only when both isSuccess and struct.isData are true; isSuccess without data posts
 * 105 with null. Server code 100 is posted with null. Every other failure, including a network
 * error, a null body, an exception or any other server code, becomes 106 with the purchase.
 */
package code.billingKtx

import code.api.ApiFactory
import code.billingKtx.base.IBaseBillingViewModel
import code.model.response.subscription.offers.CheckSubscriptionResponse
import code.utils.Tools
import code.utils.interfaces.ITag
import com.android.billingclient.api.Purchase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface ISupportSubscriptionPurchase : ITag, IBaseBillingViewModel {

    fun checkPurchases(purchase: Purchase) {
        // A null call from the service means nothing is enqueued, and no success or error follows
        // for this purchase.
        ApiFactory.guestsVkService.checkSubscriptions(
            purchase.skus.toList(),
            purchase.purchaseToken
        )
            ?.enqueue(object : Callback<CheckSubscriptionResponse> {
                override fun onFailure(call: Call<CheckSubscriptionResponse>, tw: Throwable) {
                    Tools.logE(TAG, "ERROR!!! 2 checkPurchases()", tw)
                    resultError.postValue(106 to purchase)
                }

                override fun onResponse(
                    call: Call<CheckSubscriptionResponse>,
                    response: Response<CheckSubscriptionResponse>
                ) {
                    try {
                        val responseBody = response.body()
                        if (responseBody == null) {
                            resultError.postValue(106 to purchase)
                        } else {
                            if (responseBody.isSuccess) {
                                if (responseBody.struct.isData) {
                                    // Here the purchase is handed on as-is, and any
                                    // acknowledgement is left to whoever observes the success
                                    // stream.
                                    repository.successPurchaseLiveData.postValue(purchase)
                                } else {
                                    // Запрос вернул не верные данные
                                    resultError.postValue(105 to null)
                                }
                            } else {
                                // Only code 100 is told apart here; codes such as 105 or 107 from
                                // the server also end up as 106.
                                when (responseBody.errorStruct.code) {
                                    100 -> {
                                        resultError.postValue(100 to null)
                                    }

                                    else -> {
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
}

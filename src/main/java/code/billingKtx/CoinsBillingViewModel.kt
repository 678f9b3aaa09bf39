/*
 * Loads coin offers from the game server, matches them with store product details and checks
 * completed purchases with the server before they are consumed or acknowledged. loadOffers stores
 * the server offers in offersToShow and passes their storeId values to loadProducts, and
 * prepareOffersFromGoogleToShow later reads offersToShow back to pair each product with its offer.
 * initSubscribe must run so that each purchase reported for checking is sent through
 * checkPurchases. Every failure is posted to resultError as a pair of the BillingOperation and a
 * code, response, purchase or throwable.
 */
package code.billingKtx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import code.GuestsVkApp
import code.api.ApiFactory
import code.model.response.photolike.offers.OfferStruct
import code.model.response.photolike.offers.OffersResponse
import code.model.response.recognition.score.ScoreBaseResponse
import code.model.response.user.UserDataStruct
import code.utils.Tools
import code.utils.interfaces.ITagImpl

import com.belreren.billing_google_play_wrapper.BaseBillingViewModel
import com.belreren.billing_google_play_wrapper.BaseConsumableBillingViewModel
import com.belreren.billing_google_play_wrapper.BillingOperation
import com.belreren.billing_google_play_wrapper.BillingRepository
import com.belreren.billing_google_play_wrapper.OneTimeProductDetails
import com.belreren.billing_google_play_wrapper.PurchaseInfo
import com.belreren.billing_google_play_wrapper.ViewModelHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoinsBillingViewModel(billingRepository: BillingRepository) : BaseConsumableBillingViewModel<List<OfferStruct>, UserDataStruct, OneTimeProductDetails>(GuestsVkApp.application, billingRepository) {

    companion object Static : ViewModelHolder, ITagImpl

    /**
     * Kept so that onCleared can cancel the offers request if it is still pending.
     */
    private var getOffersCoins: Call<OffersResponse?>? = null

    /**
     * Holds the server offers between loadOffers and prepareOffersFromGoogleToShow, which reads
     * its current value and treats a missing value as an empty list.
     */
    private val offersToShow: MutableLiveData<List<OfferStruct>> = MutableLiveData()


    override fun loadOffers() {
        Tools.log(TAG, "loadOffers()")

        getOffersCoins = ApiFactory.getGuestsVkService().offersCoins
        getOffersCoins?.enqueue(object : Callback<OffersResponse?> {
            override fun onResponse(call: Call<OffersResponse?>, response: Response<OffersResponse?>) {
                try {
                    // A null body posts neither offers nor an error.
                    response.body()?.let { offersResponse: OffersResponse ->
                        if (offersResponse.isSuccess && offersResponse.offers.isNotEmpty()) {
                            offersToShow.postValue(offersResponse.offers)

                            // Only the storeId of each offer is passed on, so it is the key later
                            // matched against getProductId.
                            loadProducts(offersResponse.offers.map { it.storeId })

                        } else {
                            // Code 100 is posted under CHECK_PURCHASE with the bare number, while
                            // every other error code posts the whole response under LOAD_OFFERS.
                            if (offersResponse.errorStruct.code == 100)
                                resultError.postValue(BillingOperation.CHECK_PURCHASE to 100)
                            else
                                resultError.postValue(BillingOperation.LOAD_OFFERS to offersResponse)
                        }
                    }
                } catch (t: Throwable) {
                    resultError.postValue(BillingOperation.LOAD_OFFERS to t)
                }
            }

            override fun onFailure(call: Call<OffersResponse?>, tw: Throwable) {
                resultError.postValue(BillingOperation.LOAD_OFFERS to tw)
            }
        })
    }


    override fun onLoadOffers(listItems: List<OneTimeProductDetails>) {
        Tools.logI(TAG, "onLoadOffers(${listItems.size})")

        // Posts only the offers that have a matching product, ordered by price.
        offers.postValue(prepareOffersFromGoogleToShow(listItems))
    }

    private fun prepareOffersFromGoogleToShow(listItems: List<OneTimeProductDetails>): List<OfferStruct> {
        Tools.log(TAG, "prepareOffersFromGoogleToShow(${listItems.size})")

        val listForShow = ArrayList<OfferStruct>()
        if (listItems.isNotEmpty()) {
            // The copy holds the same OfferStruct objects, so the fields set below also change the
            // entries held in offersToShow.
            val listForShowTemp = ArrayList(offersToShow.value.orEmpty())

            // Sorting by micros gives ascending price, so products priced at 2000000 and 990000
            // micros come out as 990000 first.
            listItems.sortedBy { it.getPriceAmountMicros() }.forEach { oneTimeProductDetails ->

                listForShowTemp.firstOrNull { storeId -> storeId.storeId == oneTimeProductDetails.getProductId() }?.let { offerStruct ->

                    offerStruct.originalJson = oneTimeProductDetails.toString().substring(12)
                    // The offer is kept only when a product with the same id exists, and the first
                    // offer wins if several share a storeId; offers without a product are dropped.
                    offerStruct.priceText = oneTimeProductDetails.getFormattedPrice()

                    listForShow.add(offerStruct)
                }
            }
        }

        // Empty whenever no products were given or none matched.
        return listForShow
    }

    override fun checkPurchases(owner: LifecycleOwner, purchase: PurchaseInfo) {
        Tools.log(TAG, "checkPurchases()")

        // Only the first product of the purchase is sent to the server together with its token.
        ApiFactory.getGuestsVkService().checkPurchases(purchase.products.first(), purchase.purchaseToken)?.enqueue(object : Callback<ScoreBaseResponse?> {
            override fun onFailure(call: Call<ScoreBaseResponse?>, t: Throwable) {
                Tools.logE(TAG, "ERROR!!! 2 checkPurchases()", t)

                // A network failure acknowledges the purchase without consuming it and reports the
                // purchase itself.
                acknowledgeNonConsumablePurchaseAsync(purchase)

                resultError.postValue(BillingOperation.CHECK_PURCHASE to purchase)
            }

            override fun onResponse(call: Call<ScoreBaseResponse?>, response: Response<ScoreBaseResponse?>) {
                try {
                    val scoreUpdate = response.body()
                    if (scoreUpdate != null) {
                        if (scoreUpdate.isSuccess) {
                            // A successful server check is the path that consumes the purchase.
                            consumePurchase(purchase)

                        } else {
                            when (scoreUpdate.errorStruct.code) {
                                100 -> {
                                    // Codes 100 and 105 only post the code; the purchase is
                                    // neither consumed nor acknowledged here.
                                    resultError.postValue(BillingOperation.CHECK_PURCHASE to 100)
                                }
                                105 -> {
                                    resultError.postValue(BillingOperation.CHECK_PURCHASE to 105)
                                }
                                106 -> {
                                    // Code 106 and any unlisted code acknowledge without
                                    // consuming, the same as a null body or a thrown exception.
                                    acknowledgeNonConsumablePurchaseAsync(purchase)

                                    resultError.postValue(BillingOperation.CHECK_PURCHASE to purchase)
                                }
                                107 -> {
                                    // Code 107 is handled like success and consumes the purchase.
                                    consumePurchase(purchase)
                                }
                                else -> {
                                    acknowledgeNonConsumablePurchaseAsync(purchase)

                                    resultError.postValue(BillingOperation.CHECK_PURCHASE to purchase)
                                }
                            }
                        }

                    } else {
                        acknowledgeNonConsumablePurchaseAsync(purchase)

                        resultError.postValue(BillingOperation.CHECK_PURCHASE to purchase)
                    }
                } catch (t: Throwable) {
                    Tools.logE(TAG, "ERROR!!! 1 checkPurchases()", t)

                    acknowledgeNonConsumablePurchaseAsync(purchase)

                    resultError.postValue(BillingOperation.CHECK_PURCHASE to purchase)
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()

        // Clearing the field after cancelling leaves no reference to the finished call.
        if (getOffersCoins != null) {
            getOffersCoins?.cancel()
            getOffersCoins = null
        }
    }

    override fun initSubscribe(owner: LifecycleOwner): BaseBillingViewModel<List<OfferStruct>, OneTimeProductDetails> {
        // Registered before delegating to the base class, and each purchase in the list gets its
        // own server check; a null list checks nothing.
        subscribeOnNeedCheckPurchases(owner) { listForChecksPurchases: List<PurchaseInfo>? ->
            Tools.logI(TAG, "onSubscribeOnNeedCheckPurchases(${listForChecksPurchases?.size})")
            listForChecksPurchases?.forEach { purchase ->
                checkPurchases(owner, purchase)
            }
        }

        return super.initSubscribe(owner)
    }

    override fun savePurchaseData(account: UserDataStruct, purchase: PurchaseInfo): Boolean {
        Tools.log(TAG, "savePurchaseData()")
        return false
    }
}

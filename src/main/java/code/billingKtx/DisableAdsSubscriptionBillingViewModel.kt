/*
 * Sells and tracks the ad-free subscription by combining offers from the app's own server with
 * product details from Google Play, then keeping the ad-free flag and ad manager in step with the
 * result. Offers go from loadOffers to offersToShow, their store ids go to loadSubsProducts, and
 * onLoadOffers merges the Google details back into the server objects before posting to offers.
 * Purchases flagged for checking go through checkSubscription, where a server confirmation leads
 * to acknowledgeSubscriptionAsync. The observers registered in initSubscribe turn success, expiry
 * and error code 105 into setActiveSubscriptionNoAds calls.
 */
package code.billingKtx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import code.GuestsVkApp
import code.api.ApiFactory
import code.model.response.subscription.offers.CheckSubscriptionResponse
import code.model.response.subscription.offers.SubscriptionOfferStruct
import code.model.response.subscription.offers.SubscriptionOffersResponse
import code.model.response.user.UserDataStruct
import code.utils.Preferences
import code.utils.Tools
import code.utils.interfaces.ITagImpl
import code.utils.managers.ManagerAds

import com.belreren.billing_google_play_wrapper.BaseBillingViewModel
import com.belreren.billing_google_play_wrapper.BaseSubscriptionBillingViewModel
import com.belreren.billing_google_play_wrapper.BillingOperation
import com.belreren.billing_google_play_wrapper.BillingRepository
import com.belreren.billing_google_play_wrapper.PurchaseInfo
import com.belreren.billing_google_play_wrapper.SubscriptionProductDetails
import com.belreren.billing_google_play_wrapper.ViewModelHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.Pair

class DisableAdsSubscriptionBillingViewModel(billingRepository: BillingRepository):
    BaseSubscriptionBillingViewModel<List<SubscriptionOfferStruct>, UserDataStruct, SubscriptionProductDetails>(GuestsVkApp.application, billingRepository) {

    //region ViewModelHolder

    companion object Static: ViewModelHolder, ITagImpl

    //endregion

    //region Properties

    private val offersToShow = MutableLiveData<List<SubscriptionOfferStruct>>()
    /**
     * Holds the pending offers request only so that onCleared can cancel it; each loadOffers call
     * replaces it.
     */
    private var loadFromServerRequest: Call<SubscriptionOffersResponse?>? = null

    //endregion

    //region Private methods

    /**
     * Подготовливаем полученные инфо от гугла таким образом, чтобы они были отсортированы
     * по цене. Выводим то, что пришло актуальное от гугла. Если в
     * списке с сервера не будет ид какого-то продукта, который в гугле, то он не будет выведен.
     * Заменяем json от гугла и цену там
     */
    private fun prepareOffersFromGoogleToShow(items: List<SubscriptionProductDetails>): List<SubscriptionOfferStruct> {
        // Worked example: Google gives A at 2,990,000 micros and B at 990,000, and the server
        // listed B and C; the sort gives B then A, A is dropped because no server entry has its
        // id, C is dropped because Google sent nothing for it, and the result is just B with
        // Google's price.
        Tools.log(TAG, "prepareOffersFromGoogleToShow(${items.size})")

        // Stays empty when Google returns no items or when offersToShow has no value yet, so
        // offers is then posted an empty list.
        val result = mutableListOf<SubscriptionOfferStruct>()

        items.let {
            if(it.isNotEmpty()) {
                // The list copy is shallow, so the matched objects are the same instances held in
                // offersToShow and the fields set below change them there too.
                val listCurrent: MutableList<SubscriptionOfferStruct>? = offersToShow.value?.let { ArrayList(it) }

                // Проходимся по тому, что получили с гугла, так как в том, что пришло с
                // нашего сервера может не быть id. Из того, что хранится у нас
                // (listCurrent) искать нужно полученное. Если так, значит: 1) нет запасного варианта
                // когда в гугле нет, у нас есть; 2) id совпадают.
                it.sortedBy { it.getPriceAmountMicros() }.forEach { item ->
                    listCurrent?.let {
                        // Matching is by storeId against the Google product id; with duplicate
                        // storeIds only the first server entry is used.
                        val existingItem = it.find { it.storeId == item.getProductId() }

                        existingItem?.let { existing ->
                            // отрезаем префикс toString(), остаётся оригинальный json
                            val original = item.toString().substring(12)
                            existing.originalJson = original

                            // Google's formatted price replaces the server text, so the shown
                            // price follows the store's currency and amount.
                            existing.priceText = item.getFormattedPrice()  // заменяем цену

                            result.add(existing)
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * When value is false, token and id are ignored and both saved values are cleared. The
     * preference is written before ManagerAds.updateIsOn so the ad manager reads the new state.
     */
    private fun setActiveSubscriptionNoAds(value: Boolean, token: String?, id: String? = null) {
        Tools.log(TAG, "setActiveSubscriptionNoAds($value, ${token != null})")
        if(value) {
            saveSuccessSubsToken(token)
            saveSuccessSubsId(id)
        } else {
            saveSuccessSubsToken(null)
            saveSuccessSubsId(null)
        }
        Preferences.saveHasActiveSubscriptionNoAdsSync(value)
        ManagerAds.updateIsOn()
    }

    //endregion

    //region Public override methods

    /**
     * Проверяем подписку на сервере
     */
    override fun checkSubscription(owner: LifecycleOwner, purchase: PurchaseInfo) {
        Tools.log(TAG, "checkSubscription($purchase)")

        // firstOrNull with an always-true predicate takes the first product id, or null if the
        // purchase lists no products.
        ApiFactory.getGuestsVkService().checkSubscriptions(
            purchase.products.firstOrNull{ true }, purchase.purchaseToken
        )?.enqueue(object : Callback<CheckSubscriptionResponse?> {
            override fun onResponse(
                call: Call<CheckSubscriptionResponse?>,
                response: Response<CheckSubscriptionResponse?>
            ) {
                try {
                    val body = response.body()

                    body?.let {
                        // Only isSuccess with isData true counts as confirmed. A success without
                        // data posts 105, which the error observer in initSubscribe treats as a
                        // signal to turn the ad-free flag off.
                        if(it.isSuccess) {
                            if(it.struct.isData) {         // подписка действительно подтвердилась на сервере
                                acknowledgeSubscriptionAsync(purchase)
                            } else {                // ошибка при подтверждении на сервере
                                resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, 105))
                            }
                        } else {
                            // Server error code 100 is posted as a bare Int, while any other
                            // server error carries the purchase itself, so observers can tell the
                            // cases apart by the type of the second value.
                            if(body.errorStruct.code == 100) {
                                resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, 100))
                            } else {
                                // ошибка на сервере при подтверждении
                                resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, purchase))
                            }
                        }
                    } ?: run {
                        // ошибка. Ответ по проверке от сервера пришёл, но не получается его
                        // распарсить
                        resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, purchase))
                    }


                } catch (errorBug: Throwable) {     // ошибка выплюнулась
                    // Any exception while reading the body is reported like a failed check, with
                    // the purchase attached.
                    Tools.logE(TAG, "ERROR!!! 1 checkPurchases()", errorBug)

                    resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, purchase))
                }
            }

            // Network or transport failure also reports the purchase, so the state is left
            // unchanged rather than cleared.
            override fun onFailure(call: Call<CheckSubscriptionResponse?>, t: Throwable) {
                Tools.logE(TAG, "ERROR!!! 2 checkPurchases()", t)

                // запрос на проверку не выполнился
                resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, purchase))
            }

        })
    }

    /**
     * Nothing is stored locally for the account; the method always returns false.
     */
    override fun saveSubscriptionData(account: UserDataStruct, purchase: PurchaseInfo): Boolean {
        Tools.log(TAG, "savePurchaseData()")

        // ничего не сохраняем

        return false
    }

    override fun initSubscribe(owner: LifecycleOwner): BaseBillingViewModel<List<SubscriptionOfferStruct>, SubscriptionProductDetails> {
        // Tokens that isSubsAlreadyChecked reports as done are skipped, so a repeated emission of
        // the same purchases sends no new server check for them.
        subscribeOnNeedCheckPurchases(owner) { items ->
            Tools.logI(TAG, "onSubscribeOnNeedCheckPurchases(${items?.size})")

            items?.forEach { item ->
                if(!isSubsAlreadyChecked(item.purchaseToken)) {
                    checkSubscription(owner, item)
                }
            }
        }

        // подписка сработала на сервере
        subscribeOnSuccessSubscription(owner) {
            // Saves the token and first product id and switches ads off through
            // setActiveSubscriptionNoAds.
            setActiveSubscriptionNoAds(true, it.purchaseToken, it.products.firstOrNull{ true })
        }

        // ошибка подписки
        subscribeOnError(owner) {
            // Only expiry and a CHECK_PURCHASE error carrying the Int 105 clear the subscription;
            // code 100, errors carrying a purchase and every other operation leave the stored
            // state alone.
            when(it.first) {
                //region Протухнет
                BillingOperation.EXPIRED_SUBSCRIPTION -> {
                    setActiveSubscriptionNoAds(false, null)
                }
                //endregion

                //region Ошибка проверки - если код 105 - сервер не подтвердил подписку
                BillingOperation.CHECK_PURCHASE -> {
                    when((it.second is Int) && (it.second as Int == 105)) {
                        true -> {
                            setActiveSubscriptionNoAds(false, null)
                        }

                        else -> { }
                    }
                }
                //endregion

                else -> { }
            }
        }
        // The observers above are registered before the base class sets up its own.
        return super.initSubscribe(owner)
    }

    override fun loadOffers() {
        Tools.log(TAG, "loadOffers()")

        // The server list is the source of which products may be shown; Google is asked only for
        // the ids it returns.
        loadFromServerRequest = ApiFactory.getGuestsVkService().subscriptionNoAdsOffers
        loadFromServerRequest?.enqueue(object : Callback<SubscriptionOffersResponse?> {
            override fun onResponse(
                call: Call<SubscriptionOffersResponse?>,
                response: Response<SubscriptionOffersResponse?>
            ) {
                try {
                    val bodyOffers = response.body()

                    bodyOffers?.also { body ->
                        if(body.isSuccess && body.offers.isNotEmpty()) {
                            // The server offers are stored so that prepareOffersFromGoogleToShow
                            // can match Google details against them later.
                            offersToShow.postValue(body.offers)

                            val listIds = body.offers.map { it.storeId }

                            loadSubsProducts(listIds)
                        } else {
                            if(body.errorStruct.code == 100) {
                                // Error code 100 is posted under CHECK_PURCHASE even here, so the
                                // same observer handles it for both requests.
                                resultError.postValue(Pair(BillingOperation.CHECK_PURCHASE, 100))
                            } else {
                                resultError.postValue(Pair(BillingOperation.LOAD_OFFERS, null))
                            }
                        }
                    } ?: run {
                        resultError.postValue(Pair(BillingOperation.LOAD_OFFERS, null))
                    }
                } catch (t: Throwable) {
                    resultError.postValue(Pair(BillingOperation.LOAD_OFFERS, t))
                }
            }

            override fun onFailure(call: Call<SubscriptionOffersResponse?>, t: Throwable) {
                resultError.postValue(Pair(BillingOperation.LOAD_OFFERS, t))
            }

        })
    }

    /**
     * Cancelling the pending offers request stops its callbacks from posting into a cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()

        if(loadFromServerRequest != null) {
            loadFromServerRequest?.cancel()
            loadFromServerRequest = null
        }
    }

    /**
     * Receives the Google product details asked for in loadOffers and publishes only the merged,
     * price-sorted list.
     */
    override fun onLoadOffers(listItems: List<SubscriptionProductDetails>) {
        Tools.logI(TAG, "onLoadOffers(${listItems.size})")

        val listToResult = prepareOffersFromGoogleToShow(listItems)

        offers.postValue(listToResult)
    }

    //endregion

}

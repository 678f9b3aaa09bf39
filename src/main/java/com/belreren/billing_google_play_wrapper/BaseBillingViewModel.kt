/*
 * Wraps a BillingRepository in an AndroidViewModel so screens can load product details, buy,
 * acknowledge, consume and check purchases, and watch the results through LiveData. Most public
 * methods only log and forward to the repository. initSubscribe adds the view model's own logic:
 * it turns product details into offer wrappers for onLoadOffers and, after each successful setup,
 * checks pending purchases and can also load offers and history. unSubscribe removes an owner's
 * observers and resets the shared LiveData, and onCleared closes the connections and cancels the
 * kept jobs.
 */
package com.belreren.billing_google_play_wrapper

import android.app.Application
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Job

/**
 * Offer is the payload type of the offers LiveData. ProductType is the element type that
 * onLoadOffers receives, and it must fit OneTimeProductDetails and SubscriptionProductDetails
 * values because initSubscribe casts the mapped list without checks.
 */
abstract class BaseBillingViewModel<Offer, ProductType>(
    application: Application,
    protected open val repository: BillingRepository
) : AndroidViewModel(application) {

    /**
     * Uses the runtime subclass name, so log lines name the concrete view model.
     */
    protected val TAG: String = this::class.java.simpleName
    /**
     * Entries may be null; onCleared cancels each non-null job and then empties the list.
     */
    protected val jobs: MutableList<Job?> = mutableListOf()
    /**
     * Starts as the repository's own error LiveData object, so resetting its value in unSubscribe
     * also clears the repository's error state unless this field is reassigned.
     */
    protected var resultError: MutableLiveData<Pair<BillingOperation, Any?>> = repository.errorLiveData
    protected var offers: MutableLiveData<Offer> = MutableLiveData()

    /**
     * Read only when a setup result arrives in initSubscribe, so these must be set before a
     * successful setup is observed or the extra loads are skipped.
     */
    internal var withLoadPurchaseHistory = false
    internal var withLoadOffers = false


    abstract fun loadOffers()
    abstract fun onLoadOffers(products: List<ProductType>)

    /**
     * Looks up the product by id in the latest product-details map, so products must be loaded
     * first; with no match it only logs and no flow starts. The token comes from the first
     * subscription offer; one-time products have no subscription offers, so they get an empty
     * token after an error log.
     */
    fun makePurchase(activity: AppCompatActivity, productId: String) {
        Logger.d(TAG, "makePurchase($productId)")
        (repository.productDetailsLiveData.value)?.get(productId)?.let { product ->
            repository.launchBillingFlow(
                activity = activity,
                productDetails = product,
                offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    ?: run {
                        Logger.e(TAG, "Could not find offerToken to make purchase SUBSCRIPTIONS.")
                        ""
                    }
            )
        } ?: Logger.e(TAG, "Could not find ProductDetails to make purchase.")
    }

    /**
     * In-app and subscription products go through the same repository call and differ only in the
     * product type passed, INAPP here and SUBS below.
     */
    fun loadProducts(listProducts: List<String>) {
        Logger.info(TAG, "loadProducts(${listProducts.size})")
        repository.loadProducts(listProducts, BillingClient.ProductType.INAPP)
    }

    fun loadSubsProducts(listSubsProducts: List<String>) {
        Logger.info(TAG, "loadSubsProducts(${listSubsProducts.size})")
        repository.loadProducts(listSubsProducts, BillingClient.ProductType.SUBS)
    }

    fun queryInAppPurchaseHistoryAsync() {
        repository.queryInAppPurchaseHistory()
    }

    fun querySubsPurchaseHistoryAsync() {
        repository.querySubscriptionHistory()
    }

    fun acknowledgeSubscriptionAsync(purchase: PurchaseInfo) {
        repository.acknowledgeSubscriptionPurchase(purchase)
    }

    fun acknowledgeNonConsumablePurchaseAsync(purchase: PurchaseInfo) {
        repository.acknowledgeNonConsumablePurchase(purchase)
    }

    fun consumePurchase(purchase: PurchaseInfo, withExceptionInLogs: Boolean = false) {
        repository.consumePurchase(purchase, withExceptionInLogs)
    }

    fun checkSubscriptionsPurchases() {
        Logger.d(TAG, "checkSubscriptionsPurchases()")
        repository.checkSubscriptionPurchases()
    }

    fun processPurchase(purchase: PurchaseInfo) {
        repository.processPurchase(purchase)
    }

    fun checkNonConsumedPurchases() {
        Logger.d(TAG, "checkNonConsumedPurchases()")
        repository.checkNonConsumedPurchases()
    }

    val lastSuccessSubsId: String? get() = repository.getSignature()

    fun saveSuccessSubsId(subsId: String?) {
        Logger.d(TAG, "saveSuccessSubsId($subsId)")
        repository.persistPurchaseState(subsId)
    }

    fun saveSuccessSubsToken(subsToken: String?) {
        Logger.d(TAG, "saveSuccessSubsToken($subsToken)")
        repository.clearPersistedState(subsToken)
    }

    fun isSubsAlreadyChecked(token: String): Boolean {
        Logger.d(TAG, "checkSubsAlreadyChecked($token)")
        return repository.isTokenStored(token)
    }

    fun initBilling() {
        Logger.d(TAG, "initBilling()")
        repository.startDataSourceConnections()
    }

    /**
     * Registers two observers on the owner and returns this for chaining; an override must call
     * super or offer delivery and the post-setup checks stop.
     */
    @CallSuper
    open fun initSubscribe(
        owner: LifecycleOwner
    ): BaseBillingViewModel<Offer, ProductType> {
        Logger.d(TAG, "initSubscribe()")
        repository.productDetailsLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnUpdatedPurchasesLiveData",
            owner = owner
        ) { purchases ->
            try {
                // Example: a map with one in-app and one subscription product yields a
                // OneTimeProductDetails and a SubscriptionProductDetails, and a product of neither
                // kind is dropped; this local list shadows the offers field, which this observer
                // does not update.
                val offers = purchases.values.mapNotNull {
                    when {
                        it.isInAppProduct() -> OneTimeProductDetails(it)
                        it.isSubsProduct() -> SubscriptionProductDetails(it)
                        else -> null
                    }
                }
                // The cast is unchecked because generic types are erased, so a ProductType
                // mismatch fails only where onLoadOffers uses the elements; the catch logs it
                // instead of letting it escape the observer.
                onLoadOffers(products = offers as List<ProductType>)
            } catch (e: Throwable) {
                Logger.error(
                    TAG,
                    "ERROR!!! onLoadPurchases($purchases)",
                    e
                )
            }
        }
        repository.connectionResultLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnFinishedBillingSetupLiveData",
            owner = owner
        ) { result ->
            val isSuccess = BillingHelper.isBillingResultSuccess(
                billingResult = result,
                operation = BillingOperation.SETUP,
                errorLiveData = repository.errorLiveData
            )
            // A non-null helper result marks success; the helper is given the repository error
            // LiveData, and on failure nothing below runs.
            isSuccess?.let {
                Logger.info(
                    TAG,
                    "OnFinishedBillingSetupLiveData result($result)"
                )

                // Pending purchases are checked on every successful setup result, before any
                // optional offer or history load.
                checkNonConsumedPurchases()
                checkSubscriptionsPurchases()
                if (withLoadOffers) loadOffers()

                if (withLoadPurchaseHistory) {
                    queryInAppPurchaseHistoryAsync()
                    querySubsPurchaseHistoryAsync()
                }
            }
        }
        return this
    }

    /**
     * A null owner skips observer removal, but the repository LiveData and both local values are
     * still cleared; assigning value must happen on the main thread.
     */
    @CallSuper
    open fun unSubscribe(owner: LifecycleOwner?) {
        Logger.d(TAG, "unSubscribe($owner)")
        owner?.let {
            repository.productDetailsLiveData.removeObservers(owner)
            repository.connectionResultLiveData.removeObservers(owner)
            repository.consumedPurchaseLiveData.removeObservers(owner)
            repository.acknowledgedSubsLiveData.removeObservers(owner)
            repository.purchasesLiveData.removeObservers(owner)
            repository.purchaseHistoryLiveData.removeObservers(owner)
            resultError.removeObservers(owner)
            offers.removeObservers(owner)
        }
        repository.clearLiveData()
        resultError.value = null
        offers.value = null
    }

    override fun onCleared() {
        Logger.d(TAG, "onCleared()")
        super.onCleared()
        // Connections end before jobs are cancelled; the cancelled jobs are then dropped from the
        // list.
        repository.endDataSourceConnections()
        jobs.forEach {
            it?.cancel()
        }
        jobs.clear()
    }

    fun subscribeOnSuccessFinishedBillingSetup(
        owner: LifecycleOwner,
        observer: () -> Unit
    ) {
        repository.connectionResultLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnFinishedBillingSetup",
            owner = owner
        ) {
            // Only an OK response code calls observer; unlike initSubscribe, this path posts
            // nothing to the error LiveData on failure.
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                observer.invoke()
            }
        }
    }

    /**
     * The subscribeOn methods share one pattern: action goes to observeNonNull as its onNull
     * handler, and observer gets the typed values of one LiveData, here acknowledged
     * subscriptions.
     */
    fun subscribeOnSuccessSubscription(
        owner: LifecycleOwner,
        action: (() -> Unit)? = null,
        observer: (PurchaseInfo) -> Unit
    ) {
        repository.acknowledgedSubsLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnSuccessSubscription",
            owner = owner,
            onNull = action,
            observer = observer
        )
    }

    fun subscribeOnSuccessPurchase(
        owner: LifecycleOwner,
        action: (() -> Unit)? = null,
        observer: (PurchaseInfo) -> Unit
    ) {
        repository.consumedPurchaseLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnSuccessPurchase",
            owner = owner,
            onNull = action,
            observer = observer
        )
    }

    fun subscribeOnOffers(
        owner: LifecycleOwner,
        action: (() -> Unit)? = null,
        observer: (Offer) -> Unit
    ) {
        offers.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnOffers",
            owner = owner,
            onNull = action,
            observer = observer
        )
    }

    /**
     * Open so subclasses can change error handling; by default it observes the object the
     * repository reports errors into.
     */
    open fun subscribeOnError(
        owner: LifecycleOwner,
        action: (() -> Unit)? = null,
        observer: (Pair<BillingOperation, Any?>) -> Unit
    ) {
        resultError.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnError",
            owner = owner,
            onNull = action,
            observer = observer
        )
    }

    fun subscribeOnHistoryPurchases(
        owner: LifecycleOwner,
        action: (() -> Unit)? = null,
        observer: (Pair<String, List<PurchaseHistoryInfo>>) -> Unit
    ) {
        repository.purchaseHistoryLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnHistoryPurchases",
            owner = owner,
            onNull = action,
            observer = observer
        )
    }

    fun subscribeOnNeedCheckPurchases(
        owner: LifecycleOwner,
        action: (() -> Unit)? = null,
        observer: (List<PurchaseInfo>) -> Unit
    ) {
        repository.purchasesLiveData.observeNonNull(
            TAG = TAG,
            loggerLabel = "OnSubscribeOnNeedCheckPurchases",
            owner = owner,
            onNull = action,
            observer = observer
        )
    }

    @Suppress("SameParameterValue")
    private fun resultIsNotNull(result: Any?, message: String): Boolean? {
        return if (result == null) {
            true
        } else {
            Logger.e(TAG, "$message($result)")
            null
        }
    }
}

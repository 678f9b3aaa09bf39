/*
 * Wraps the Google Play Billing client: it builds and connects the client, queries product
 * details, owned purchases and purchase history, consumes and acknowledges purchases, and reports
 * each outcome through a LiveData. startDataSourceConnections must run first, because every other
 * call goes through the lateinit client it creates. Billing callbacks reach private handlers that
 * pass errorLiveData to BillingHelper.isBillingResultSuccess and continue only when it returns
 * non-null. Purchases from updates and queries all funnel into processPurchases, which keeps only
 * signature-verified PURCHASED entries. Connection loss is retried with exponential backoff on a
 * MainScope coroutine tracked in reconnectJob.
 */
package com.belreren.billing_google_play_wrapper

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingRepository(ctx: Context) {
	private val tag = this::class.java.simpleName
	/**
	 * Set only by startDataSourceConnections; calling any billing method before it throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var playStoreBillingClient: BillingClient
	private val context = ctx
	/**
	 * Read from manifest metadata and used only by isPurchaseValid to check purchase signatures.
	 */
	private val licenseKey =
		Logger.getMetaData(ctx, "com.belreren.billing_google_play_wrapper.LICENSE_KEY")
	/**
	 * Holds the single pending backoff coroutine; scheduleReconnect launches a new one only when
	 * this is null or inactive.
	 */
	private var reconnectJob: Job? = null
	internal val connectionResultLiveData: MutableLiveData<BillingResult> = MutableLiveData()
	internal val productDetailsLiveData: MutableLiveData<Map<String, ProductDetails>> =
		MutableLiveData()
	internal val purchasesLiveData: MutableLiveData<List<PurchaseInfo>> = MutableLiveData()
	internal val consumedPurchaseLiveData: MutableLiveData<PurchaseInfo> = MutableLiveData()
	internal val acknowledgedSubsLiveData: MutableLiveData<PurchaseInfo> = MutableLiveData()
	internal val purchaseHistoryLiveData: MutableLiveData<Pair<String, List<PurchaseHistoryInfo>>> =
		MutableLiveData()
	/**
	 * The second element is either null or the purchases list that came with a failed update.
	 */
	internal val errorLiveData: MutableLiveData<Pair<BillingOperation, Any?>> = MutableLiveData()
	/**
	 * Reconnect coroutines run here, so backoff delays suspend instead of blocking the main
	 * thread.
	 */
	private val coroutineScope = MainScope()

	fun getPurchaseHistoryLiveData() = purchaseHistoryLiveData

	/**
	 * Returns whatever persistPurchaseState last stored through
	 * BillingHelper.updateLastSuccessSubsId.
	 */
	fun getSignature(): String? = BillingHelper.getLastSuccessSubsId(context)

	fun getPurchasesLiveData() = purchasesLiveData

	fun getErrorLiveData() = errorLiveData

	fun getConsumedPurchaseLiveData() = consumedPurchaseLiveData

	fun getAcknowledgedSubsLiveData() = acknowledgedSubsLiveData

	fun getTag() = tag

	fun getProductDetailsLiveData() = productDetailsLiveData

	fun isTokenStored(token: String): Boolean =
		BillingHelper.isLastSuccessSubsToken(context, token)

	/**
	 * The purchase result does not come back from this call; it arrives later in
	 * onPurchasesUpdated through the listener set in startDataSourceConnections.
	 */
	fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String) {
		Logger.info(tag, "launchBillingFlow($productDetails, $offerToken)")
		val billingFlowParams = BillingHelper.buildBillingFlowParams(productDetails, offerToken)
		playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
	}

	fun loadProducts(listProducts: List<String>, productType: String) {
		Logger.info(tag, "loadProducts(${listProducts.size}, $productType)")
		queryProductDetailsAsync(productType, listProducts)
	}

	fun processPurchase(purchase: PurchaseInfo) {
		processPurchases(setOf(purchase))
	}

	fun queryInAppPurchaseHistory() {
		queryPurchaseHistoryAsync(ProductType.INAPP)
	}

	fun querySubscriptionHistory() {
		queryPurchaseHistoryAsync(ProductType.SUBS)
	}

	fun persistPurchaseState(state: String?) {
		BillingHelper.updateLastSuccessSubsId(context, state)
	}

	fun clearPersistedState(state: String?) {
		BillingHelper.updateLastSuccessSubsToken(context, state)
	}

	fun startDataSourceConnections() {
		Logger.info(tag, "startDataSourceConnections()")
		// A new client is built on each call, and its purchase listener forwards every update to
		// onPurchasesUpdated.
		playStoreBillingClient = BillingClient.newBuilder(context)
			.enablePendingPurchases()
			.setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
			.build()

		connectToPlayBillingService()
	}

	fun endDataSourceConnections() {
		Logger.info(tag, "endDataSourceConnections()")
		// The reconnect job is cancelled after the connection ends, so a pending backoff cannot
		// reconnect the closed client.
		playStoreBillingClient.endConnection()
		cancelReconnectJob()
	}

	fun acknowledgeNonConsumablePurchase(purchase: PurchaseInfo) {
		acknowledgeNonConsumablePurchasesAsync(listOf(purchase))
	}

	fun acknowledgeSubscriptionPurchase(purchase: PurchaseInfo) {
		acknowledgeSubsPurchasesAsync(listOf(purchase))
	}

	fun checkNonConsumedPurchases() {
		Logger.debug(tag, "checkNonConsumedPurchases()")
		queryNonConsumedPurchasesAsync()
	}

	fun checkSubscriptionPurchases() {
		Logger.debug(tag, "checkSubscriptionsPurchases()")
		querySubscriptionPurchasesAsync()
	}

	/**
	 * Uses setValue rather than postValue, so it must be called on the main thread or LiveData
	 * throws.
	 */
	fun clearLiveData() {
		Logger.debug(tag, "clearLiveData()")
		connectionResultLiveData.value = null
		productDetailsLiveData.value = null
		purchasesLiveData.value = null
		consumedPurchaseLiveData.value = null
		acknowledgedSubsLiveData.value = null
		errorLiveData.value = null
		purchaseHistoryLiveData.value = null
	}

	/**
	 * With allowNotOwned true, ITEM_NOT_OWNED is accepted as success, so the purchase is still
	 * published and its token saved.
	 */
	fun consumePurchase(purchase: PurchaseInfo, allowNotOwned: Boolean) {
		Logger.info(tag, "consumePurchase(${purchase.products.joinToString()})")
		val consumeParams =
			ConsumeParams.newBuilder()
				.setPurchaseToken(purchase.purchaseToken)
				.build()
		playStoreBillingClient.consumeAsync(consumeParams) { billingResult, outToken ->
			handleConsumeResult(allowNotOwned, purchase, billingResult, outToken)
		}
	}

	fun getConnectionResultLiveData() = connectionResultLiveData

	private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		Logger.info(tag, "onPurchasesUpdated($billingResult)")

		when (billingResult.responseCode) {
			// Goes through the public-style entry that cancels any pending backoff and restarts
			// the attempt count at 0.
			BillingResponseCode.SERVICE_DISCONNECTED -> {
				connectToPlayBillingService()
			}

			BillingResponseCode.OK -> {
				if (!purchases.isNullOrEmpty()) {
					processPurchases(purchases.map { PurchaseInfo(it) }.toSet())
				}
			}

			BillingResponseCode.USER_CANCELED -> {
				errorLiveData.postValue(Pair(BillingOperation.USER_CANCEL, null))
			}

			BillingResponseCode.ITEM_ALREADY_OWNED -> {
				Logger.debug(tag, billingResult.debugMessage)
				// Re-queries owned in-app purchases, so the already-owned item is delivered
				// through processPurchases instead of an error.
				queryNonConsumedPurchasesAsync()
			}

			else -> {
				Logger.info(tag, billingResult.debugMessage)
				// Any other code, such as a billing error, reports UPDATE_PRODUCT with the
				// purchases list, which may be null.
				errorLiveData.postValue(Pair(BillingOperation.UPDATE_PRODUCT, purchases))
			}
		}
	}

	/**
	 * Purchases that are not PURCHASED, such as pending ones, are only logged. The list is posted
	 * even when empty, so observers get an empty list when nothing passes.
	 */
	private fun processPurchases(purchases: Set<PurchaseInfo>) {
		Logger.runDelayed {
			Logger.info(getTag(), "processPurchases(${purchases.map { it.products }.joinToString()})")
			val validPurchases = HashSet<PurchaseInfo>()
			purchases.forEach { purchase ->
				when (purchase.purchaseState) {
					PurchaseState.PURCHASED -> {
						if (isPurchaseValid(purchase)) {
							validPurchases.add(purchase)
						}
					}

					else -> {
						Logger.error(
							getTag(),
							"Purchase state(${purchase.purchaseState}) of products: ${purchase.products}"
						)
					}
				}
			}
			getPurchasesLiveData().postValue(validPurchases.toList())
		}
	}

	/**
	 * Any exception during verification counts as invalid, so a malformed purchase is dropped
	 * rather than crashing the callback.
	 */
	private fun isPurchaseValid(purchase: PurchaseInfo): Boolean = try {
		BillingHelper.verifyPurchase(
			licenseKey, purchase.originalJson, purchase.signature
		)
	} catch (_: Throwable) {
		Logger.error(tag, "isSignatureValid($purchase)")
		false
	}

	private fun queryNonConsumedPurchasesAsync() {
		Logger.info(tag, "queryNonConsumedPurchasesAsync()")
		val queryPurchasesParams =
			QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
		playStoreBillingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchasesList ->
			handleNonConsumedPurchasesResult(billingResult, purchasesList)
		}
	}

	private fun queryProductDetailsAsync(productType: String, productIds: List<String>) {
		Logger.info(tag, "queryProductDetailsAsync($productType)")
		val queryProductDetailsParams = BillingHelper.buildQueryProductDetailsParams(
			productType, productIds
		)

		playStoreBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
			handleProductDetailsResult(billingResult, productDetailsList)
		}
	}

	private fun queryPurchaseHistoryAsync(productType: String) {
		Logger.info(tag, "queryPurchaseHistoryAsync()")
		val queryPurchaseHistoryParams =
			QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build()

		playStoreBillingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams) { billingResult, list ->
			handlePurchaseHistoryResult(productType, billingResult, list)
		}
	}

	private fun querySubscriptionPurchasesAsync() {
		Logger.info(tag, "querySubscriptionPurchasesAsync()")
		val queryPurchasesParams =
			QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
		playStoreBillingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchasesList ->
			handleSubscriptionPurchasesResult(billingResult, purchasesList)
		}
	}

	/**
	 * Waits initialDelay * 2^currentAttempt ms and then connects with currentAttempt + 1. With
	 * initialDelay 500: attempt 0 waits 500 ms, attempt 1 waits 1000 ms, attempt 3 waits 4000 ms.
	 * Once currentAttempt reaches maxAttempts, it does nothing and no further connection is tried.
	 */
	private suspend fun retryConnectToPlayBillingService(
		currentAttempt: Int, maxAttempts: Int, initialDelay: Long
	) {
		Logger.info(
			tag,
			"retryConnectToPlayBillingService(currentAttempt=$currentAttempt, maxAttempts=$maxAttempts, initialDelay=$initialDelay)"
		)
		if (currentAttempt < maxAttempts) {
			// Exponential backoff before the next connection attempt
			val nextDelay = initialDelay * (1 shl currentAttempt)
			delay(nextDelay)
			withContext(Dispatchers.Main) {
				connectToPlayBillingService(currentAttempt + 1)
			}
		}
	}

	private fun scheduleReconnect(currentAttempt: Int) {
		Logger.info(
			tag,
			"retryConnectToPlayBillingService(currentAttempt=$currentAttempt), reconnectJob=$reconnectJob"
		)
		// Both onBillingServiceDisconnected and a failed setup can fire for one attempt; this
		// check keeps them from starting two backoff loops at once.
		if (reconnectJob == null || !reconnectJob!!.isActive) {
			reconnectJob = coroutineScope.launch {
				// Allows up to 100 attempts with a 500 ms base delay.
				retryConnectToPlayBillingService(currentAttempt, 100, 500)
			}
		}
	}

	private fun acknowledgePurchase(purchase: PurchaseInfo, onResult: (BillingResult) -> Unit) {
		Logger.info(tag, "acknowledge($purchase)")
		val acknowledgeParams =
			AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
				.build()

		playStoreBillingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
			onAcknowledgeResult(onResult, billingResult)
		}
	}

	private fun onAcknowledgeResult(action: (BillingResult) -> Unit, billingResult: BillingResult) {
		action(billingResult)
	}

	/**
	 * An already acknowledged purchase is posted only when its token differs from the last saved
	 * one, and the token is then saved, so repeated checks do not post it again. An unacknowledged
	 * one is acknowledged first and posted on success; that branch does not save the token.
	 */
	private fun acknowledgeNonConsumablePurchasesAsync(purchases: List<PurchaseInfo>) {
		Logger.info(tag, "acknowledgeNonConsumablePurchasesAsync(${purchases.size})")
		purchases.forEach { purchase ->
			if (purchase.isAcknowledged) {
				if (BillingHelper.getLastSuccessPurchaseToken(context) != purchase.purchaseToken) {
					consumedPurchaseLiveData.postValue(purchase)
					BillingHelper.saveLastSuccessPurchaseToken(context, purchase.purchaseToken)
				}
			} else {
				acknowledgePurchase(purchase) { billingResult ->
					BillingHelper.isBillingResultSuccess(
						billingResult,
						BillingOperation.ACKNOWLEDGE_NON_CONSUMABLE_PURCHASES,
						getErrorLiveData()
					)?.let {
						Logger.info(getTag(), "acknowledge purchase results: isOk")
						getConsumedPurchaseLiveData().postValue(purchase)
					}
				}
			}
		}
	}

	/**
	 * Mirrors the non-consumable path but uses the subscription token store and
	 * acknowledgedSubsLiveData, reporting failures as ACKNOWLEDGE_SUBSCRIPTION.
	 */
	private fun acknowledgeSubsPurchasesAsync(purchases: List<PurchaseInfo>) {
		Logger.info(tag, "acknowledgeSubsPurchasesAsync(${purchases.size})")
		purchases.forEach { purchase ->
			if (purchase.isAcknowledged) {
				if (BillingHelper.getLastSuccessSubsToken(context) != purchase.purchaseToken) {
					acknowledgedSubsLiveData.postValue(purchase)
					BillingHelper.saveLastSuccessSubsToken(context, purchase.purchaseToken)
				}
			} else {
				acknowledgePurchase(purchase) { billingResult ->
					BillingHelper.isBillingResultSuccess(
						billingResult,
						BillingOperation.ACKNOWLEDGE_SUBSCRIPTION,
						getErrorLiveData()
					)?.let {
						Logger.info(getTag(), "acknowledge subscription results: isOk")
						getAcknowledgedSubsLiveData().postValue(purchase)
					}
				}
			}
		}
	}

	private fun cancelReconnectJob() {
		val job = reconnectJob
		if (job != null && job.isActive) {
			job.cancel()
		}
	}

	private fun connectToPlayBillingService() {
		Logger.info(tag, "connectToPlayBillingService()")
		// Cancels any backoff in flight before a fresh attempt 0, so two retry chains never run
		// side by side.
		cancelReconnectJob()
		connectToPlayBillingService(0)
	}

	private fun connectToPlayBillingService(attempt: Int) {
		Logger.info(tag, "connectToPlayBillingService(attempt=$attempt) ")
		// An already connected client is left alone, which also ends a backoff chain once a
		// connection succeeds.
		if (playStoreBillingClient.isReady) {
			return
		}
		// Needed because this runs inside the retry coroutine, which is still active. Without it,
		// a failure callback for this attempt would see an active job and schedule no further
		// retry.
		reconnectJob = null
		playStoreBillingClient.startConnection(object : BillingClientStateListener {
			override fun onBillingServiceDisconnected() {
				Logger.info(getTag(), "onBillingServiceDisconnected()")
				scheduleReconnect(attempt)
			}

			override fun onBillingSetupFinished(billingResult: BillingResult) {
				Logger.info(
					getTag(),
					"onBillingSetupFinished(${billingResult.responseCode}, ${billingResult.debugMessage})"
				)
				// Only a successful setup is published. Any other code schedules a retry with the
				// same attempt number, and the retry then uses attempt + 1.
				if (billingResult.responseCode == BillingResponseCode.OK) {
					Logger.info(getTag(), "connected")
					getConnectionResultLiveData().postValue(billingResult)
				} else {
					Logger.error(getTag(), "connection failed")
					scheduleReconnect(attempt)
				}
			}
		})
	}

	private fun handleConsumeResult(
		allowNotOwned: Boolean, purchase: PurchaseInfo, billingResult: BillingResult,
		outToken: String
	) {
		// Spread into isBillingResultSuccess as the extra codes it should accept; it is empty when
		// allowNotOwned is false.
		val notOwnedList = if (allowNotOwned) intArrayOf(BillingResponseCode.ITEM_NOT_OWNED) else intArrayOf()

		BillingHelper.isBillingResultSuccess(
			billingResult,
			BillingOperation.CONSUME_PURCHASE,
			errorLiveData,
			*notOwnedList
		)?.let {
			Logger.info(tag, "consumePurchase result($billingResult:$outToken)")
			consumedPurchaseLiveData.postValue(purchase)
			// The consumed purchase's token is stored, and acknowledgeNonConsumablePurchasesAsync
			// compares against it to avoid posting the same purchase twice.
			BillingHelper.saveLastSuccessPurchaseToken(context, purchase.purchaseToken)
		}
	}

	private fun handleProductDetailsResult(
		billingResult: BillingResult,
		productDetailsList: List<ProductDetails>
	) {
		BillingHelper.isBillingResultSuccess(
			billingResult,
			BillingOperation.UPDATE_PRODUCT,
			errorLiveData
		)?.let {
			Logger.info(tag, "queryProductDetailsAsync results: ${productDetailsList.size}")
			// Keyed by product id. An empty result posts nothing, so observers keep the previous
			// map.
			if (productDetailsList.isNotEmpty()) productDetailsLiveData.postValue(
				productDetailsList.associateBy(ProductDetails::getProductId)
			)
		}
	}

	private fun handlePurchaseHistoryResult(
		productType: String,
		billingResult: BillingResult,
		list: List<PurchaseHistoryRecord>?
	) {
		BillingHelper.isBillingResultSuccess(
			billingResult,
			BillingOperation.GET_PURCHASE_HISTORY,
			errorLiveData
		)?.let {
			val joinToString = list?.joinToString()
			Logger.info(tag, "purchaseHistory result($productType: $billingResult:${joinToString})")
			// Null or empty history posts nothing. Otherwise the records are tagged with the
			// product type they were queried for.
			if (!list.isNullOrEmpty()) {
				purchaseHistoryLiveData.postValue(productType to list.map { PurchaseHistoryInfo(it) })
			}
		}
	}

	private fun handleSubscriptionPurchasesResult(
		billingResult: BillingResult,
		purchasesList: List<Purchase>
	) {
		BillingHelper.isBillingResultSuccess(
			billingResult,
			BillingOperation.GET_SUBSCRIPTIONS,
			errorLiveData
		)?.let {
			Logger.info(tag, "querySubscriptionPurchasesAsync results: ${purchasesList.size}")
			// An empty subscription list is reported as EXPIRED_SUBSCRIPTION instead of posting an
			// empty purchases list.
			if (purchasesList.isNotEmpty()) processPurchases(purchasesList.map { PurchaseInfo(it) }
				.toHashSet()) else errorLiveData.postValue(Pair(BillingOperation.EXPIRED_SUBSCRIPTION, null))
		}
	}

	private fun handleNonConsumedPurchasesResult(
		billingResult: BillingResult,
		purchasesList: List<Purchase>
	) {
		BillingHelper.isBillingResultSuccess(
			billingResult,
			BillingOperation.GET_NON_CONSUMED_PURCHASES,
			errorLiveData
		)?.let {
			Logger.info(tag, "queryNonConsumedPurchasesAsync results: ${purchasesList.size}")
			// Unlike subscriptions, an empty in-app result is silent: no error and no purchases
			// update.
			if (purchasesList.isNotEmpty()) {
				processPurchases(purchasesList.map { PurchaseInfo(it) }.toHashSet())
			}
		}
	}
}

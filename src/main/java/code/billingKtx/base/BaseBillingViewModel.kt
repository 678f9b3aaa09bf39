/*
 * Base ViewModel that links a BillingRepository's LiveData streams to a screen's lifecycle owner.
 * Creating it starts the repository's connections, and onCleared ends them and disposes the
 * disposable container. After init(owner), a billing setup result of OK leads to the subclass's
 * loadOffers, and any other result posts UPDATE_PURCHASES_ERROR. Loaded SkuDetails lists go to
 * onLoadPurchases. unSubscribe detaches that owner's observers, clears the repository's data and
 * resets the error value. The error stream is the repository's own resultErrorLiveData, so errors
 * posted from either side reach the same observers.
 */
package code.billingKtx.base

import android.app.Activity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.disposables.CompositeDisposable
import code.utils.Tools
import code.utils.interfaces.ITagImpl
import code.utils.tools.Res
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

abstract class BaseBillingViewModel(final override val repository: BillingRepository) :
    AndroidViewModel(Res.getApplication()), IBaseBillingViewModel, ITagImpl {

    override var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Property initialisers and init blocks run in the order they are written, so this block runs
     * before resultError is assigned, and nothing started from here may read it.
     */
    init {
        initBilling()
    }

    override fun onCleared() {
        Tools.log(TAG, "onCleared()")
        super.onCleared()

        repository.endDataSourceConnections()

        disposable.dispose()
    }

    /**
     * Each call adds new observer objects, so calling it twice for one owner without unSubscribe
     * makes every event run twice; apply returns this ViewModel for chaining.
     */
    open fun init(owner: LifecycleOwner) = apply {

        Tools.log(TAG, "initSubscribe()")

        repository.updatedPurchasesLiveData.observe(owner, object : Observer<List<SkuDetails>> {
            override fun onChanged(list: List<SkuDetails>?) {

                Tools.log(TAG, "OnUpdatedPurchasesLiveData($list)")

                when (list) {
                    null -> return
                    else -> {
                        // An exception from the subclass is logged and swallowed, which keeps the
                        // observer alive for later lists.
                        try {
                            onLoadPurchases(list)
                        } catch (it: Throwable) {
                            Tools.logCrash(TAG, "ERROR!!! onLoadPurchases($list)", it)
                        }
                    }
                }
            }
        })

        repository.finishedBillingSetupLiveData.observe(owner, object : Observer<BillingResult> {
            override fun onChanged(result: BillingResult?) {

                Tools.log(TAG, "OnFinishedBillingSetupLiveData(${result?.responseCode})")

                when (result) {
                    null -> return
                    else -> {
                        // Any non-OK code, such as BILLING_UNAVAILABLE, stops loading the offers
                        // and posts only the error code, with no data.
                        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                            resultError.postValue(
                                BillingUtils.ErrorType.UPDATE_PURCHASES_ERROR.code to null
                            )
                        } else {
                            loadOffers()
                        }
                    }
                }
            }
        })
    }

    open fun unSubscribe(owner: LifecycleOwner) {
        Tools.log(TAG, "unSubscribe()")

        repository.updatedPurchasesLiveData.removeObservers(owner)
        repository.finishedBillingSetupLiveData.removeObservers(owner)
        // The success observers come from subscribeOnSuccessPurchase and not from init, but they
        // are removed here as well.
        repository.successPurchaseLiveData.removeObservers(owner)
        resultError.removeObservers(owner)

        // очистка данных в репозитории
        repository.clearLiveData()

        // setValue must be called on the main thread, and because LiveData replays its latest
        // value, the next subscribeOnError observer starts from null instead of an old error.
        resultError.setValue(null)
    }


    /**
     * Загрузка предложений по подпискам или платежам
     */
    abstract fun loadOffers()

    /**
     * Обработка загруженных предложений
     * Здесь можно заполнить списки цен
     */
    abstract fun onLoadPurchases(list: List<SkuDetails>)

    fun initBilling() {
        Tools.log(TAG, "initBilling()")

        repository.startDataSourceConnections()
    }

    /**
     * Запуск покупки
     */
    fun makePurchase(activity: Activity, originalJson: String) {
        Tools.log(TAG, "makePurchase()")

        repository.launchBillingFlow(activity, originalJson)
    }

    fun acknowledgeNonConsumablePurchaseAsync(purchase: Purchase) {
        repository.acknowledgeNonConsumablePurchaseAsync(purchase)
    }

    // Закрываем покупку для повторного использования (Consumable)
    fun consumePurchase(purchase: Purchase) {
        repository.consumePurchase(purchase)
    }

    fun processPurchase(purchase: Purchase) {
        repository.processPurchase(purchase)
    }

    fun subscribeOnError(owner: LifecycleOwner, observer: Observer<Pair<Int, Any?>>) {
        resultError.observe(owner, observer)
    }

    fun subscribeOnSuccessPurchase(owner: LifecycleOwner, observer: Observer<Purchase>) {
        repository.successPurchaseLiveData.observe(owner, observer)
    }

    /**
     * This is the repository's LiveData object itself, so assigning another one to this var would
     * cut off errors posted by the repository.
     */
    override var resultError: MutableLiveData<Pair<Int, Any?>> = repository.resultErrorLiveData
}

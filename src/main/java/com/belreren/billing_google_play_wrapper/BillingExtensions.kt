package com.belreren.billing_google_play_wrapper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.android.billingclient.api.ProductDetails

@Suppress("MemberVisibilityCanBePrivate")
fun ProductDetails.isInAppProduct() = BillingHelper.isInApp(productType)
fun ProductDetails.isSubsProduct() = BillingHelper.isSubs(productType)

/**
 * Null emissions only log loggerLabel and call onNull if given; non-null values reach observer.
 * Observation follows the owner's lifecycle.
 */
fun <T> LiveData<T>.observeNonNull(TAG: String, loggerLabel: String, owner: LifecycleOwner, onNull: (()->Unit)? = null, observer: (T) -> Unit) {
    this.observe(owner){ notifyObserver(this, observer, TAG, loggerLabel, onNull, it) }
}

private fun <T> notifyObserver(liveData: LiveData<T>, onNonNull: (T) -> Unit, tag: String, methodName: String, onNull: (()->Unit)?, data: T) {
    when {
        data!=null -> onNonNull(data)
        else -> {
            Logger.d(tag, "$methodName()"); onNull?.invoke()
        }
    }
}

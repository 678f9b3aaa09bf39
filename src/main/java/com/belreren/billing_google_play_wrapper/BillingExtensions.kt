package com.belreren.billing_google_play_wrapper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.android.billingclient.api.ProductDetails

@Suppress("MemberVisibilityCanBePrivate")
fun ProductDetails.isInAppProduct() = BillingHelper.isInApp(productType)
fun ProductDetails.isSubsProduct() = BillingHelper.isSubs(productType)

/**
 * Null emissions only log methodName and call onNull if given; non-null values reach onNonNull.
 * Observation follows the owner's lifecycle.
 */
fun <T> LiveData<T>.observeNonNull(tag: String, methodName: String, owner: LifecycleOwner, onNull: (()->Unit)? = null, onNonNull: (T) -> Unit) {
    this.observe(owner){ notifyObserver(this, onNonNull, tag, methodName, onNull, it) }
}

private fun <T> notifyObserver(liveData: LiveData<T>, onNonNull: (T) -> Unit, tag: String, methodName: String, onNull: (()->Unit)?, data: T) {
    when {
        data!=null -> onNonNull(data)
        else -> {
            Logger.d(tag, "$methodName()"); onNull?.invoke()
        }
    }
}

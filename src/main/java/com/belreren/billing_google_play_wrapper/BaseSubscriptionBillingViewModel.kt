/*
 * Adds two subscription hooks to the shared billing view model: checking a subscription purchase
 * for an owner and saving typed data for it, reporting success.
 */
package com.belreren.billing_google_play_wrapper

import android.app.Application
import androidx.lifecycle.LifecycleOwner

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseSubscriptionBillingViewModel<Offer, Data, ProductType>(
    application: Application,
    repository: BillingRepository
) : BaseBillingViewModel<Offer, ProductType>(application, repository) {

    abstract fun checkSubscription(owner: LifecycleOwner, purchase: PurchaseInfo)
    abstract fun saveSubscriptionData(data: Data, purchase: PurchaseInfo): Boolean
}

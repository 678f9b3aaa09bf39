/*
 * Adds two hooks that subclasses of the shared billing view model must supply: checking a purchase
 * for an owner and saving typed purchase data.
 */
package com.belreren.billing_google_play_wrapper

import android.app.Application
import androidx.lifecycle.LifecycleOwner

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseConsumableBillingViewModel<Offer, Data, ProductType>(
    application: Application,
    repository: BillingRepository
) : BaseBillingViewModel<Offer, ProductType>(application, repository) {

    abstract fun checkPurchases(owner: LifecycleOwner, purchase: PurchaseInfo)
    abstract fun savePurchaseData(data: Data, purchase: PurchaseInfo): Boolean
}

/*
 * Default factory for billing view models, where the model class is the class that encloses the
 * implementing holder.
 */
package com.belreren.billing_google_play_wrapper

import androidx.lifecycle.ViewModelProvider

interface ViewModelHolder {

    // The view model class is the class that declares the implementing holder.
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseBillingViewModel<*, *>> instantiate(
        owner: IOwnerViewModel, factory: ViewModelProvider.Factory,
        needLog: Boolean,
        withLoadPurchaseHistory: Boolean,
        withLoadOffers: Boolean
    ): T? {
        // Returns null when the implementer is not nested in another class.
        return (javaClass.declaringClass as? Class<T>)?.let {
            val model = ViewModelProvider(owner, factory)[it]
            // The flags and the log switch are set before initSubscribe and initBilling, so both
            // calls already see them.
            model.withLoadPurchaseHistory = withLoadPurchaseHistory
            model.withLoadOffers = withLoadOffers
            Logger.setLogEnabled(needLog)
            model.initSubscribe(owner)
            model.initBilling()
            model
        }
    }

}

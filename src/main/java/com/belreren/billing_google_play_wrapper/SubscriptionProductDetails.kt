/*
 * Wraps a ProductDetails for a subscription, keeping only one price: its micros, formatted text
 * and currency.
 */
package com.belreren.billing_google_play_wrapper

import com.android.billingclient.api.ProductDetails

@Suppress("unused")
class SubscriptionProductDetails(productDetails: ProductDetails) : ProductDetailsBase(productDetails) {
    private var priceAmountMicros: Long = 0
    private var formattedPrice: String = ""  // "4,99 €/мес"
    private var priceCurrencyCode: String = ""

    init {
        // Uses the first offer and the last of its pricing phases; for example, phases [trial,
        // monthly] give the monthly price. With no offers or phases, the price stays 0 and the
        // strings stay empty.
        productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.let {
            priceAmountMicros = it.priceAmountMicros
            formattedPrice = it.formattedPrice
            priceCurrencyCode = it.priceCurrencyCode
        }
    }

    fun getFormattedPrice(): String {
        return formattedPrice
    }

    fun getPriceAmountMicros(): Long {
        return priceAmountMicros
    }
}

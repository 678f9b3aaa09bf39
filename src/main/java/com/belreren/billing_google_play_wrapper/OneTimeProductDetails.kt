/*
 * Wraps a ProductDetails for a one-time product, copying its price in micros, formatted text and
 * currency once at construction.
 */
package com.belreren.billing_google_play_wrapper

import com.android.billingclient.api.ProductDetails

@Suppress("unused")
class OneTimeProductDetails(productDetails: ProductDetails) : ProductDetailsBase(productDetails) {
    private var priceAmountMicros: Long = 0
    private var formattedPrice: String = ""
    private var priceCurrencyCode: String = ""

    init {
        // Without one-time offer details, the price stays 0 micros and the strings stay empty.
        productDetails.oneTimePurchaseOfferDetails?.let {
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

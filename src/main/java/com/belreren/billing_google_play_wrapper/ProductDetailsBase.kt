/*
 * Copies a ProductDetails' id, type, name, title and description once at construction, so
 * subclasses hold a fixed snapshot; only the product id is exposed.
 */
package com.belreren.billing_google_play_wrapper

import com.android.billingclient.api.ProductDetails

abstract class ProductDetailsBase(productDetails: ProductDetails) {
    private val productId: String = productDetails.productId
    private val productType: String = productDetails.productType
    private val name: String = productDetails.name
    private val title: String = productDetails.title
    private val description: String = productDetails.description
    fun getProductId(): String {
        return productId
    }
}

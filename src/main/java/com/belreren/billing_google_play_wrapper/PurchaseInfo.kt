/*
 * Copies a Purchase's fields once at construction. The token, state, acknowledgement flag,
 * products, original JSON and signature are public, and the JSON and signature match the
 * signedData and signature inputs of purchase verification.
 */
package com.belreren.billing_google_play_wrapper

import com.android.billingclient.api.Purchase

@Suppress("MemberVisibilityCanBePrivate")
class PurchaseInfo(purchase: Purchase) {
    val purchaseToken: String = purchase.purchaseToken
    val purchaseState = purchase.purchaseState
    private val purchaseTime = purchase.purchaseTime
    private val orderId = purchase.orderId
    val isAcknowledged = purchase.isAcknowledged
    private val developerPayload: String = purchase.developerPayload
    private val isAutoRenewing = purchase.isAutoRenewing
    val originalJson: String = purchase.originalJson
    private val packageName: String = purchase.packageName
    val products: List<String> = purchase.products
    private val quantity = purchase.quantity
    val signature: String = purchase.signature
}

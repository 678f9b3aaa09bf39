/*
 * Copies a PurchaseHistoryRecord's token, time, payload, original JSON, product list, quantity and
 * signature into private fields once at construction; later changes to the record are not
 * reflected.
 */
package com.belreren.billing_google_play_wrapper

import com.android.billingclient.api.PurchaseHistoryRecord

class PurchaseHistoryInfo(purchaseHistoryRecord: PurchaseHistoryRecord) {
    private val purchaseToken: String = purchaseHistoryRecord.purchaseToken
    private val purchaseTime = purchaseHistoryRecord.purchaseTime
    private val developerPayload: String = purchaseHistoryRecord.developerPayload
    private val originalJson: String = purchaseHistoryRecord.originalJson
    private val products: List<String> = purchaseHistoryRecord.products
    private val quantity = purchaseHistoryRecord.quantity
    private val signature: String = purchaseHistoryRecord.signature
}

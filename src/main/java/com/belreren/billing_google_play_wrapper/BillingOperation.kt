/*
 * Names the billing step that a result or error belongs to, paired with a detail value in the
 * error LiveData.
 */
package com.belreren.billing_google_play_wrapper

enum class BillingOperation {
    SETUP,
    LOAD_OFFERS,
    UPDATE_PRODUCT,

    GET_PURCHASE_HISTORY,
    GET_NON_CONSUMED_PURCHASES,
    GET_SUBSCRIPTIONS,

    USER_CANCEL,
    EXPIRED_SUBSCRIPTION,

    ACKNOWLEDGE_NON_CONSUMABLE_PURCHASES,
    ACKNOWLEDGE_SUBSCRIPTION,

    PURCHASE_ALREADY_USED,

    CHECK_PURCHASE,

    CONSUME_PURCHASE
}

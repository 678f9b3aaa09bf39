/*
 * Stateless helper for the Play Billing wrapper. It keeps the last successful purchase token,
 * subscription token and subscription product id in one private SharedPreferences file, and the
 * update methods read the stored value before deciding whether to clear, save or leave it. It also
 * classifies product type strings, builds query and purchase-flow parameters, and turns a
 * BillingResult into true or a posted error. Purchase verification decodes an X.509 RSA public key
 * first and then checks the signature against it.
 */
package com.belreren.billing_google_play_wrapper

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

internal object BillingHelper {
    private val TAG = BillingHelper::class.java.simpleName
    /**
     * The key is decoded as X.509 RSA, and signatures are checked as SHA1withRSA over the UTF-8
     * bytes of the signed data.
     */
    private const val keyAlgorithm = "RSA"
    private const val signatureAlgorithm = "SHA1withRSA"

    /**
     * All token and id accessors share this one private preferences file. Because apply() updates
     * the in-memory map at once and writes to disk later, a read straight after a save already
     * sees the new value.
     */
    fun saveLastSuccessPurchaseToken(context: Context, purchaseToken: String) {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        appPrefs.edit().putString("PREFS_LAST_SUCCESS_PURCHASE_TOKEN", purchaseToken).apply()
    }

    /**
     * Returns null when nothing was saved, or after the subscription keys are cleared.
     */
    fun getLastSuccessPurchaseToken(context: Context): String? {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        return appPrefs.getString("PREFS_LAST_SUCCESS_PURCHASE_TOKEN", null)
    }

    fun saveLastSuccessSubsToken(context: Context, purchaseToken: String) {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        appPrefs.edit().putString("PREFS_LAST_SUCCESS_SUBS_TOKEN", purchaseToken).apply()
    }

    fun getLastSuccessSubsToken(context: Context): String? {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        return appPrefs.getString("PREFS_LAST_SUCCESS_SUBS_TOKEN", null)
    }

    /**
     * Returns false when no token is stored, since a non-null token never equals null.
     */
    fun isLastSuccessSubsToken(context: Context, token: String): Boolean {
        return token == getLastSuccessSubsToken(context)
    }

    private fun clearLastSuccessSubsToken(context: Context) {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        appPrefs.edit().remove("PREFS_LAST_SUCCESS_SUBS_TOKEN").apply()
    }

    fun saveLastSuccessSubsId(context: Context, purchaseToken: String) {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        appPrefs.edit().putString("PREFS_LAST_SUCCESS_SUBS_ID", purchaseToken).apply()
    }

    fun getLastSuccessSubsId(context: Context): String? {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        return appPrefs.getString("PREFS_LAST_SUCCESS_SUBS_ID", null)
    }

    private fun clearLastSuccessSubsId(context: Context) {
        val appPrefs = context.getSharedPreferences("com.belreren.billing_google_play_wrapper.PREFS_NAME", Context.MODE_PRIVATE)
        appPrefs.edit().remove("PREFS_LAST_SUCCESS_SUBS_ID").apply()
    }

    /**
     * The comparison is exact and case-sensitive against the BillingClient product type values.
     */
    fun isInApp(productType: String): Boolean {
        return "inapp" == productType
    }

    fun isSubs(productType: String): Boolean {
        return "subs" == productType
    }

    /**
     * Each id becomes one Product entry with the same type, so a single query covers only one
     * product type. For example, ids a and b with "subs" give two subscription entries.
     */
    fun buildQueryProductDetailsParams(productType: String, listProducts: List<String>): QueryProductDetailsParams {
        return QueryProductDetailsParams.newBuilder().setProductList(listProducts.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }).build()
    }

    /**
     * The flow holds exactly one product, and the offer token chooses which of its offers is
     * bought.
     */
    fun buildBillingFlowParams(productDetails: ProductDetails, offerToken: String): BillingFlowParams {
        Logger.d(TAG, "buildBillingFlowParamsBuilder($productDetails, $offerToken)")
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build()
        )).build()
    }

    // Returns true on success; otherwise posts the error and returns null.
    fun isBillingResultSuccess(billingResult: BillingResult?, operation: BillingOperation, errorLiveData: MutableLiveData<Pair<BillingOperation, Any?>>, vararg additionalBillingResponsesSuccessful: Int): Boolean? {
        Logger.d(TAG, "billingResultIsSuccess(${billingResult?.responseCode}, ${operation.name})")
        // OK is always appended to the caller's extra codes. For example, one extra code X gives
        // the list [X, OK], so a result with either code returns true.
        val responsesSuccessful = additionalBillingResponsesSuccessful.toMutableList()
            .apply { add(BillingClient.BillingResponseCode.OK) }
        return when {
            // A null billingResult yields a null code that matches no entry, so it takes the error
            // branch.
            responsesSuccessful.contains(billingResult?.responseCode) -> true
            else -> {
                // The posted pair carries null as its payload, so observers learn only which
                // operation failed. postValue lets this run off the main thread.
                Logger.e(TAG, "${operation.name}: ${billingResult?.debugMessage}"); errorLiveData.postValue(Pair(operation, null)); null
            }
        }
    }

    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Any empty argument returns false before any key or signature work is done.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Logger.w(TAG,"Purchase verification failed: missing data."); return false
        }
        // A bad key specification surfaces from here as an IOException, not as a false result.
        val key = decodePublicKey(base64PublicKey)
        return verifySignature(key, signedData, signature)
    }

    @Throws(IOException::class)
    private fun decodePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            return KeyFactory.getInstance(keyAlgorithm).generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // A missing RSA provider is rethrown unchecked rather than treated as a failed check.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val message = "Invalid key specification: $e"
            Logger.w(TAG, message)
            throw IOException(message)
        }
    }

    private fun verifySignature(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // A signature that is not valid Base64 gives false instead of an exception.
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Logger.w(TAG,"Base64 decoding failed."); return false
        }
        try {
            val verifier = Signature.getInstance(signatureAlgorithm).apply {
                initVerify(publicKey); update(signedData.toByteArray(Charsets.UTF_8))
            }
            if (!verifier.verify(signatureBytes)) {
                Logger.w(TAG,"Signature verification failed..."); return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // Invalid-key and signature exceptions are only logged, and control falls through to
            // the final false.
            Logger.w(TAG,"Invalid key specification.")
        } catch (e: SignatureException) {
            Logger.w(TAG,"Signature exception.")
        }
        return false
    }

    fun getSubscriptionPageUrl(packageName: String, product: String?): String {
        Logger.i(TAG, "getUrlToShowSubscriptionPage($product, $packageName)")
        // With a product id, the link carries the product id and the package name as query
        // parameters; with null, the general subscriptions page is returned.
        return product?.let { String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", it, packageName)
        } ?: "https://play.google.com/store/account/subscriptions"
    }

    fun updateLastSuccessSubsToken(context: Context, purchaseToken: String?) {
        val lastSuccessSubsToken = getLastSuccessSubsToken(context)
        // For example, with "t1" stored, "t2" is saved, "t1" again writes nothing, and null or ""
        // removes the key.
        when {
            purchaseToken.isNullOrEmpty() -> clearLastSuccessSubsToken(context)
            purchaseToken != lastSuccessSubsToken -> saveLastSuccessSubsToken(context, purchaseToken)
            else -> Unit
        }
    }

    fun updateLastSuccessSubsId(context: Context, productId: String?) {
        val lastSuccessSubsId = getLastSuccessSubsId(context)
        // Follows the same rules as the token update: null or empty clears the key, a different id
        // is saved, and an equal id causes no write.
        when {
            productId.isNullOrEmpty() -> clearLastSuccessSubsId(context)
            productId != lastSuccessSubsId -> saveLastSuccessSubsId(context, productId)
            else -> Unit
        }
    }

}

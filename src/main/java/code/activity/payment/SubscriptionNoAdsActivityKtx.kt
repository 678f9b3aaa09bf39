/*
 * Shows a screen of purchasable subscription offers, lets the user buy one, and reports the
 * result, all driven by a billing view model from the billing wrapper library. onCreate builds the
 * views and the view model factory. onStart then creates the view model through
 * instanceDisableAdsSubscriptionBillingViewModel, which registers callbacks for offers, successful
 * subscriptions and errors. Offers flow through appendItems into generateOffersUI, which inflates
 * one row per active offer with addItemLayout. changeStateData switches which of the swipe-refresh
 * panels is visible. onStop unregisters the view model and drops it, so the next onStart builds a
 * fresh one; purchaseOffer and currentSwipeRefreshLayout carry state between callbacks.
 */
package code.activity.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import code.GuestsVkApp
import code.R
import code.billingKtx.DisableAdsSubscriptionBillingViewModel
import code.di.RepositoryViewModelFactory
import code.fragment.dialog.ErrorRetryDialogFragment
import code.fragment.dialog.LoadingDialogFragment
import code.model.response.subscription.offers.CheckSubscriptionResponse
import code.model.response.subscription.offers.SubscriptionOfferStruct
import code.presentation.view.contract.list.ISubscriptionNoAdsView
import code.utils.Analytics
import code.utils.Tools
import code.utils.interfaces.ITagImpl
import code.utils.managers.ManagerAccounts
import code.utils.managers.ManagerAds
import com.belreren.billing_google_play_wrapper.BillingHelper
import com.belreren.billing_google_play_wrapper.BillingOperation
import com.belreren.billing_google_play_wrapper.BillingRepository
import com.belreren.billing_google_play_wrapper.IOwnerViewModel
import com.belreren.billing_google_play_wrapper.PurchaseInfo
import retrofit2.Call
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

/**
 * Acts as its own view contract, refresh listener and view model owner, so the billing callbacks
 * and pull-to-refresh gestures all land back in this activity.
 */
class SubscriptionNoAdsActivityKtx :
    AppCompatActivity(),
    ISubscriptionNoAdsView,
    SwipeRefreshLayout.OnRefreshListener,
    IOwnerViewModel,
    ITagImpl {

    companion object {

        private val LAYOUT = R.layout.activity_subscription_no_ads

        /**
         * Starts the activity for a result with request code 38, handing the caller object to
         * Tools.startActivityForResult to decide how it is launched.
         */
        fun open(obj: Any?) {
            Tools.log(SubscriptionNoAdsActivityKtx::class.java.simpleName, "open()")
            Tools.startActivityForResult(obj, Intent(GuestsVkApp.getContext(), SubscriptionNoAdsActivityKtx::class.java), 38)
        }
    }

    /**
     * Panel whose spinner changeStateData stops on its next call; each state assigns it, so it
     * always tracks the panel the user can pull.
     */
    private var currentSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var cvListOffers: CardView? = null
    private var cvInfoPayCoins: CardView? = null
    private var cvListOffersDeprecated: CardView? = null
    private var cvInfoUnsubscribe: CardView? = null
    private var llListOffers: LinearLayout? = null
    private var llListOffersDeprecated: LinearLayout? = null
    private var toolbar: Toolbar? = null
    private var srlDate: SwipeRefreshLayout? = null
    private var srlDateUnSubscribe: SwipeRefreshLayout? = null
    private var srlLoading: SwipeRefreshLayout? = null
    private var srlEmpty: SwipeRefreshLayout? = null
    private var tvHeader: TextView? = null
    private var btnUnsubscribe: AppCompatButton? = null
    private var loadingDialogFragment: LoadingDialogFragment? = null
    private var checkSubscriptionsCall: Call<CheckSubscriptionResponse>? = null
    /**
     * Backs the isDestroyed override; onCreate clears it and onDestroy sets it, and
     * showErrorRetryDialog checks it before touching fragments.
     */
    private var destroyed = false
    /**
     * Created lazily by instanceDisableAdsSubscriptionBillingViewModel and set back to null in
     * onStop, which forces the callbacks to be registered again after a restart.
     */
    private var disableAdsSubscriptionBillingViewModel: DisableAdsSubscriptionBillingViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Offer of the purchase in progress, kept so the CHECK_PURCHASE error branches can retry it;
     * the success callback clears it, which also disables those retries.
     */
    var purchaseOffer: SubscriptionOfferStruct? = null

    override fun isDestroyed(): Boolean = destroyed

    override fun showMessage(
        message: String?,
        lLong: Boolean
    ) {
        Tools.showToast(message, lLong)
    }

    override fun enableControls(enable: Boolean, count: Int) {}

    /**
     * The message is ignored; any reported error just switches to the empty panel (state 2).
     */
    override fun notifyError(message: CharSequence?) {
        changeStateData(2)
    }

    /**
     * Any of the four panels can trigger this; it re-initialises billing, and whatever results
     * follow arrive through the callbacks registered on the view model rather than through a
     * return value.
     */
    override fun onRefresh() {
        Tools.log(TAG, "onRefresh()")
        instanceDisableAdsSubscriptionBillingViewModel()
            ?.initBilling()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        Tools.log(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        destroyed = false
        // Only phones are locked to portrait; tablets keep the orientation the system chooses.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(LAYOUT)
        initUI()
        // The factory must exist before onStart asks for the view model, since instantiation reads
        // viewModelFactory.
        initBillingViewModel()
        sendAnalytics()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    /**
     * Analytics failures are swallowed so they can never stop the screen from opening.
     */
    private fun sendAnalytics() {
        try {
            Tools.trackEvent(
                application,
                this,
                Analytics.ScreenName.SUBSCRIPTION_NO_ADS,
                Analytics.Category.SCREEN,
                Analytics.Action.OPEN,
                Analytics.ScreenName.SUBSCRIPTION_NO_ADS,
                -1L
            )
        } catch (ignore: Throwable) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initUI() {
        toolbar = findViewById(R.id.toolbar)
        srlDate = findViewById(R.id.srl_date_subscription_no_ads)
        srlDateUnSubscribe = findViewById(R.id.srl_date_unsubscription_ads)
        srlLoading = findViewById(R.id.srl_loading_subscription_no_ads)
        srlEmpty = findViewById(R.id.srl_empty_subscription_no_ads)
        cvListOffers = findViewById(R.id.cv_list_offers_subscription_no_ads)
        cvInfoPayCoins = findViewById(R.id.cv_info_subscription_no_ads)
        cvInfoUnsubscribe = findViewById(R.id.cv_info_unsubscription_ads)
        llListOffers = findViewById(R.id.ll_group_subscription_no_ads)
        cvListOffersDeprecated = findViewById(R.id.cv_list_offers_subscription_no_ads_deprecated)
        llListOffersDeprecated = findViewById(R.id.ll_group_subscription_no_ads_deprecated)
        tvHeader = findViewById(R.id.tv_header_subscription_no_ads)
        btnUnsubscribe = findViewById(R.id.btn_unsubscribe)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The loading panel is shown while data is fetched, so pulling it is switched off to avoid
        // a second refresh on top of the first.
        srlLoading?.isEnabled = false
        srlLoading?.isRefreshing = false

        srlDate?.setOnRefreshListener(this)
        srlDateUnSubscribe?.setOnRefreshListener(this)
        srlLoading?.setOnRefreshListener(this)
        srlEmpty?.setOnRefreshListener(this)
        currentSwipeRefreshLayout = srlLoading
        srlLoading?.setColorSchemeResources(R.color.colorAccent)
        srlDate?.setColorSchemeResources(R.color.colorAccent)
        srlDateUnSubscribe?.setColorSchemeResources(R.color.colorAccent)
        srlLoading?.setColorSchemeResources(R.color.colorAccent)
        srlEmpty?.setColorSchemeResources(R.color.colorAccent)

        // Opens the store's subscription page built from the package name and the view model's
        // last successful subscription id; if no view model can be built, the id passed is null.
        btnUnsubscribe?.setOnClickListener {
            val packageName = packageName
            val model = instanceDisableAdsSubscriptionBillingViewModel()
            Tools.openUrl(this, BillingHelper.getSubscriptionPageUrl(packageName, model?.lastSuccessSubsId))
        }
    }

    /**
     * Builds the view model, and with it the offer callbacks, then shows the state 9 panel when
     * ManagerAds.isOn() is false and the loading panel otherwise.
     */
    override fun onStart() {
        super.onStart()
        ManagerAccounts.onStart(this)
        instanceDisableAdsSubscriptionBillingViewModel()

        if (!ManagerAds.isOn()) {
            changeStateData(9)
        } else {
            changeStateData(0)
        }
    }

    /**
     * Cancels any pending request and unregisters this owner from the view model before dropping
     * it, so no callback reaches the activity while it is stopped.
     */
    override fun onStop() {
        super.onStop()
        checkSubscriptionsCall?.cancel()
        checkSubscriptionsCall = null
        ManagerAccounts.onStop(this)

        disableAdsSubscriptionBillingViewModel?.unSubscribe(this)
        disableAdsSubscriptionBillingViewModel = null
    }

    /**
     * Stores the offer for later retries and shows the loading dialog before starting the purchase
     * by store id; only a synchronous exception leads to failDoBuy, while later failures arrive
     * through subscribeOnError.
     */
    fun doBuy(purchaseOffer: SubscriptionOfferStruct) {
        try {
            this@SubscriptionNoAdsActivityKtx.purchaseOffer = purchaseOffer
            setLoading(true)
            instanceDisableAdsSubscriptionBillingViewModel()
                ?.makePurchase(this, purchaseOffer.storeId)
        } catch (e: Throwable) {
            failDoBuy(purchaseOffer)
        }
    }

    /**
     * Lazily returns the view model. When the field is null the factory is rebuilt first; an
     * existing model is returned at once. Otherwise a new one is instantiated with the factory and
     * registered for offers, success and errors before being returned, so the callbacks are
     * registered only when a model is created. It returns null only if no factory exists.
     */
    fun instanceDisableAdsSubscriptionBillingViewModel(): DisableAdsSubscriptionBillingViewModel? {
        if (disableAdsSubscriptionBillingViewModel == null) {
            initBillingViewModel()
        }
        disableAdsSubscriptionBillingViewModel?.also { return it }
        disableAdsSubscriptionBillingViewModel = viewModelFactory
            ?.let {
                DisableAdsSubscriptionBillingViewModel
                    .instantiate(this, it, false, true, true)
            }
        return disableAdsSubscriptionBillingViewModel
            ?.also { model ->
                model.subscribeOnOffers(this) { subscriptionItems ->
                    Tools.logE(TAG, "subscribeOnOffers()")
                    // Offers are ignored when ManagerAds.isOn() is false, and the state 9 panel is
                    // shown instead of the list.
                    if (!ManagerAds.isOn()) {
                        changeStateData(9)
                    } else {
                        appendItems(subscriptionItems, subscriptionItems.size)
                    }

                    // Hides the loading dialog on every offer delivery, including the first load,
                    // which never showed one.
                    setLoading(false)
                }
                model.subscribeOnSuccessSubscription(this) { subscriptionInfo ->
                    Tools.log(TAG, "subscribeOnSuccessSubscription() $subscriptionInfo")
                    // Success clears purchaseOffer so later CHECK_PURCHASE errors cannot re-buy,
                    // and switches to the state 9 panel.
                    setLoading(false)
                    purchaseOffer = null
                    Tools.showToast(getString(R.string.message_success_pay_likes), true)
                    changeStateData(9)
                }
                // Each error is a pair of the failed operation and a payload, which may be a
                // Throwable, a PurchaseInfo or an Int code.
                model.subscribeOnError(this) { o ->
                    Tools.log(TAG, "OnError($o)")
                    (o.second as? Throwable)?.let { Tools.logE(TAG, "ERROR!!! subscribeOnError()", it) }

                    setLoading(false)
                    when (o.first) {
                        // Failing to load offers leaves nothing to show, so the empty panel
                        // appears through notifyError.
                        BillingOperation.LOAD_OFFERS -> {
                            notifyError("")
                        }

                        BillingOperation.USER_CANCEL -> {
                            Tools.showToast(getString(R.string.message_error_pay_likes), true)
                        }

                        // Only a PurchaseInfo payload can be retried; the retry dialog
                        // acknowledges that same purchase again, and other payloads are dropped
                        // silently.
                        BillingOperation.ACKNOWLEDGE_SUBSCRIPTION -> {
                            if (o.second is PurchaseInfo) {
                                failCheckSubscription {
                                    instanceDisableAdsSubscriptionBillingViewModel()
                                        ?.acknowledgeSubscriptionAsync(o.second as PurchaseInfo)
                                }
                            }
                        }

                        BillingOperation.CHECK_PURCHASE -> {
                            // 100 ends the session, 105 offers to repeat the purchase
                            if (o.second is PurchaseInfo) {
                                failCheckSubscription {
                                    purchaseOffer?.also { doBuy(it) }
                                }
                            } else if (o.second == 100) {
                                ManagerAccounts.logout(this)
                            } else if (o.second == 105) {
                                // With no stored offer to repeat, a toast is shown instead of the
                                // retry dialog.
                                purchaseOffer
                                    ?.also {
                                        failCheckSubscription {
                                            doBuy(it)
                                        }
                                    }
                                    ?: run {
                                        Tools.showToast(getString(R.string.message_error_fake_purchase), true)
                                    }
                            }
                        }

                        else -> {}
                    }
                }
            }
    }

    private fun initBillingViewModel() {
        viewModelFactory = RepositoryViewModelFactory(BillingRepository(application))
    }

    /**
     * A non-null retry action shows the retry dialog; only a null one falls back to a toast with
     * the same error text.
     */
    private fun failCheckSubscription(tryAgain: (() -> Unit)?) {
        if (tryAgain != null) {
            showErrorRetryDialog(tryAgain)
        } else {
            Tools.showToast(getString(R.string.text_error_buy_likes_dialog), true)
        }
    }

    /**
     * Hides the loading dialog directly, because setLoading(false) is never reached when the
     * purchase call throws.
     */
    private fun failDoBuy(purchaseOffer: SubscriptionOfferStruct) {
        LoadingDialogFragment.hide(loadingDialogFragment)
        showErrorRetryDialog { doBuy(purchaseOffer) }
    }

    /**
     * Inflates one offer row without attaching it, so the parent's layout params apply, and adds
     * it to the container at the end. isLast selects the rounded bottom background and shows the
     * header, and disableDividerViewTop hides the row's divider.
     */
    private fun addItemLayout(
        view: LinearLayout?,
        itemOffer: SubscriptionOfferStruct,
        isLast: Boolean,
        disableDividerViewTop: Boolean
    ) {
        val viewRoot = LayoutInflater
            .from(this)
            .inflate(R.layout.item_offers_subscription_no_ads, view, false)

        val viewBuy = viewRoot.findViewById<TextView>(R.id.tv_btn_buy_item_offers)

        val viewValue = viewRoot.findViewById<TextView>(R.id.tv_likes_count_item_offers)
        val viewHeader = viewRoot.findViewById<TextView>(R.id.tv_header_item_offers)
        val viewDivider = viewRoot.findViewById<View>(R.id.view_divider)

        if (isLast) {
            viewRoot.setBackgroundResource(R.drawable.bg_bottom_item_list_pay_likes)
        } else {
            viewRoot.setBackgroundColor(resources.getColor(android.R.color.transparent))
        }
        viewDivider?.setVisibility(if (disableDividerViewTop) View.GONE else View.VISIBLE)
        viewHeader?.setVisibility(if (isLast) View.VISIBLE else View.GONE)

        // The row header shows tomorrow's date: day of month without padding, full month name and
        // four-digit year, all read from the same Calendar argument.
        val endSubscriptionDay = Calendar.getInstance()
            .apply { add(Calendar.DAY_OF_MONTH, 1) }

        viewHeader?.text = getString(
            R.string.text_header_extra_item,
            String.format(Locale.getDefault(), "%1\$te %1\$tB %1\$tY", endSubscriptionDay)
        )

        viewValue?.text = itemOffer.name
        // The store's price text wins when it is non-empty; otherwise the numeric price is
        // formatted into a local string.
        viewBuy?.text = itemOffer.priceText?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.text_price_item_subscription_no_ads, itemOffer.price)

        // The row's tag carries its offer, so the click handler buys exactly the offer that row
        // was built for.
        viewRoot.tag = itemOffer
        viewRoot.setOnClickListener { v ->
            doBuy(v.tag as SubscriptionOfferStruct)
        }

        view?.addView(viewRoot)
    }

    private fun generateOffersUI(list: ArrayList<SubscriptionOfferStruct>) {
        try {
            // The screen header uses a date three days ahead, built from four string parts; parts
            // 1 and 4 are wrapped in orange font tags and rendered through Html.fromHtml.
            val endSubscriptionDay = Calendar.getInstance()
                .apply { add(Calendar.DAY_OF_MONTH, 3) }

            val header1 = "<font color='#F89136'>${getString(R.string.text_header_subscription_no_ads_activity_part_1)}</font> "
            val currentDate = String.format(Locale.getDefault(), "%1\$te %1\$tB %1\$tY", endSubscriptionDay)
            val header2 = getString(R.string.text_header_subscription_no_ads_activity_part_2, currentDate)
            val header3 = "<br>${getString(R.string.text_header_subscription_no_ads_activity_part_3)} "
            val header4 = "<font color='#F89136'>${getString(R.string.text_header_subscription_no_ads_activity_part_4)}</font>"

            tvHeader?.text = Html.fromHtml("$header1$header2$header3$header4")

            // Inactive offers are removed from the list in place through the iterator, so only
            // active offers get rows; the removed ones are collected separately.
            val deprected = arrayListOf<SubscriptionOfferStruct>()
            list
                .listIterator()
                .also {
                    while (it.hasNext()) {
                        val item = it.next()
                        if (!item.isActive) {
                            deprected.add(item)
                            it.remove()
                        }
                    }
                }

            // If every offer was inactive or none arrived, the empty panel is shown.
            if (list.isEmpty()) {
                changeStateData(2)
            } else if (llListOffers != null) {
                llListOffers?.removeAllViews()
                // Only the last index gets both flags. With 3 offers, indices 0 and 1 get a normal
                // row with a divider, and index 2 gets the bottom background, the header and no
                // divider.
                for (i in list.indices) {
                    addItemLayout(llListOffers, list[i], i == list.size - 1, i == list.size - 1)
                }

                // Hides the divider of the second-to-last row. With 3 rows that is index 1; with 1
                // row, max(1 - 2, 0) = 0 points at the only row, whose divider is already gone.
                llListOffers
                    ?.getChildAt(max((llListOffers?.getChildCount() ?: 0) - 2, 0))
                    ?.findViewById<View>(R.id.view_divider)
                    ?.visibility = View.GONE

                cvListOffersDeprecated?.visibility = View.GONE
                // Only after the rows are built is the list panel made visible.
                changeStateData(1)
            } else {
                changeStateData(2)
            }
        } catch (th: Throwable) {
            changeStateData(2)
        }
    }

    /**
     * Stops the spinner of the panel that was current, shows exactly one panel for the state and
     * records it as current. States 0, 1, 2 and 9 map to loading, list, empty and the state 9
     * panel; any other value shows the empty panel but records srlDate as current.
     */
    private fun changeStateData(state: Int) {
        Tools.log(TAG, "changeStateData($state)")

        currentSwipeRefreshLayout?.isRefreshing = false
        when (state) {
            // offers list
            1 -> {
                srlDate?.visibility = View.VISIBLE
                srlLoading?.visibility = View.GONE
                srlEmpty?.visibility = View.GONE
                srlDateUnSubscribe?.visibility = View.GONE
                cvInfoPayCoins?.visibility = View.VISIBLE
                currentSwipeRefreshLayout = srlDate
            }

            // loading
            0 -> {
                srlDate?.visibility = View.GONE
                srlDateUnSubscribe?.visibility = View.GONE
                srlLoading?.visibility = View.VISIBLE
                srlEmpty?.visibility = View.GONE
                cvInfoPayCoins?.visibility = View.GONE
                currentSwipeRefreshLayout = srlLoading
                // Re-applied each time, since the loading panel must stay non-pullable whenever it
                // is shown.
                srlLoading?.isEnabled = false
            }

            // ads already disabled
            9 -> {
                srlLoading?.visibility = View.GONE
                srlDate?.visibility = View.GONE
                srlDateUnSubscribe?.visibility = View.VISIBLE
                btnUnsubscribe?.visibility = View.VISIBLE
                srlEmpty?.visibility = View.GONE
                cvInfoUnsubscribe?.visibility = View.VISIBLE
                currentSwipeRefreshLayout = srlDateUnSubscribe
            }

            // no offers
            2 -> {
                srlLoading?.visibility = View.GONE
                srlDate?.visibility = View.GONE
                srlDateUnSubscribe?.visibility = View.GONE
                srlEmpty?.visibility = View.VISIBLE
                cvInfoPayCoins?.visibility = View.GONE
                currentSwipeRefreshLayout = srlEmpty
            }

            else -> {
                srlLoading?.visibility = View.GONE
                srlDate?.visibility = View.GONE
                srlEmpty?.visibility = View.VISIBLE
                cvInfoPayCoins?.visibility = View.GONE
                currentSwipeRefreshLayout = srlDate
            }
        }
    }

    /**
     * The collection is copied into a new ArrayList because generateOffersUI removes inactive
     * items from the list it gets; purchasesCount is not used.
     */
    override fun appendItems(
        purchases: Collection<SubscriptionOfferStruct>,
        purchasesCount: Int
    ) {
        generateOffersUI(ArrayList(purchases))
    }

    /**
     * Showing passes the previous fragment reference to LoadingDialogFragment.show and keeps the
     * one it returns; hiding reuses that stored reference.
     */
    private fun setLoading(value: Boolean, title: String? = null, block: (() -> Unit)? = null) {
        if (value) {
            loadingDialogFragment =
                LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), title, block)
        } else {
            LoadingDialogFragment.hide(loadingDialogFragment)
        }
    }

    /**
     * Each call begins a new transaction on the support fragment manager, so a transaction is
     * never reused after it is committed.
     */
    fun getTransaction(): FragmentTransaction = supportFragmentManager.beginTransaction()

    fun getTransactionSelf(): FragmentTransaction = supportFragmentManager.beginTransaction()

    /**
     * Skipped once the activity is destroyed, and any exception from showing the dialog is
     * swallowed; the analytics label joins two label constants with a single space, and pressing
     * retry runs onRetry if it is non-null.
     */
    private fun showErrorRetryDialog(onRetry: (() -> Unit)?) {
        try {
            if (!isDestroyed()) {
                ErrorRetryDialogFragment.show(
                    getTransactionSelf(),
                    null,
                    getString(R.string.text_error_buy_likes_dialog),
                    Analytics.Label.DIALOG_ERROR_RETRY + " " + Analytics.Label.DIALOG_ERROR_SUBSCRIPTIONS
                ) {
                    onRetry?.invoke()
                }
            }
        } catch (ignore: Throwable) {
        }
    }
}

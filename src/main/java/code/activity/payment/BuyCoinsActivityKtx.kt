/*
 * Shows the user's coin balance and a list of coin offers, and buys the offer the user taps
 * through a billing view model. onStart builds the view model on demand and subscribes to its
 * offers, successful purchases and errors. onStop cancels the pending balance request,
 * unsubscribes and drops the view model, so each start subscribes afresh. The balance comes from a
 * separate network call, and its result goes to the menu counter, to the activity result and to a
 * hint card that says how many coins are still missing. Two swipe layouts switch between a loading
 * view and the data view, and changeStateData decides which one is shown and which one answers
 * pull-to-refresh.
 */
package code.activity.payment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import code.R
import code.activity.settings.FAQQuestionsActivity
import code.api.ApiFactory
import code.billingKtx.CoinsBillingViewModel
import code.di.RepositoryViewModelFactory
import code.fragment.dialog.ErrorRetryDialogFragment
import code.fragment.dialog.LoadingDialogFragment
import code.model.FAQSectionItem
import code.model.response.photolike.offers.OfferStruct
import code.model.response.recognition.coins.CoinBaseResponse
import code.utils.Analytics
import code.utils.Tools
import code.utils.interfaces.ITagImpl
import code.utils.managers.ManagerAccounts
import code.utils.tools.Res
import com.belreren.billing_google_play_wrapper.BillingOperation
import com.belreren.billing_google_play_wrapper.BillingRepository
import com.belreren.billing_google_play_wrapper.IOwnerViewModel
import com.belreren.billing_google_play_wrapper.PurchaseInfo
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity registers itself as the refresh listener of both swipe layouts and passes itself to
 * the billing view model when building it and when subscribing.
 */
class BuyCoinsActivityKtx: AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener, IOwnerViewModel, ITagImpl {

    private var toolbar: Toolbar? = null
    private var srlLoading: SwipeRefreshLayout? = null
    private var srlDate: SwipeRefreshLayout? = null
    
    private var tvInfo1: TextView? = null
    private var tvInfo2: TextView? = null
    private var tvInfo3: TextView? = null
    
    private var cvEmptyListOffers: CardView? = null
    private var tvEmptyListOffers: TextView? = null

    private var mLinearLayout: ViewGroup? = null

    private var tvScoreMenu: TextView? = null

    private var cvListOffers: CardView? = null
    
    /**
     * Holds whichever of the two swipe layouts is on screen. changeStateData stops its spinner
     * before pointing it at the new one.
     */
    private var currentSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Own destroyed flag, returned by isDestroyed(). It is set only after super.onDestroy and is
     * checked before any retry dialog is shown.
     */
    private var isDestroyed = false
    
    private var cvInfoPayCoins: CardView? = null

    /**
     * Pending balance request, kept so that a newer request or onStop can cancel it. Its callback
     * ignores failures of cancelled calls.
     */
    private var getCoinsCount: Call<CoinBaseResponse>? = null

    private var viewModelFactory: ViewModelProvider.Factory? = null

    //LoadingDialog
    private var loadingDialogFragment: LoadingDialogFragment? = null
    private var coinsBillingViewModel: CoinsBillingViewModel? = null
    /**
     * Offer whose purchase is under way. It is set on tap and cleared on success, and the error
     * handler uses it to retry the same offer.
     */
    private var offerToBuy: OfferStruct? = null

    /**
     * Coins the caller says are required, read from the intent extra. It defaults to 0, which
     * keeps the hint card hidden for any non-negative balance.
     */
    private var needCoins = 0

    /**
     * Offers last received from the billing view model. An empty delivery keeps the previous
     * offers instead of clearing them.
     */
    private val currentOffers = ArrayList<OfferStruct>()

    companion object {
        private const val EXTRA_NEED_COINS = "EXTRA_NEED_COINS"
        // The offer at index POSITION_OFFER_EXTRA - 1 is the last one drawn and gets the header
        // style.
        private const val POSITION_OFFER_EXTRA = 5

        @LayoutRes private val LAYOUT: Int = R.layout.activity_pay_coins

        // Does nothing when the fragment or its context is null. Otherwise the fragment receives
        // the result with request code 9.
        fun open(fragment: Fragment?, needCoins: Int) {
            Tools.log(BuyCoinsActivityKtx::class.java.simpleName, "open($needCoins)")
            fragment?.let {fx ->
                fx.context?.let {ctx ->
                    val intent = Intent(ctx, BuyCoinsActivityKtx::class.java)
                            .putExtra(EXTRA_NEED_COINS, needCoins)
                    fx.startActivityForResult(intent, 9)
                }
            }
        }

        fun open(activity: Activity, needCoins: Int) {
            Tools.log(BuyCoinsActivityKtx::class.java.simpleName, "open($needCoins)")
            val intent = Intent(activity, BuyCoinsActivityKtx::class.java)
                    .putExtra(EXTRA_NEED_COINS, needCoins)
            activity.startActivityForResult(intent, 9)
        }
    }
    
    override fun isDestroyed(): Boolean {
        return isDestroyed
    }

    /**
     * Starts a new transaction on each call, so the loading dialog and each retry dialog get their
     * own.
     */
    fun getTransaction(): FragmentTransaction {
        return supportFragmentManager.beginTransaction()
    }

    /**
     * Order matters here. initUI must bind the views before it reads the extras, and onStart later
     * builds the view model from the factory made by initBillingViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Tools.log(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        isDestroyed = false
        //Orientation
        if (!resources.getBoolean(R.bool.isTablet)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(LAYOUT)
        initUI()
        sendAnalytics()
        initBillingViewModel()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        Tools.log(TAG, "onPrepareOptionsMenu()")
        // The balance view lives in the action view of the score item. Until this runs,
        // tvScoreMenu is null, and a balance that arrives earlier is not shown in the menu.
        tvScoreMenu = (menu.findItem(R.id.action_score_coins).actionView as FrameLayout).findViewById(R.id.tv_score_menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Tools.log(TAG, "onCreateOptionsMenu()")
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_main, menu)
        menu.findItem(R.id.action_score_coins).isVisible = true
        menu.findItem(R.id.action_faq).isVisible = true
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tools.log(TAG, "onActivityResult()")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        Tools.log(TAG, "onDestroy()")
        super.onDestroy()
        isDestroyed = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId){
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_faq -> {
                FAQQuestionsActivity.open(this, FAQSectionItem(resources, 4))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Pull-to-refresh on either layout reloads the balance and initialises billing again.
     */
    override fun onRefresh() {
        Tools.log(TAG, "onRefresh()")
        tryUpdateCountCounts()
        //Залогинимся в магазин
        instanceCoinsBillingViewModel()?.initBilling()
    }

    override fun onStart() {
        Tools.log(TAG, "onStart()")
        super.onStart()
        ManagerAccounts.onStart(this)

        // Rebuilds the view model and its subscriptions after onStop dropped them.
        instanceCoinsBillingViewModel()
        
        // Shows the loading view until offers or an error arrive.
        changeStateData(0)
        tryUpdateCountCounts()
    }

    private fun initBillingViewModel(){
        // Создание фабрики по умолчанию
        val repository = BillingRepository(application)
        viewModelFactory = RepositoryViewModelFactory(repository)
    }

    /**
     * Returns the cached view model or builds a new one. It returns null only when the factory is
     * missing or instantiate returns null. Each subscription below is registered once per built
     * instance, and the nested calls inside them return the cached instance.
     */
    private fun instanceCoinsBillingViewModel(): CoinsBillingViewModel?{
        if (coinsBillingViewModel == null){
            initBillingViewModel()
        }
        if (coinsBillingViewModel == null){
            //Создание ViewModel через фабрику
            coinsBillingViewModel = CoinsBillingViewModel.instantiate<CoinsBillingViewModel>(
                    this,
                    viewModelFactory ?: return null,
                    false,
                    true,
                    true
            )?.also { viewModel ->
                coinsBillingViewModel = viewModel
                viewModel.subscribeOnOffers(this){ offers ->
                    Tools.logE(TAG, "subscribeOnOffers()")
                    // An empty list leaves the old offers in place and draws them again.
                    // generateOffersUI shows the empty state only when no offers were ever kept.
                    if (offers.isNotEmpty()){
                        currentOffers.clear()
                    }
                    currentOffers.addAll(offers)
                    generateOffersUI(currentOffers)
                    setLoading(false)
                }
                // After a successful purchase, the balance is fetched again and the offers are
                // reloaded. Clearing offerToBuy stops a later check error from retrying that
                // offer.
                viewModel.subscribeOnSuccessPurchase(this){ purchaseInfo ->
                    Tools.log(TAG, "subscribeOnSuccessPurchase() $purchaseInfo")
                    offerToBuy = null
                    tryUpdateCountCounts()
                    Tools.showToast(getString(R.string.message_success_pay_likes), true)
                    instanceCoinsBillingViewModel()?.loadOffers()
                }
                viewModel.subscribeOnError(this) {
                    Tools.log(TAG, "OnError($it)")
                    val throwable = it.second
                    if (throwable is Throwable){
                        Tools.logE(TAG, "ERROR!!! subscribeOnError()", throwable)
                    }
                    // Every error hides the loading dialog before it is sorted by operation.
                    setLoading(false)
                    when (it.first) {
                        BillingOperation.USER_CANCEL -> {
                            Tools.showToast(getString(R.string.message_error_pay_likes), true)
                        }
                        BillingOperation.CHECK_PURCHASE -> {
                            val value = it.second
                            // With purchase details, the pending offer is retried if there is one.
                            // Without a pending offer, the purchase check itself is retried (see
                            // failCheckPurchase).
                            if (value is PurchaseInfo){
                                failCheckPurchase(value, offerToBuy)
                            } else if (value == 100){
                                // user must log in again
                                ManagerAccounts.logout(this)
                            } else {
                                // Any other code changes nothing beyond hiding the loading dialog.
                                if (value == 105){
                                    // purchase was not confirmed
                                    offerToBuy?.let {struct ->
                                        showErrorRetryOfferDialog(struct)
                                    } ?: run {
                                        Tools.showToast(getString(R.string.message_error_fake_purchase), true)
                                    }

                                }
                            }
                        }
                        // A failed offer load switches to the empty-list view.
                        BillingOperation.LOAD_OFFERS -> {
                            changeStateData(2)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        return coinsBillingViewModel
    }

    override fun onStop() {
        Tools.log(TAG, "onStop()")
        super.onStop()
        // Cancelled here so that its callback does not update views after the activity stops.
        getCoinsCount?.let {
            it.cancel()
            getCoinsCount = null
        }
        ManagerAccounts.onStop(this)
        coinsBillingViewModel?.unSubscribe(this)
        // Dropped so that onStart builds and subscribes a new instance.
        coinsBillingViewModel = null
    }

    private fun initUI() {
        toolbar = findViewById(R.id.toolbar)
        srlDate = findViewById(R.id.srl_date_pay_coins)
        srlLoading = findViewById(R.id.srl_loading_pay_coins)
        tvInfo1 = findViewById(R.id.tv_info_pay_coins_1)
        tvInfo2 = findViewById(R.id.tv_info_pay_coins_2)
        tvInfo3 = findViewById(R.id.tv_info_pay_coins_3)
        cvEmptyListOffers = findViewById(R.id.cv_empty_list_offers_pay_coins)
        tvEmptyListOffers = findViewById(R.id.tv_empty_list_offers_pay_coins)
        cvListOffers = findViewById(R.id.cv_list_offers_pay_coins)
        cvInfoPayCoins = findViewById(R.id.cv_info_pay_coins)

        mLinearLayout = findViewById(R.id.ll_group_pay_coins)
        
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The loading layout cannot be pulled, and state 0 keeps it disabled. srlDate handles
        // refresh in the data states.
        srlLoading?.isEnabled = false
        srlLoading?.isRefreshing = false
        srlDate?.setOnRefreshListener(this)
        srlLoading?.setOnRefreshListener(this)
        currentSwipeRefreshLayout = srlLoading
        currentSwipeRefreshLayout?.setColorSchemeResources(R.color.colorAccent)
        srlDate?.setColorSchemeResources(R.color.colorAccent)
        srlLoading?.setColorSchemeResources(R.color.colorAccent)

        // Reads needCoins, or finishes the activity if the intent carries no extras.
        getBundle(intent.extras)
    }

    /**
     * show receives the previous dialog instance, and hide is also called with null when no dialog
     * was ever shown.
     */
    private fun setLoading(isLoading: Boolean, label: String? = null, cancelAction: (() -> Unit)? =  null) {
        if (isLoading) {
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), label, cancelAction)
        } else {
            LoadingDialogFragment.hide(loadingDialogFragment)
        }
    }
    
    /**
     * Replaces any request in flight, so only the latest response updates the views.
     */
    private fun tryUpdateCountCounts() {
        getCoinsCount?.cancel()
        getCoinsCount = ApiFactory.getGuestsVkService().getCoinsCount()
        getCoinsCount?.enqueue(object : Callback<CoinBaseResponse> {
            override fun onFailure(call: Call<CoinBaseResponse>, t: Throwable) {
                // Cancelled calls come from a newer request or from onStop and must not touch the
                // UI.
                if (call.isCanceled) return
                setLoading(false)
            }

            override fun onResponse(call: Call<CoinBaseResponse>, response: Response<CoinBaseResponse>) {
                try {
                    setLoading(false)
                    response.body()?.let {
                        if (it.isSuccess) {
                            // -1 is Activity.RESULT_OK. Whenever a balance arrives, the caller
                            // gets it under EXTRA_PAY_COINS.
                            setResult(-1, Intent().putExtra("EXTRA_PAY_COINS", it.struct.coin))
                            tvScoreMenu?.text = it.struct.coin.toString()
                            showNeedCoinsView(it.struct.coin)
                        } else {
                            // Error codes other than 100 are ignored, and a null body only hides
                            // the loading dialog.
                            when (it.errorStruct.code) {
                                100 -> {
                                    // user must log in again
                                    ManagerAccounts.logout(this@BuyCoinsActivityKtx)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Picks the retry: rerun the purchase of the pending offer if there is one, otherwise re-check
     * the given purchase.
     */
    private fun failCheckPurchase(purchaseInfo: PurchaseInfo?, offerToBuy: OfferStruct?){
        if (offerToBuy == null){
            showErrorRetryCheckPurchasesDialog(purchaseInfo)
        } else {
            showErrorRetryOfferDialog(offerToBuy)
        }
    }

    private fun generateOffersUI(offers: ArrayList<OfferStruct>?) {
        try {
            if (offers == null || offers.isEmpty()){
                changeStateData(2)
                return
            }
            mLinearLayout?.let {
                it.removeAllViews()
                val size = offers.size
                for (i in 0 until size) {
                    // At most POSITION_OFFER_EXTRA offers are drawn, and the last one drawn is
                    // styled as the header item. With 7 offers, indices 0 to 3 are plain rows,
                    // index 4 is the header and the loop stops. With 3 offers, index 2 is the
                    // header.
                    if (i == POSITION_OFFER_EXTRA - 1 || i == offers.size - 1) {
                        addItemLayout(offers[i], true)
                        break
                    } else {
                        addItemLayout(offers[i])
                    }
                }
                val count = it.childCount
                // The header row already hides its own divider, so the row just above it loses its
                // divider too. With 5 rows, index 3 is hidden. With a single row, index 0 is the
                // header itself.
                val dividerIndex = if (count > 1) count - 2 else 0
                it.getChildAt(dividerIndex)?.findViewById<View>(R.id.view_divider)?.visibility = View.GONE
                changeStateData(1)
            } ?: run {
                changeStateData(2)
            }
        } catch (e: Exception) {
            changeStateData(2)
        }
    }

    private fun addItemLayout(offerStruct: OfferStruct, isHeader: Boolean = false) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_offers_pay_like, mLinearLayout, false)
        val tvLikesCount = view.findViewById<TextView>(R.id.tv_likes_count_item_offers)
        val ivLike = view.findViewById<ImageView>(R.id.iv_like_item_offers)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price_item_offers)
        val tvBtnBuy = view.findViewById<TextView>(R.id.tv_btn_buy_item_offers)
        val tvHeaderItem = view.findViewById<TextView>(R.id.tv_header_item_offers)
        val vDivider = view.findViewById<View>(R.id.view_divider)

        val layoutParams = view.layoutParams
        // Header rows are 99dp tall and plain rows 57dp, converted to pixels before the params are
        // set back.
        layoutParams.height = Res.dpToPx(if (isHeader) 99 else 57)
        view.layoutParams = layoutParams

        if (isHeader){
            view.setBackgroundResource(R.drawable.bg_bottom_item_list_pay_likes)
        } else {
            view.setBackgroundColor(resources.getColor(android.R.color.transparent))
        }
        ivLike?.setImageResource(R.drawable.ic_coin_white)
        tvHeaderItem?.visibility = if (isHeader) View.VISIBLE else View.GONE
        vDivider?.visibility = if (isHeader) View.GONE else View.VISIBLE

        // The header text names tomorrow's date as day of month, full month name and four-digit
        // year in the device locale.
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DATE, 1)
        val dateExpiredStr = String.format(Locale.getDefault(), "%1\$te %1\$tB %1\$tY", tomorrow)

        tvHeaderItem?.text = getString(R.string.text_header_extra_item, dateExpiredStr)
        tvLikesCount?.text = offerStruct.name
        // A non-empty priceText is shown as it is. Otherwise the numeric price is formatted into
        // the string resource.
        tvPrice?.text = if (offerStruct.priceText.isNullOrEmpty()){
            getString(R.string.text_price_item_pay_likes, offerStruct.price)
        } else {
            offerStruct.priceText
        }

        // The tag carries the offer, so a click buys exactly the offer this row was built for.
        view.tag = offerStruct
        view.setOnClickListener {
            onClickOffer(view.tag as OfferStruct)
        }

        mLinearLayout?.addView(view)
    }
    
    // state: 0 - loading, 1 - offers list, 2 - empty list
    private fun changeStateData(state: Int) {
        Tools.log(TAG, "changeStateData($state)")
        // The spinner of the old layout is stopped before currentSwipeRefreshLayout moves.
        currentSwipeRefreshLayout?.isRefreshing = false
        when (state) {
            0 -> {
                srlDate?.visibility = View.GONE
                srlLoading?.visibility = View.VISIBLE
                cvInfoPayCoins?.visibility = View.GONE
                currentSwipeRefreshLayout = srlLoading
                currentSwipeRefreshLayout?.isEnabled = false
            }
            // State 1 leaves the hint card as showNeedCoinsView set it. States 0 and 2, and any
            // other value, hide it.
            1 -> {
                srlLoading?.visibility = View.GONE
                cvEmptyListOffers?.visibility = View.GONE
                srlDate?.visibility = View.VISIBLE
                cvListOffers?.visibility = View.VISIBLE
                currentSwipeRefreshLayout = srlDate
            }
            2 -> {
                srlLoading?.visibility = View.GONE
                cvListOffers?.visibility = View.GONE
                srlDate?.visibility = View.VISIBLE
                cvEmptyListOffers?.visibility = View.VISIBLE
                cvInfoPayCoins?.visibility = View.GONE
                currentSwipeRefreshLayout = srlDate
            }
            else -> {
                srlLoading?.visibility = View.GONE
                cvListOffers?.visibility = View.GONE
                srlDate?.visibility = View.VISIBLE
                cvEmptyListOffers?.visibility = View.VISIBLE
                cvInfoPayCoins?.visibility = View.GONE
                currentSwipeRefreshLayout = srlDate
            }
        }
    }

    private fun getBundle(bundle: Bundle?) {
        bundle?.let {
            needCoins = it.getInt(EXTRA_NEED_COINS, 0)
        } ?: run {
            Tools.logE(TAG, "bundle == null")
            finish()
        }
    }

    private fun showNeedCoinsView(coins: Int){
        // Example: with needCoins 50 and a balance of 20, the card is shown with 30 in the third
        // line. A balance of 50 or more hides the card.
        if (coins < needCoins){
            val part1 = getString(R.string.label_info_pay_coins_1)
            val part2 = "<font color='#F89136'>${getString(R.string.label_info_pay_coins_2)}</font>"
            tvInfo1?.text = Html.fromHtml("$part1 $part2")

            val part3 = getString(R.string.label_info_pay_coins_3)
            val part4 = "<font color='#F89136'>${getString(R.string.label_info_pay_coins_4)}</font>"
            tvInfo2?.text = Html.fromHtml("$part3 $part4")

            val part5 = "<font color='#F89136'>${getString(R.string.label_info_pay_coins_5, needCoins - coins)}</font>"
            tvInfo3?.text = Html.fromHtml(part5)
            cvInfoPayCoins?.visibility = View.VISIBLE
        } else {
            cvInfoPayCoins?.visibility = View.GONE
        }
    }

    /**
     * Shows the loading dialog and remembers the offer before the purchase starts. The error
     * handler can then hide the dialog and retry this offer.
     */
    private fun onClickOffer(offerStruct: OfferStruct){
        setLoading(true)
        offerToBuy = offerStruct
        instanceCoinsBillingViewModel()?.makePurchase(this, offerStruct.storeId)
    }

    private fun sendAnalytics() {
        // Analytics errors are caught here, so they cannot stop onCreate from going on to the
        // billing setup.
        try {
            Tools.trackEvent(application, this,
                    Analytics.ScreenName.BUY_COINS,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.BUY_COINS,
                    -1L)
        } catch (tr: Throwable) {
        }
    }

    private fun showErrorRetryCheckPurchasesDialog(purchaseInfo: PurchaseInfo?) {
        try {
            // Not shown once onDestroy has run. Retry passes the purchase details back into
            // checkPurchases.
            if (!isDestroyed()){
                val label = "${Analytics.Label.DIALOG_ERROR_RETRY} ${Analytics.Label.DIALOG_ERROR_RECEIVE_COINS}"
                ErrorRetryDialogFragment.show(getTransaction(),
                        purchaseInfo,
                        getString(R.string.text_error_receive_coins_dialog),
                        label){

                    instanceCoinsBillingViewModel()?.checkPurchases(this, it)
                }
            }
        } catch (tr: Throwable) {
        }
    }

    private fun showErrorRetryOfferDialog(offerStruct: OfferStruct) {
        try {
            // Retry restarts the whole purchase of the same offer through onClickOffer, which
            // shows the loading dialog again.
            if (!isDestroyed()){
                val label = "${Analytics.Label.DIALOG_ERROR_RETRY} ${Analytics.Label.DIALOG_ERROR_BUY_COINS}"
                ErrorRetryDialogFragment.show(getTransaction(),
                        null,
                        getString(R.string.text_error_buy_likes_dialog),
                        label){

                    onClickOffer(offerStruct)
                }
            }
        } catch (tr: Throwable) {
        }
    }
}

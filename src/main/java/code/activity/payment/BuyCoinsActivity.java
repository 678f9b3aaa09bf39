/*
 * Shows the server's coin offers as tappable rows, runs an in-app billing purchase when a row is
 * tapped, then asks the server to validate the purchase and credit coins. Every onStart switches
 * to the loading view and reloads both the coin balance and the offers, and swipe-to-refresh
 * repeats the same load. A purchase goes doBuy, then the billing flow, then checkPurchases on the
 * server, then consumePurchase, with retry dialogs on failure; once billing setup succeeds,
 * purchases still in the inventory are sent for validation again. Each balance the server returns
 * goes back to the caller through setResult, is shown in the menu and drives the hint about
 * missing coins.
 */
package code.activity.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.settings.FAQQuestionsActivity;
import code.api.ApiFactory;
import code.billing.IabHelper;
import code.billing.IabResult;
import code.billing.Inventory;
import code.billing.Purchase;
import code.fragment.dialog.ErrorRetryDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.FAQSectionItem;
import code.model.response.photolike.offers.OfferStruct;
import code.model.response.photolike.offers.OffersResponse;
import code.model.response.recognition.coins.CoinBaseResponse;
import code.model.response.recognition.score.ScoreBaseResponse;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class BuyCoinsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    public static final String TAG = "BuyCoinsActivity";

    /**
     * Intent extra key for the coin amount the caller needs; getBundle copies it into needCoins.
     */
    private static final String EXTRA_NEED_COINS = "EXTRA_NEED_COINS";

    private static final int LAYOUT = R.layout.activity_pay_coins;

    private static final int POSITION_OFFER_EXTRA = 5;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * srlLoading only shows the spinner while loading, while srlDate holds either the offers card
     * or the empty card; changeStateData switches between them.
     */
    @BindView(R.id.srl_date_pay_coins)
    protected SwipeRefreshLayout srlDate;
    @BindView(R.id.srl_loading_pay_coins)
    protected SwipeRefreshLayout srlLoading;

    @BindView(R.id.cv_list_offers_pay_coins)
    protected CardView cvListOffers;
    @BindView(R.id.cv_empty_list_offers_pay_coins)
    protected CardView cvEmptyListOffers;

    @BindView(R.id.cv_info_pay_coins)
    protected CardView cvInfoPayCoins;

    /**
     * Container that generateOffersUI clears and refills with one inflated row per shown offer.
     */
    @BindView(R.id.ll_group_pay_coins)
    protected ViewGroup mLinearLayout;

    @BindView(R.id.tv_empty_list_offers_pay_coins)
    protected TextView tvEmptyListOffers;

    @BindView(R.id.tv_info_pay_coins_1)
    protected TextView tvInfo1;
    @BindView(R.id.tv_info_pay_coins_2)
    protected TextView tvInfo2;
    @BindView(R.id.tv_info_pay_coins_3)
    protected TextView tvInfo3;

    /**
     * Not bound by ButterKnife because it lives inside the menu's action view;
     * onPrepareOptionsMenu assigns it each time the menu is prepared.
     */
    protected TextView tvScoreMenu;

    /**
     * Points at whichever of srlLoading or srlDate is currently shown, so changeStateData can stop
     * its spinner before switching.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;

    /**
     * Backs the isDestroyed() override: cleared in onCreate, set in onDestroy, and checked before
     * either retry dialog is shown.
     */
    private boolean isDestroyed = false;

    private ArrayList<OfferStruct> currentOffers = new ArrayList<>();

    private IabHelper mHelper;
    /**
     * Kept so each LoadingDialogFragment.show call gets the previous dialog and the hide calls
     * target the current one.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Request handles kept so onStop can cancel them; checkPurchases is overwritten by every
     * validation request.
     */
    private Call<OffersResponse> getOffersCoins;
    private Call<ScoreBaseResponse> checkPurchases;
    private Call<CoinBaseResponse> getCoinsCount;

    /**
     * Coins the caller needs; showNeedCoinsView shows the shortfall only while the balance is
     * below it, so the default 0 hides the hint for any non-negative balance.
     */
    private int needCoins = 0;

    public BuyCoinsActivity() {
    }

    /**
     * Starts the screen for a result with request code 9; the caller gets EXTRA_PAY_COINS with the
     * latest balance when the result is RESULT_OK. Does nothing if the fragment is null or has no
     * context.
     */
    public static void open(Fragment fragment, int needCoins) {
        Tools.log(TAG, "open()");
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(
                    new Intent(fragment.getContext(), BuyCoinsActivity.class)
                            .putExtra(EXTRA_NEED_COINS, needCoins)
                    , 9);
        }
    }

    /**
     * Same launch as the fragment overload, with no null check on the activity.
     */
    public static void open(Activity activity, int needCoins) {
        Tools.log(TAG, "open()");
        activity.startActivityForResult(
                new Intent(activity, BuyCoinsActivity.class)
                        .putExtra(EXTRA_NEED_COINS, needCoins)
                , 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        isDestroyed = false;
        //ориентация
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LAYOUT);

        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);

        // Billing setup starts before the UI is built, so its callback may come back later and
        // show the loading dialog on top of the offers.
        initBilling();
        initUI();
        sendAnalytics();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart()");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();

        ManagerAccounts.onStart(this);

        // Runs on every start, so coming back from the billing screen or the FAQ reloads the
        // balance and the offers from the loading state.
        changeStateData(0);
        loadData();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();

        // Cancels requests still in flight and drops their handles; a cancelled Retrofit call
        // reports to onFailure, and for the offers call that shows the empty state.
        if (getOffersCoins != null) {
            getOffersCoins.cancel();
            getOffersCoins = null;
        }
        if (checkPurchases != null) {
            checkPurchases.cancel();
            checkPurchases = null;
        }
        if (getCoinsCount != null) {
            getCoinsCount.cancel();
            getCoinsCount = null;
        }

        ManagerAccounts.onStop(this);
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();

        isDestroyed = true;

        // Errors from dispose are swallowed, and the helper is nulled so no later code uses the
        // disposed instance.
        try {
            if (mHelper != null) {
                mHelper.dispose();
            }
            mHelper = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu);

        // Reuses the main menu and makes only the score and FAQ items visible.
        this.getMenuInflater().inflate(R.menu.activity_main, menu);
        menu.findItem(R.id.action_score_coins).setVisible(true);
        menu.findItem(R.id.action_faq).setVisible(true);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");
        //noinspection ConstantConditions
        tvScoreMenu = ButterKnife.findById((FrameLayout) menu.findItem(R.id.action_score_coins).getActionView(), R.id.tv_score_menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_faq:
                FAQQuestionsActivity.open(this, new FAQSectionItem(getResources(), 4));
                return true;
            // The toolbar up arrow, enabled in initUI, closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "onActivityResult()");
        // The billing helper gets first claim on results, including the purchase flow started with
        // request code 10002; anything it does not handle goes to super.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dialog fragments here are shown through the framework fragment manager, not the support one.
     */
    public FragmentTransaction getTransaction() {
        return getFragmentManager().beginTransaction();
    }

    /*****
     * Life cycle
     *********/

    @Override
    public boolean isDestroyed() {
        // Returns the activity's own flag rather than the platform state, so the retry dialogs
        // check the flag set in onCreate and onDestroy.
        return isDestroyed;
    }

    /*****
     * Utils
     *********/

    private void sendAnalytics() {
        // Tracking errors are swallowed so analytics can never break opening the screen.
        try {
            Tools.trackEvent(getApplication(),
                    this,
                    Analytics.ScreenName.BUY_COINS,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.BUY_COINS,
                    -1L);
        } catch (Throwable ignored) {

        }
    }

    private void initUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The loading layout cannot be pulled; it only shows the spinner while data loads.
        srlLoading.setEnabled(false);
        srlLoading.setRefreshing(false);

        srlDate.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);

        // Starts on the loading layout to match state 0, which onStart sets right after.
        currentSwipeRefreshLayout = srlLoading;

        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);

        // Reads needCoins from the intent; if there are no extras the activity finishes.
        getBundle(getIntent().getExtras());

        // Before Lollipop, CardView adds inner padding so content stays clear of the rounded
        // corners; turning that off lets rows reach the card edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cvListOffers.setPreventCornerOverlap(false);
        }


    }

    private void getBundle(Bundle extras) {
        if (extras != null) {
            // A missing key gives 0, which keeps the need-coins hint hidden.
            needCoins = extras.getInt(EXTRA_NEED_COINS, 0);
        } else {
            Tools.logE(TAG, "bundle == null");
            finish();
        }
    }

    /**
     * States: 0 is loading, 1 shows the offers, 2 shows the empty card, and any other value acts
     * like 2. The outgoing layout's spinner is stopped before switching.
     */
    private void changeStateData(int type) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(type) + ")");
        currentSwipeRefreshLayout.setRefreshing(false);

        switch (type) {
            case 0:
                //загрузка
                srlDate.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);

                // The hint card is hidden while loading; the balance response may show it again
                // through showNeedCoinsView.
                cvInfoPayCoins.setVisibility(View.GONE);

                currentSwipeRefreshLayout = srlLoading;

                currentSwipeRefreshLayout.setEnabled(false);
                break;
            // State 1 leaves cvInfoPayCoins alone, so a hint set by the balance response stays
            // visible.
            case 1:
                //данные
                srlLoading.setVisibility(View.GONE);

                cvEmptyListOffers.setVisibility(View.GONE);

                srlDate.setVisibility(View.VISIBLE);
                cvListOffers.setVisibility(View.VISIBLE);

                currentSwipeRefreshLayout = srlDate;
                break;
            case 2:
                //нет данных
                srlLoading.setVisibility(View.GONE);

                cvListOffers.setVisibility(View.GONE);

                srlDate.setVisibility(View.VISIBLE);
                cvEmptyListOffers.setVisibility(View.VISIBLE);

                cvInfoPayCoins.setVisibility(View.GONE);

                currentSwipeRefreshLayout = srlDate;
                break;
            default:
                //Нет данных

                srlLoading.setVisibility(View.GONE);

                srlDate.setVisibility(View.VISIBLE);

                cvListOffers.setVisibility(View.GONE);

                cvEmptyListOffers.setVisibility(View.VISIBLE);

                cvInfoPayCoins.setVisibility(View.GONE);

                currentSwipeRefreshLayout = srlDate;
                break;
        }
    }

    private void showNeedCoinsView(int coins) {
        // Example: needCoins 50 and a balance of 30 fill the third line with
        // label_info_pay_coins_5 formatted with 20 and show the card; a balance of 50 or more
        // hides it.
        if (coins < needCoins) {
            String info1 = getString(R.string.label_info_pay_coins_1);
            // The second label of each line is wrapped in a font tag, so Html.fromHtml draws it in
            // that colour after the plain first label.
            String info1Spannable = "<font color='#F89136'>" + getString(R.string.label_info_pay_coins_2) + "</font>";

            tvInfo1.setText(Html.fromHtml(info1 + " " + info1Spannable));


            String info2 = getString(R.string.label_info_pay_coins_3);
            String info2Spannable = "<font color='#F89136'>" + getString(R.string.label_info_pay_coins_4) + "</font>";

            tvInfo2.setText(Html.fromHtml(info2 + " " + info2Spannable));


            String info3Spannable = "<font color='#F89136'>" + getString(R.string.label_info_pay_coins_5, needCoins - coins) + "</font>";

            tvInfo3.setText(Html.fromHtml(info3Spannable));

            cvInfoPayCoins.setVisibility(View.VISIBLE);
        } else {
            cvInfoPayCoins.setVisibility(View.GONE);
        }
    }

    /******
     * Data
     *******/


    private void initBilling() {
        Tools.log(TAG, "initBilling ");

        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // Setup is asynchronous; on success, loadNotConsumedPurchase with no offer validates every
        // purchase still in the inventory, and a failed setup does nothing more.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    Tools.logE(TAG, "In-app Billing is set up OK");
                    loadNotConsumedPurchase(null);
                }
            }
        });
    }

    private void loadData() {
        // The balance and offers requests run in parallel; neither waits for the other.
        tryUpdateCountCounts();
        loadOffers();
    }

    private void tryUpdateCountCounts() {
        ApiFactory.getGuestsVkService().getCoinsCount().enqueue(new retrofit2.Callback<CoinBaseResponse>() {
            @Override
            public void onResponse(Call<CoinBaseResponse> call, Response<CoinBaseResponse> response) {
                try {
                    CoinBaseResponse good = response.body();

                    // On success the balance goes back to the caller as EXTRA_PAY_COINS, is
                    // written into the menu counter and is checked against needCoins.
                    if (good != null && good.isSuccess()) {

                        setResult(RESULT_OK, new Intent().putExtra("EXTRA_PAY_COINS", good.getStruct().getCoin()));

                        tvScoreMenu.setText(String.valueOf(good.getStruct().getCoin()));

                        showNeedCoinsView(good.getStruct().getCoin());

                    } else if (good != null && good.getErrorStruct().getCode() == 100) {
                        // Error code 100 logs the user out; other errors, network failures and
                        // exceptions leave the screen unchanged.
                        ManagerAccounts.logout(BuyCoinsActivity.this);
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailure(Call<CoinBaseResponse> call, Throwable t) {

            }
        });
    }

    private void loadOffers() {
        getOffersCoins = ApiFactory.getGuestsVkService().getOffersCoins();
        getOffersCoins.enqueue(new retrofit2.Callback<OffersResponse>() {
            @Override
            public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                try {
                    OffersResponse good = response.body();
                    if (good != null) {
                        Tools.logE(TAG, "good = " + good.toString(true));
                        if (good.isSuccess()) {

                            if (good.getOffers().size() > 0) {
                                if (currentOffers == null) {
                                    currentOffers = new ArrayList<>();
                                }
                                // Any non-empty list replaces the stored offers and rebuilds the
                                // rows.
                                currentOffers = good.getOffers();

                                generateOffersUI(currentOffers);

                            } else {
                                // An empty list, an error other than code 100, a null body, an
                                // exception or a network failure all end in the empty state.
                                changeStateData(2);
                            }
                        } else {
                            if (good.getErrorStruct().getCode() == 100) {
                                ManagerAccounts.logout(BuyCoinsActivity.this);
                            } else {
                                changeStateData(2);
                            }
                        }
                    } else {
                        changeStateData(2);
                    }
                } catch (Exception ignore) {
                    changeStateData(2);
                }
            }


            @Override
            public void onFailure(Call<OffersResponse> call, Throwable t) {
                changeStateData(2);
            }
        });
    }

    private void generateOffersUI(ArrayList<OfferStruct> offers) {
        try {
            mLinearLayout.removeAllViews();

            // Example: with 3 offers, rows 0 and 1 are normal and row 2 is the extra row; with 8
            // offers, rows 0 to 3 are normal, row 4 is extra and the loop stops, so at most five
            // rows appear.
            for (int i = 0; i < offers.size(); i++) {
                if (i == 4 || i == offers.size() - 1) {
                    addItemLayout(offers.get(i), true);
                    break;
                } else
                    addItemLayout(offers.get(i), false);

            }

            // Hides the divider of the second-to-last row, or of row 0 when there is only one row;
            // e.g. with 3 rows, row 1's divider goes. The extra row hides its own divider in
            // addItemLayout.
            int position = mLinearLayout.getChildCount() > 1 ? mLinearLayout.getChildCount() - 2 : 0;
            //noinspection ConstantConditions
            mLinearLayout.getChildAt(position).findViewById(R.id.view_divider).setVisibility(View.GONE);

            changeStateData(1);
        } catch (Exception e) {
            // Any exception while building the rows shows the empty state instead.
            changeStateData(2);
        }

    }

    private void addItemLayout(OfferStruct offer, boolean isExtra) {
        // Inflated against the container so it gets layout params, but not attached until addView
        // at the end.
        View item = LayoutInflater.from(this).inflate(R.layout.item_offers_pay_like, mLinearLayout, false);

        TextView tvLikesCount = ButterKnife.findById(item, R.id.tv_likes_count_item_offers);
        ImageView ivLike = ButterKnife.findById(item, R.id.iv_like_item_offers);
        TextView tvPrice = ButterKnife.findById(item, R.id.tv_price_item_offers);
        TextView tvBtnBuy = ButterKnife.findById(item, R.id.tv_btn_buy_item_offers);
        TextView tvHeader = ButterKnife.findById(item, R.id.tv_header_item_offers);
        View view = ButterKnife.findById(item, R.id.view_divider);
        //noinspection ConstantConditions
        ViewGroup.LayoutParams params = item.getLayoutParams();
        // Extra rows are 99 dp tall and normal rows 57 dp, converted to pixels.
        params.height = Res.dpToPx(isExtra ? 99 : 57);
        item.setLayoutParams(params);

        if (isExtra) {
            item.setBackgroundResource(R.drawable.bg_bottom_item_list_pay_likes);
        } else {
            item.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        ivLike.setImageResource(R.drawable.ic_coin_white);
        tvHeader.setVisibility(isExtra ? View.VISIBLE : View.GONE);
        view.setVisibility(!isExtra ? View.VISIBLE : View.GONE);

        // The extra row's header uses tomorrow's date, formatted as day of month, full month name
        // and year in the device locale.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);

        tvHeader.setText(getString(R.string.text_header_extra_item,
                String.format(Locale.getDefault(), "%1$te %1$tB %1$tY", calendar)));

        tvLikesCount.setText(offer.getName());
        tvPrice.setText(getString(R.string.text_price_item_pay_likes, offer.getPrice()));

        // The offer is kept as the view tag, and the click listener reads it back from the clicked
        // view.
        item.setTag(offer);
        //noinspection Convert2Lambda
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBuy((OfferStruct) v.getTag());
            }
        });

        mLinearLayout.addView(item);
    }

    private void doBuy(final OfferStruct offerStruct) {
        // The loading dialog stays up until the purchase fails or the server validation responds.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
        try {
            mHelper.launchPurchaseFlow(this, offerStruct.getStoreId(), 10002, "mypurchasetoken", new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase info) {
                    if (result.isSuccess()) {
                        // After a successful flow the purchase is validated with no offer, so a
                        // failed validation offers to resend this purchase rather than buy again.
                        checkPurchases(info, null);
                    } else {
                        LoadingDialogFragment.hide(loadingDialogFragment);

                        // 7: item already owned
                        if (result.getResponse() != 7) {
                            Tools.showToast(getString(R.string.message_error_pay_likes), true);
                        } else {
                            // The owned purchase for this offer is looked up in the inventory and
                            // validated before anything else happens.
                            loadNotConsumedPurchase(offerStruct);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // If launching the flow throws, the loading dialog is hidden and the offer retry
            // dialog is shown.
            failDoBuy(offerStruct);
        }
    }

    private void failDoBuy(OfferStruct offerStruct) {
        LoadingDialogFragment.hide(loadingDialogFragment);

        showErrorRetryOfferDialog(offerStruct);
    }

    /**
     * With a null offer every purchase in the inventory is validated and cancelling the loading
     * dialog finishes the screen; with an offer only that store id is checked, and cancelling
     * disposes the helper, cancels the last validation request and starts a fresh helper with no
     * setup listener.
     */
    private void loadNotConsumedPurchase(final OfferStruct offerStruct) {
        try {
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), "", new LoadingDialogFragment.Callback() {
                @Override
                public void clickCancel() {
                    if (offerStruct == null) {
                        BuyCoinsActivity.this.finish();
                    } else {

                        try {
                            mHelper.dispose();
                        } catch (Exception ignored) {
                        }

                        if (checkPurchases != null) {
                            checkPurchases.cancel();
                        }
                        mHelper = new IabHelper(BuyCoinsActivity.this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
                        mHelper.startSetup(null);

                    }
                }
            });

            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    // Without an inventory the dialog is just hidden and nothing is validated.
                    if (inv == null || inv.getPurchaseMap() == null) {
                        LoadingDialogFragment.hide(loadingDialogFragment);
                    } else {

                        if (offerStruct == null) {
                            List<Purchase> purchaseList = new ArrayList<>(inv.getPurchaseMap().values());
                            if (purchaseList.size() > 0) {
                                for (Purchase purchase : purchaseList) {
                                    // Each purchase gets its own server request; with no offer, a
                                    // failure shows the resend dialog for that purchase.
                                    checkPurchases(purchase, null);
                                }
                            } else {
                                LoadingDialogFragment.hide(loadingDialogFragment);
                            }
                        } else {
                            Purchase purchase = inv.getPurchase(offerStruct.getStoreId());
                            if (purchase != null) {
                                checkPurchases(purchase, offerStruct);
                            } else {
                                // No owned purchase matches this offer's store id, so the user is
                                // offered a fresh buy.
                                showErrorRetryOfferDialog(offerStruct);
                            }
                        }
                    }
                }
            });
        } catch (Exception ignore) {
        }
    }

    private void checkPurchases(final Purchase purchase, final OfferStruct offerStruct) {
        // Sends the purchase's SKU and token to the server, which answers with the updated coin
        // balance or an error code.
        checkPurchases = ApiFactory.getGuestsVkService().checkPurchases(purchase.getSku(), purchase.getToken());
        checkPurchases.enqueue(new retrofit2.Callback<ScoreBaseResponse>() {
            @Override
            public void onResponse(Call<ScoreBaseResponse> call, Response<ScoreBaseResponse> response) {
                // The loading dialog is hidden on every response, before the body is looked at.
                LoadingDialogFragment.hide(loadingDialogFragment);
                try {
                    ScoreBaseResponse good = response.body();

                    if (good != null) {
                        if (good.isSuccess()) {

                            // Same updates as the balance request (caller result, menu counter,
                            // hint), plus a success toast; the purchase is then consumed.
                            setResult(RESULT_OK, new Intent().putExtra("EXTRA_PAY_COINS", good.getStruct().getCoin()));

                            tvScoreMenu.setText(String.valueOf(good.getStruct().getCoin()));

                            showNeedCoinsView(good.getStruct().getCoin());

                            Tools.showToast(getString(R.string.message_success_pay_likes), true);


                            consumePurchase(purchase, offerStruct);
                        } else {
                            if (good.getErrorStruct().getCode() == 100) {
                                ManagerAccounts.logout(BuyCoinsActivity.this);
                            } else {
                                // Code 107 consumes the purchase without updating the balance; 105
                                // shows a toast when there is no offer and the offer retry dialog
                                // otherwise; 106 and every other code go to failCheckPurchase.
                                switch (good.getErrorStruct().getCode()) {
                                    case 107:
                                        consumePurchase(purchase, offerStruct);
                                        break;
                                    case 105:
                                        if (offerStruct == null) {
                                            Tools.showToast(getString(R.string.message_error_fake_purchase), true);
                                        } else {
                                            showErrorRetryOfferDialog(offerStruct);
                                        }
                                        break;
                                    case 106:
                                        failCheckPurchase(purchase, offerStruct);
                                        break;
                                    default:
                                        failCheckPurchase(purchase, offerStruct);
                                        break;
                                }
                            }
                        }
                    } else {
                        // A null body or an exception while handling the response also goes to
                        // failCheckPurchase.
                        failCheckPurchase(purchase, offerStruct);
                    }
                } catch (Exception e) {
                    failCheckPurchase(purchase, offerStruct);
                }
            }

            @Override
            public void onFailure(Call<ScoreBaseResponse> call, Throwable t) {
                LoadingDialogFragment.hide(loadingDialogFragment);
                failCheckPurchase(purchase, offerStruct);
            }
        });
    }

    private void failCheckPurchase(final Purchase purchase, final OfferStruct offerStruct) {
        // With no offer the retry resends this purchase for validation; with an offer it restarts
        // the purchase flow for that offer.
        if (offerStruct == null) {
            showErrorRetryCheckPurchasesDialog(purchase);
        } else {
            showErrorRetryOfferDialog(offerStruct);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void consumePurchase(final Purchase purchase, final OfferStruct offerStruct) {
        //noinspection unchecked
        new AsyncTask<Object, Void, Boolean>() {
            // Shadows the method parameter; set from params[1] in doInBackground and read in
            // onPostExecute on the main thread.
            private OfferStruct offerStruct;


            @Override
            protected Boolean doInBackground(final Object... params) {
                final Boolean[] isConsumeSuccess = new Boolean[1];

                try {
                    Purchase purchase = (Purchase) params[0];
                    offerStruct = (OfferStruct) params[1];

                    mHelper.consumeSync(purchase, new IabHelper.OnConsumeFinishedListener() {
                        @Override
                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                            isConsumeSuccess[0] = result.isSuccess();
                        }
                    });

                } catch (Exception ignored) {
                }
                return isConsumeSuccess[0];
            }

            @Override
            protected void onPostExecute(Boolean isConsumeSuccess) {
                // With no offer nothing follows the consume. With an offer, a successful consume
                // starts that offer's purchase again, and any other outcome shows the retry
                // dialog.
                if (offerStruct != null) {
                    // null when consuming threw before reporting a result
                    if (Boolean.TRUE.equals(isConsumeSuccess)) {
                        doBuy(offerStruct);
                    } else {
                        showErrorRetryOfferDialog(offerStruct);
                    }
                }
            }
        }.execute(purchase, offerStruct);
    }

    private void showErrorRetryOfferDialog(final OfferStruct offerStruct) {
        try {
            // The dialog is shown only while the activity flag is not set, and any error from the
            // transaction is swallowed.
            if (!isDestroyed()) {

                String analyticsLabel = Analytics.Label.DIALOG_ERROR_RETRY + " " + Analytics.Label.DIALOG_ERROR_BUY_COINS;
                ErrorRetryDialogFragment.show(getTransaction(), null, getString(R.string.text_error_buy_likes_dialog), analyticsLabel, new ErrorRetryDialogFragment.Callback() {
                    @Override
                    public void clickRetry(Purchase purchase) {
                        // The retry ignores the purchase argument and restarts buying the captured
                        // offer.
                        doBuy(offerStruct);
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }

    private void showErrorRetryCheckPurchasesDialog(final Purchase purchase) {
        try {
            if (!isDestroyed()) {
                String analyticsLabel = Analytics.Label.DIALOG_ERROR_RETRY + " " + Analytics.Label.DIALOG_ERROR_RECEIVE_COINS;
                // The purchase is handed to the dialog, which passes it back to clickRetry; the
                // retry validates it again with no offer.
                ErrorRetryDialogFragment.show(getTransaction(), purchase, getString(R.string.text_error_receive_coins_dialog), analyticsLabel, new ErrorRetryDialogFragment.Callback() {
                    @Override
                    public void clickRetry(Purchase purchase) {
                        checkPurchases(purchase, null);
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }
}

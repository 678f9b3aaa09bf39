/*
 * Screen that sells likes packs. Each onStart shows a loading state and sends two independent
 * requests: one for the likes balance shown in the menu and one for the offer list. Offers become
 * clickable rows, and their store ids are handed to the billing view model so the store can load
 * matching products. A tap starts a purchase behind a loading dialog, and billing callbacks hide
 * the dialog and refresh the balance on success. onStop cancels the pending API calls. Unlike the
 * other screens, it does its own lifecycle logging and destroyed flag.
 */
package code.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.settings.FAQQuestionsActivity;
import code.api.ApiFactory;
import code.billingKtx.CoinsBillingViewModel;
import code.di.RepositoryViewModelFactory;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.FAQSectionItem;
import code.model.response.photolike.like.LikeBaseResponse;
import code.model.response.photolike.offers.OfferStruct;
import code.model.response.photolike.offers.OffersResponse;
import code.model.response.recognition.score.ScoreBaseResponse;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;

import com.belreren.billing_google_play_wrapper.BillingOperation;
import com.belreren.billing_google_play_wrapper.BillingRepository;
import com.belreren.billing_google_play_wrapper.IOwnerViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import kotlin.Unit;

import retrofit2.Response;

public class BuyLikesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, IOwnerViewModel {

    public static final String TAG = "BuyLikesActivity";

    private static final int LAYOUT = R.layout.activity_pay_likes;

    /**
     * One-based position of the taller "extra" row. generateOffersUI turns the fifth offer or the
     * last one, whichever comes first, into that row and stops there. With seven offers, indexes
     * 0–3 are plain rows, index 4 is the extra row and 5–6 are not shown; with three offers, index
     * 2 is the extra row.
     */
    private static final int POSITION_OFFER_EXTRA = 5;

    @BindView(R.id.tv_info)
    protected TextView tvInfo;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.ll_list_offers)
    protected ViewGroup mLinearLayout;

    @BindView(R.id.srl_loading)
    protected SwipeRefreshLayout srlLoading;

    @BindView(R.id.srl_data)
    protected SwipeRefreshLayout srlDate;

    @BindView(R.id.cv_list_offers)
    protected CardView cvListOffers;

    @BindView(R.id.cv_empty_list_offer)
    protected CardView cvEmptyListOffers;

    @BindView(R.id.tv_empty_list_of_offers)
    protected TextView tvEmptyListOffers;

    /**
     * Assigned from the score menu item's action view in onPrepareOptionsMenu; tryUpdateCountLikes
     * writes the balance into it.
     */
    protected TextView tvScoreMenu;

    /**
     * Whichever of the two refresh layouts is visible; changeStateData stops its spinner before
     * switching. initUI sets it first, so it is non-null by the time onStart calls
     * changeStateData.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Replaced wholesale by each successful non-empty offers response; loadProducts reads store
     * ids from it.
     */
    private ArrayList<OfferStruct> currentOffers = new ArrayList<>();
    private LoadingDialogFragment loadingDialogFragment;
    private CoinsBillingViewModel billingViewModel;

    private Call<ScoreBaseResponse> checkPurchases;
    /**
     * Kept so onStop can cancel the in-flight request; loadData assigns a new call each time it
     * runs.
     */
    private Call<OffersResponse> getOffersPhotoLike;
    private Call<LikeBaseResponse> getLikesCountPhotoLike;

    private boolean isDestroyed = false;

    @SuppressWarnings("deprecation")
    private void addItemLayout(final OfferStruct offerStruct, boolean isExtraOffer) {

        View iLogo = LayoutInflater.from(this)
                .inflate(R.layout.item_offers_pay_like, mLinearLayout, false);

        TextView tvLikesCount = iLogo.findViewById(R.id.tv_likes_count_item_offers);
        TextView tvPrice = iLogo.findViewById(R.id.tv_price_item_offers);
        TextView tvBtnBuy = iLogo.findViewById(R.id.tv_btn_buy_item_offers);
        TextView tvHeader = iLogo.findViewById(R.id.tv_header_item_offers);
        View view = iLogo.findViewById(R.id.view_divider);

        ViewGroup.LayoutParams layoutParams = iLogo.getLayoutParams();
        layoutParams.height = Res.dpToPx((isExtraOffer) ? 99 : 57);
        iLogo.setLayoutParams(layoutParams);

        if (isExtraOffer) {
            iLogo.setBackgroundResource(R.drawable.bg_bottom_item_list_pay_likes);
        } else {
            iLogo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        tvHeader.setVisibility((isExtraOffer) ? View.VISIBLE : View.GONE);
        view.setVisibility((isExtraOffer) ? View.GONE : View.VISIBLE);

        // One day is added to today; the format takes the day of month, the full month name and
        // the year from that same argument in the default locale.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        @SuppressWarnings("all")
        String tomorrowDate = String.format(Locale.getDefault(), "%1$te %1$tB %1$tY", calendar);

        tvHeader.setText(getString(R.string.text_header_extra_item, tomorrowDate));

        tvLikesCount.setText(offerStruct.getName());
        tvPrice.setText(getString(R.string.text_price_item_pay_likes, offerStruct.getPrice()));

        // The click listener reads the offer back from this tag, so each row buys its own offer.
        iLogo.setTag(offerStruct);

        iLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBuy((OfferStruct) v.getTag());
            }
        });

        mLinearLayout.addView(iLogo);
    }

    /**
     * Accepted states are 0 for loading, 1 for the list and 2 for empty, and any other value also
     * shows the empty card. The loading layout has swipe disabled, so the user cannot pull to
     * refresh until data or the empty state arrives. The empty and list cards live inside the data
     * layout, so states 1 and 2 both use it for refresh.
     */
    private void changeStateData(int stateLoading) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(stateLoading) + ")");

        currentSwipeRefreshLayout.setRefreshing(false);

        switch (stateLoading) {
            case 0: //Start Load Data
                srlDate.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlLoading;
                currentSwipeRefreshLayout.setEnabled(false);

                break;
            case 1: //Loaded Data
                srlLoading.setVisibility(View.GONE);
                cvEmptyListOffers.setVisibility(View.GONE);

                srlDate.setVisibility(View.VISIBLE);
                cvListOffers.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlDate;

                break;
            case 2: //Empty Data
                srlLoading.setVisibility(View.GONE);
                cvListOffers.setVisibility(View.GONE);

                srlDate.setVisibility(View.VISIBLE);
                cvEmptyListOffers.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlDate;

                break;
            default: //Empty Data
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.VISIBLE);
                cvListOffers.setVisibility(View.GONE);
                cvEmptyListOffers.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlDate;

                break;
        }
    }

    /**
     * The store sells a pack only once its details have loaded (loadProducts); until then nothing
     * happens, so the loading dialog can be cancelled.
     */
    private void doBuy(final OfferStruct offerStruct) {
        // The dialog reference is kept so the billing callbacks and failDoBuy can hide it; its
        // cancel action shows the payment error toast.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null,
                () -> Tools.showToast(getString(R.string.message_error_pay_likes), true));
        try {
            // Only a synchronous throw goes to failDoBuy; every other outcome arrives later
            // through the subscriptions made in initBilling.
            billingViewModel.makePurchase(this, offerStruct.getStoreId());
        } catch (Exception ex) {
            failDoBuy(offerStruct);
        }
    }

    /**
     * The loading dialog is hidden first so it does not stay over the screen after a failed start.
     */
    private void failDoBuy(final OfferStruct offerStruct) {

        LoadingDialogFragment.hide(loadingDialogFragment);

        showErrorRetryOfferDialog(offerStruct);
    }

    /**
     * Rows are rebuilt from scratch on every load. Afterwards the divider of the second-to-last
     * row is hidden, because the last row is the extra row, which has none. With three rows, child
     * 1 loses its divider; with one row, child 0 is used. If anything here throws, the empty state
     * is shown instead.
     */
    private void generateOffersUI(ArrayList<OfferStruct> list) {
        try {
            mLinearLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                if (i != POSITION_OFFER_EXTRA - 1 && i != list.size() - 1) {

                    addItemLayout(list.get(i), false);

                } else {

                    addItemLayout(list.get(i), true);

                    break;
                }
            }

            // With no rows, getChildAt returns null, the lookup throws and the catch switches to
            // the empty state.
            View childLastOffers = mLinearLayout.getChildAt(mLinearLayout.getChildCount() > 1 ?
                    mLinearLayout.getChildCount() - 2 : 0);
            childLastOffers.findViewById(R.id.view_divider).setVisibility(View.GONE);

            changeStateData(1);
        } catch (Exception ignored) {

            changeStateData(2);
        }
    }

    /**
     * A likes pack is a consumable store product, bought as the coins are: a purchase with a valid
     * signature is checked on the server (mob-purchases/check) and consumed once the server took it.
     */
    private void initBilling() {
        Tools.log(TAG, "initBilling " );
        // The view model is created and bound to this screen, and each subscription below is tied
        // to this screen.
        billingViewModel = CoinsBillingViewModel.Static.instantiate(this,
                new RepositoryViewModelFactory(new BillingRepository(getApplication())), false, false, false);
        // Store setup may finish before or after the offers arrive, so products are requested from
        // here as well as from loadOffers.
        billingViewModel.subscribeOnSuccessFinishedBillingSetup(this, () -> {
            loadProducts();
            return Unit.INSTANCE;
        });
        // On success the dialog is hidden and the balance is refetched from the server, so the
        // menu shows the credited likes.
        billingViewModel.subscribeOnSuccessPurchase(this, null, purchase -> {
            LoadingDialogFragment.hide(loadingDialogFragment);
            Tools.showToast(getString(R.string.message_success_pay_likes), true);
            tryUpdateCountLikes();
            return Unit.INSTANCE;
        });
        // The dialog is hidden for every error. Only a user cancel and a failed server check show
        // feedback, and other operations end silently.
        billingViewModel.subscribeOnError(this, null, error -> {
            LoadingDialogFragment.hide(loadingDialogFragment);
            if (error.getFirst() == BillingOperation.USER_CANCEL) {
                Tools.showToast(getString(R.string.message_error_pay_likes), true);
            } else if (error.getFirst() == BillingOperation.CHECK_PURCHASE) {
                // 100: the session has ended; otherwise the server did not take the purchase.
                if (Integer.valueOf(100).equals(error.getSecond())) {
                    ManagerAccounts.logout(BuyLikesActivity.this);
                } else {
                    Tools.showToast(getString(R.string.message_error_fake_purchase), true);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Asks the store for the packs on offer. Called when the offers arrive and again when the store
     * connects, since either may come first.
     */
    private void loadProducts() {
        ArrayList<String> storeIds = new ArrayList<>();
        for (OfferStruct offer : currentOffers) {
            storeIds.add(offer.getStoreId());
        }
        // Skipped while no offers have loaded, for example when the store connects first;
        // loadOffers calls this again once offers exist.
        if (!storeIds.isEmpty()) {
            billingViewModel.loadProducts(storeIds);
        }
    }

    /**
     * Assumes the layout's toolbar yields an action bar. Both refresh layouts report to onRefresh,
     * but the loading one stays disabled until changeStateData switches away from it.
     */
    private void initUI() {
        setSupportActionBar(toolbar);
        @SuppressWarnings("all")
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        srlLoading.setEnabled(false);
        srlLoading.setRefreshing(false);
        srlDate.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);
        currentSwipeRefreshLayout = srlLoading;
        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);

        // The info line joins four strings with spaces; the second and fourth are wrapped in font
        // tags so Html.fromHtml renders them in the accent color.
        String label_1 = getString(R.string.label_info_pay_likes_1);
        String label_2 = "<font color='#F89136'>" + getString(R.string.label_info_pay_likes_2) + "</font>";
        String label_3 = getString(R.string.label_info_pay_likes_3);
        String label_4 = "<font color='#F89136'>" + getString(R.string.label_info_pay_likes_4) + "</font>";
        String result = label_1 + " " + label_2 + " " + label_3 + " " + label_4;

        tvInfo.setText(Html.fromHtml(result));
    }

    /**
     * The two requests are independent; a failed balance request does not affect the offer list.
     */
    private void loadData() {
        tryUpdateCountLikes();
        loadOffers();
    }

    private void loadNotConsumedPurchase(final OfferStruct offerStruct) {
    }

    /**
     * A successful non-empty response replaces currentOffers, builds the rows and loads store
     * products. A successful empty list, a null body, a network failure or any exception in
     * handling shows the empty state. Error code 100 logs the user out.
     */
    private void loadOffers() {

        getOffersPhotoLike = ApiFactory.getGuestsVkService().getOffersPhotolike();
        getOffersPhotoLike.enqueue(new Callback<OffersResponse>() {

            @Override
            public void onFailure(Call<OffersResponse> call, Throwable t) {
                changeStateData(2);
            }

            @Override
            public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                try {
                    OffersResponse OffersResponse = response.body();

                    if (OffersResponse != null) {
                        Tools.logE(TAG, "good = " + OffersResponse.toString(true));
                        if (OffersResponse.isSuccess()) {
                            if(OffersResponse.getOffers().size() > 0) {

                                if (currentOffers == null) {
                                    currentOffers = new ArrayList<>();
                                }

                                currentOffers = OffersResponse.getOffers();

                                generateOffersUI(currentOffers);
                                loadProducts();
                            } else {
                                changeStateData(2);
                            }
                        } else {
                            if (OffersResponse.getErrorStruct().getCode() == 100) {
                                ManagerAccounts.logout(BuyLikesActivity.this);
                            } else {
                                changeStateData(2);
                            }
                        }
                    } else {
                        changeStateData(2);

                    }
                } catch (Exception e) {
                    changeStateData(2);
                }
            }
        });
    }

    /**
     * Starts for a result with request code 1.
     */
    public static void open(Activity context) {
        Tools.log(TAG, "open()");

        Intent intent = new Intent(context, BuyLikesActivity.class);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Does nothing when the fragment or its context is null; otherwise the result returns to the
     * fragment.
     */
    public static void open(Fragment fragment) {
        Tools.log(TAG, "open()");

        if (fragment != null && fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), BuyLikesActivity.class);
            fragment.startActivityForResult(intent, 1);
        }
    }

    /**
     * Supplies the transaction that doBuy passes to LoadingDialogFragment.show.
     */
    @SuppressWarnings("all")
    public FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.BUY_LIKES,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN,
                    Analytics.ScreenName.BUY_LIKES, -1L);
        } catch (Throwable ignore) {
        }
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Tools.log(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        isDestroyed = false;

        // Phones are locked to portrait; devices whose isTablet resource is true keep free
        // rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LAYOUT);
        ButterKnife.bind(this);

        // Billing is set up before the views are configured, so its subscriptions exist before any
        // purchase can start.
        initBilling();
        initUI();
        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Both items are forced visible; the score item's action view is adjusted in
        // onPrepareOptionsMenu.
        menu.findItem(R.id.action_score_photo_likes).setVisible(true);
        menu.findItem(R.id.action_faq).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow finishes directly instead of going through back handling.
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_faq:
                FAQQuestionsActivity.open(this, new FAQSectionItem(getResources(), 3));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause()");

        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");

        // The score item's action view must be a FrameLayout. Its plus icon is hidden on this
        // screen, and tvScoreMenu is refreshed on every prepare.
        FrameLayout rootView = (FrameLayout) menu.findItem(R.id.action_score_photo_likes).getActionView();
        tvScoreMenu = rootView.findViewById(R.id.tv_score_menu);
        rootView.findViewById(R.id.iv_plus_view_score_likes).setVisibility(View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A pull on either layout reloads both the balance and the offers.
     */
    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        loadData();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart()");

        super.onRestart();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume()");

        super.onResume();
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart()");

        super.onStart();
        // Paired with ManagerAccounts.onStop in onStop.
        ManagerAccounts.onStart(this);

        // Every start shows the loading state and reloads, so returning to the screen, for example
        // from the FAQ, fetches fresh offers and a fresh balance.
        changeStateData(0);
        loadData();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop()");

        super.onStop();
        // A cancelled Retrofit call reports through onFailure, so the offers callback switches to
        // the empty state; the next onStart resets to loading before reloading. Clearing the
        // fields keeps a later onStop from cancelling finished calls.
        if (getOffersPhotoLike != null) {
            getOffersPhotoLike.cancel();
            getOffersPhotoLike = null;
        }
        if (checkPurchases != null) {
            checkPurchases.cancel();
            checkPurchases = null;
        }
        if (getLikesCountPhotoLike != null) {
            getLikesCountPhotoLike.cancel();
            getLikesCountPhotoLike = null;
        }
        ManagerAccounts.onStop(this);
    }

    private void showErrorRetryOfferDialog(final OfferStruct offerStruct) {
        try {
            if (!isDestroyed()) {
                String title = Analytics.Label.NONE;
                String message = Analytics.Label.NONE;
            }
        } catch (Throwable ignore) { }
    }

    /**
     * On success the balance goes into the menu text view. Error code 100 logs the user out, while
     * failures, other errors and exceptions leave the shown value unchanged.
     */
    private void tryUpdateCountLikes() {

        getLikesCountPhotoLike = ApiFactory.getGuestsVkService().getLikesCountPhotolike();
        getLikesCountPhotoLike.enqueue(new Callback<LikeBaseResponse>() {
            @Override
            public void onFailure(Call<LikeBaseResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<LikeBaseResponse> call, Response<LikeBaseResponse> response) {
                try {
                    LikeBaseResponse likeRecognitionResponse = response.body();
                    if (likeRecognitionResponse != null) {
                        if (likeRecognitionResponse.isSuccess()) {

                            tvScoreMenu.setText(likeRecognitionResponse.getStruct().getLikes());
                        } else if (likeRecognitionResponse.getErrorStruct().getCode() == 100) {
                            ManagerAccounts.logout(BuyLikesActivity.this);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });

    }
}

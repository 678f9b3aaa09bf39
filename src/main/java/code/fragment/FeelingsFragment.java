/*
 * Shows one category of recognitions (feelings, compliments, dreams or desires) as a
 * pull-to-refresh list inside a parent section fragment, which owns the data, coin balance and
 * error display. updateData pulls the category's list from the parent, and showData turns it into
 * view models on a background task and hands them to the adapter. One of three SwipeRefreshLayouts
 * is visible at a time, matching the loading, data or empty state. Opening a hidden confession
 * goes through an optional info dialog, then either a direct API call or the payment activity when
 * coins are short. Opened items are remembered by list position so each reload puts them back.
 */
package code.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.PayFeelingsActivity;
import code.activity.UserProfileActivity;
import code.adapter.AdapterFeeling;
import code.api.ApiFactory;
import code.fragment.base.AbstractRecognitionFragment;
import code.fragment.dialog.InfoOpenConfessionDialogFragment;
import code.fragment.section.FragmentSectionRecognitions;
import code.model.confessionItem.ConfessionItem;
import code.model.response.recognition.attachments.AttachmentPhotoStruct;
import code.model.response.recognition.coins.CoinBaseResponse;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;
import code.view.VerticalSpaceItemDecoration;
import code.view.model.FeelingItemViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class FeelingsFragment extends AbstractRecognitionFragment implements SwipeRefreshLayout.OnRefreshListener
        , AdapterFeeling.AdapterFeelingClickListener {

    /**
     * Key for the category type in the fragment arguments.
     */
    private final static String ARG_TYPE = "ARG_TYPE";

    /**
     * Category values given to newInstance; getTypeCode maps them to the type codes used in the
     * recognition data.
     */
    public final static int TYPE_FEELINGS = 0;
    public final static int TYPE_COMPLIMENTS = 1;
    public final static int TYPE_DREAMS = 2;
    public final static int TYPE_DESIRES = 3;

    public final static String TAG = "FeelingsFragment";

    public final static String TITLE_FEELINGS = "ЧУВСТВА";
    public final static String TITLE_COMPLIMENTS = "КОМПЛИМЕНТЫ";
    public final static String TITLE_DREAMS = "МЕЧТЫ";
    public final static String TITLE_DESIRES = "ЖЕЛАНИЯ";

    public final static int LAYOUT = R.layout.fragment_feelings;
    @BindView(R.id.swipe_refresh_layout_date_feelings)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_feelings)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_feelings)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.rv_feelings)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_text_empty_feelings)
    protected TextView tvEmpty;
    @BindView(R.id.tv_btn_post_recognitions)
    protected TextView tvBtnPost;
    private AdapterFeeling adapterFeeling;
    private Unbinder unbinder;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The layout whose spinner is currently in use; changeStateData swaps it so setRefreshing and
     * stopRefresh act on the visible one.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;

    /**
     * Photo attachments taken from the parent in updateData and passed on to the payment screen.
     */
    private ArrayList<AttachmentPhotoStruct> photoStructs;

    /**
     * Confessions opened in this fragment, keyed by list position; showData puts them back into
     * every rebuilt list, and their presence keeps an empty server list from showing the empty
     * state.
     */
    private Map<Integer, ConfessionItem> openConfessionItems = new HashMap<>();

    /**
     * Stays -1 until set by newInstance or read from the arguments in onCreate.
     */
    private int type = -1;
    /**
     * Last state given to changeStateData: 0 loading, 1 data, any other value empty.
     */
    private int currentState;

    private FragmentSectionRecognitions parentFragment;
    private Call<CoinBaseResponse> getCoinsCount;

    public FeelingsFragment() {
        Tools.log(TAG, "FeelingsFragment()");

    }

    /**
     * The type is also put in the arguments so onCreate can restore it when the system recreates
     * the fragment through the empty constructor; parentFragment is only set here, so methods
     * check it for null before use.
     */
    public static FeelingsFragment newInstance(int type, FragmentSectionRecognitions parentFragment) {
        Tools.log(TAG, "newInstance()");
        FeelingsFragment f = new FeelingsFragment();
        f.parentFragment = parentFragment;
        f.type = type;
        Bundle b = new Bundle();
        b.putInt(ARG_TYPE, type);
        f.setArguments(b);
        return f;
    }

    /**
     * The unbinder exists only between onCreateView and onDestroyView, so true means the bound
     * views can be touched; async callbacks check it before any UI work.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    /**
     * Any state other than 0 or 1 falls to the empty layout. The old layout's spinner is stopped
     * before the current layout is replaced, so no hidden layout is left spinning. In the loading
     * state pull-to-refresh is disabled on the loading layout.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        if (!canUseFragment()) return;
        currentState = state;
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (state) {
            case 1:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            case 0:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            default:
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
        }
    }

    /**
     * The parent shows the error; its action puts the current layout back into its refreshing
     * spinner.
     */
    private void failUpdateData() {
        Tools.log(TAG, "failUpdateData()");
        if (parentFragment != null && isAdded()) {
            parentFragment.showError(getString(R.string.message_error_empty_fail), () -> currentSwipeRefreshLayout.setRefreshing(true));
        }
    }

    /**
     * Picks the empty-list message by type code, with the same suffix character for every
     * category; unknown codes get the feelings message.
     */
    private String getEmptyListText() {
        switch (getTypeCode()) {
            case 3:
                return getString(R.string.label_empty_message_compliment) + new String(Character.toChars(0x1F61E));
            case 5:
                return getString(R.string.label_empty_message_dream) + new String(Character.toChars(0x1F61E));
            case 6:
                return getString(R.string.label_empty_message_wish) + new String(Character.toChars(0x1F61E));
            default:
                return getString(R.string.label_empty_message_feeling) + new String(Character.toChars(0x1F61E));
        }
    }

    /**
     * Uses the activity's fragment manager, not the child manager, and needs the fragment to be
     * attached to an AppCompatActivity-based host.
     */
    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Type code for this category: compliments 3, dreams 5, desires 6, and feelings or any unset
     * type 2. It filters RecognitionStruct items in showData and selects the parent's list in
     * updateData.
     */
    private int getTypeCode() {
        switch (type) {
            case TYPE_COMPLIMENTS:
                return 3;
            case TYPE_DREAMS:
                return 5;
            case TYPE_DESIRES:
                return 6;
            default:
                return 2;
        }
    }

    /**
     * Runs from onViewCreated after ButterKnife binding, so all bound views exist. The adapter
     * starts empty and the screen starts in the loading state until updateData or showData changes
     * it.
     */
    private void initUI() {
        Tools.log(TAG, "initUI()");

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        tvEmpty.setText(getEmptyListText());

        this.recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(Res.dpToPx(4)));

        adapterFeeling = new AdapterFeeling<>(getContext(), new ArrayList<>(), this);
        recyclerView.swapAdapter(adapterFeeling, false);
        // The cast or the action bar lookup may fail depending on the host, so the title is only
        // set best-effort.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_recognitions_screen);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Context context = getActivity() != null ? getActivity() : getContext();
        if (context instanceof ActivityListener)
            ((ActivityListener) context).setVisibleScopeMenu(true, 3);

        changeStateData(0);
    }

    /**
     * Passing null as isSuccess makes updateData treat it as a success and read the parent's
     * lists.
     */
    private void loadData() {
        if (canUseFragment()) {
            updateData(null, false);
        }
    }

    /**
     * Spends coins through the open-confession request for an item whose answer is hidden.
     */
    private void openAnswer(ConfessionItem item, int position) {
        Tools.logE(TAG, "openAnswer()");
        // On success, the coin balance is updated and the item is stored at its position so that
        // showData puts it back. Error code 100 logs the account out. Any other unsuccessful body,
        // like a failed request, reloads the page from the parent's current lists.
        ApiFactory.getGuestsVkService().openConfession(item.getAnswerId()).enqueue(new Callback<CoinBaseResponse>() {
            @Override
            public void onFailure(Call<CoinBaseResponse> call, Throwable t) {
                if (canUseFragment()) {
                    Tools.showToast(getString(R.string.message_error_share_post), false);
                    loadData();
                }
            }

            @Override
            public void onResponse(Call<CoinBaseResponse> call, Response<CoinBaseResponse> response) {
                try {
                    CoinBaseResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess()) {
                            updateCoins(body.getStruct().getCoin());
                            openConfessionItems.put(position, item.setOpen(true));
                            parentFragment.updateAllData();
                        } else if (body.getErrorStruct().getCode() == 100) {
                            ManagerAccounts.logout(getActivity());
                        } else {
                            loadData();
                        }
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! openAnswer()", th);
                }
            }
        });
    }

    /**
     * The loading state is shown first. With fewer than 100 coins the payment activity opens with
     * the item and its position; for example 80 coins goes to payment, while 100 or more sends the
     * open request directly.
     */
    private void tryOpenAnswer(ConfessionItem item, int position) {
        Tools.logE(TAG, "open2(): item = [" + item.toString() + "], position = [" + position + "]");
        if (parentFragment == null) return;
        changeStateData(0);
        if (parentFragment.getCoins() < 100) {
            PayFeelingsActivity.open(this, getTypeCode(), parentFragment.getCoins(), position, item, photoStructs);
        } else {
            openAnswer(item, position);
        }
    }

    /**
     * When the preference asks for it, the info dialog is shown and its callback continues into
     * tryOpenAnswer; otherwise the open flow starts at once.
     */
    private void tryOpenInfoDialog(ConfessionItem item, int position) {
        Tools.logE(TAG, "open(): item = [" + item.toString() + "], position = [" + position + "]");
        if (Preferences.getNeedShowOpenConfessionDialog()) {
            InfoOpenConfessionDialogFragment.show(getTransaction(), item, position,
                    ((item1, position1) -> tryOpenAnswer(item1, position1)));
        } else {
            tryOpenAnswer(item, position);
        }
    }

    private void updateCoins(int coins) {
        Tools.log(TAG, "updateCoins(" + String.valueOf(coins) + ")");
        if (parentFragment != null) {
            parentFragment.updateCoins(coins);
        }
    }

    /**
     * Same codes as getTypeCode for the four known types, but an unknown type gives 6 here rather
     * than 2.
     */
    @Override
    public int getConfessionType() {
        switch (type) {
            case TYPE_FEELINGS:
                return 2;
            case TYPE_COMPLIMENTS:
                return 3;
            case TYPE_DREAMS:
                return 5;
            case TYPE_DESIRES:
                return 6;
        }
        return 6;
    }

    @Override
    public void clickAdapterBtnOpen(ConfessionItem item, int position) {
        if (item == null) return;
        if (!item.isOpen()) {
            tryOpenInfoDialog(item, position);
        }
    }

    @Override
    public void clickAdapterOpenUser(ConfessionItem item, int position) {
        if (item == null) return;
        try {
            if (item.isOpen()) {
                UserProfileActivity.open(this, new UserSimple().setId(item.getUserId()));
            } else {
                tryOpenInfoDialog(item, position);
            }
        } catch (Throwable th) {
            Tools.logE(TAG, "ERROR!!! clickAdapterUser()", th);
        }
    }

    @OnClick(R.id.tv_btn_post_recognitions)
    public void clickBtnPost() {
        // Position -1 and a null item open the payment screen for posting, not for opening an
        // existing confession.
        if (parentFragment == null) return;
        PayFeelingsActivity.open(this, getTypeCode(), parentFragment.getCoins(), -1, null, photoStructs);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 10:
                    if (data == null) return;
                    int coins = data.getIntExtra("EXTRA_PAY_COINS", 0);
                    updateCoins(coins);
                    if (resultCode == Activity.RESULT_OK) {
                        changeStateData(0);
                        Integer pos = data.getIntExtra("EXTRA_OPEN_CONFESSION_ITEM_POSITION", -1);
                        ConfessionItem item = data.getParcelableExtra("EXTRA_OPEN_CONFESSION_ITEM");
                        if (pos != -1) {
                            openConfessionItems.put(pos, item);
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! onActivityResult()", th);
        }
    }


    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        Tools.log(TAG, "type=" + Integer.toString(type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView(" + Integer.toString(type) + ")");
        View v = inflater.inflate(LAYOUT, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy(" + Integer.toString(type) + ")");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the unbinder after unbinding makes canUseFragment false, so late network or
        // AsyncTask callbacks skip UI work on the released views.
        Tools.log(TAG, "onDestroyView(" + Integer.toString(type) + ")");
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach(" + Integer.toString(type) + ")");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause(" + Integer.toString(type) + ")");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh(" + Integer.toString(type) + ")");
        parentFragment.updateAllData();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume(" + Integer.toString(type) + ")");
        super.onResume();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart(" + Integer.toString(type) + ")");
        super.onStart();
        // Reads the parent's current data each time the fragment becomes visible.
        loadData();
        ManagerAccounts.onStart(getActivity());
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop(" + Integer.toString(type) + ")");
        // Any pending coin request is cancelled and dropped before stopping.
        if (getCoinsCount != null) {
            getCoinsCount.cancel();
            getCoinsCount = null;
        }
        ManagerAccounts.onStop(getActivity());
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated(" + Integer.toString(type) + ")");
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Builds view models off the UI thread and applies them in onPostExecute. The opened-items map
     * is copied first so the background thread reads a snapshot, unaffected by later changes from
     * openAnswer or onActivityResult.
     */
    public void showData(ArrayList<RecognitionStruct> items) {
        Tools.logE(TAG, "showData()");
        try {
            if (!isAdded() || !canUseFragment()) return;
            final Map<Integer, ConfessionItem> openedItems = new HashMap<>(openConfessionItems);
            AsyncTask<Object, Void, List<FeelingItemViewModel>> task = new AsyncTask<Object, Void,
                    List<FeelingItemViewModel>>() {

                @Override
                protected List<FeelingItemViewModel> doInBackground(Object... ob) {
                    ArrayList<RecognitionStruct> recognitions = (ArrayList<RecognitionStruct>) ob[0];

                    List<FeelingItemViewModel> models = new ArrayList<>();

                    // Keeps only items whose type matches this category, each converted through
                    // ConfessionItem.loadData.
                    for (RecognitionStruct item : recognitions) {
                        if (item.getType() == getTypeCode()) {
                            models.add(new FeelingItemViewModel(new ConfessionItem()
                                    .loadData(getContext(), item)));
                        }
                    }

                    // Put the already opened confessions back at their stored positions
                    int inserted = 0;
                    // Walks positions from 0 until every stored item is placed. A position inside
                    // the list inserts there; a position past the end appends. With 3 models and
                    // stored positions {1: A, 5: B}, A goes to index 1 (size 4), then 5 is past
                    // the end, so B is appended: [m0, A, m1, m2, B].
                    for (int index = 0; inserted < openedItems.size(); index++) {
                        ConfessionItem item = openedItems.get(index);
                        if (item != null) {
                            inserted++;
                            if (index < models.size() && !models.isEmpty()) {
                                models.add(index, new FeelingItemViewModel(item));
                            } else {
                                models.add(new FeelingItemViewModel(item));
                            }

                        }
                    }

                    return models;
                }

                @Override
                protected void onPostExecute(List<FeelingItemViewModel> items) {
                    // A non-empty result shows the data layout and an empty one the empty layout;
                    // the adapter is recreated if it is missing.
                    if (items.size() > 0) {
                        if (adapterFeeling == null) {
                            adapterFeeling = new AdapterFeeling<>(getContext(), new ArrayList<>(), FeelingsFragment.this);
                            recyclerView.swapAdapter(adapterFeeling, false);
                        }

                        adapterFeeling.addAllViewModelsList(items);
                        adapterFeeling.notifyDataSetChanged();
                        changeStateData(1);
                    } else {
                        changeStateData(2);
                    }
                }
            };
            task.execute(items);
        } catch (Throwable th) {
            // Any exception while starting the task falls back to the empty state.
            changeStateData(2);
            Tools.logCrash(TAG, "ERROR!!! showData()", th);
        }
    }

    /**
     * Acts on whichever layout changeStateData last made current.
     */
    public void stopRefresh() {
        currentSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateData(Boolean isSuccess, boolean isResume) {
        Tools.log(TAG, "updateData(" + Integer.toString(type) + ")");
        if (parentFragment == null || (isResume && currentState == 1)) return;

        if ((isSuccess == null || isSuccess)) {
            ArrayList<RecognitionStruct> recognitions;

            photoStructs = parentFragment.getAttachmentPhotosList();
            recognitions = parentFragment.getList(getTypeCode());

            if (recognitions == null) {
                changeStateData(0);
            } else {
                if (recognitions.isEmpty() && openConfessionItems.isEmpty()) {
                    changeStateData(2);
                } else {
                    showData(recognitions);
                }
            }
        } else {
            failUpdateData();
            changeStateData(2);
        }
    }
}

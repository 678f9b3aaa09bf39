package code.fragment;

import android.annotation.SuppressLint;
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
import code.adapter.AdapterRecognition;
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
import code.view.model.RecognitionItemViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecognitionsFragment extends AbstractRecognitionFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterRecognition.AdapterRecognitionClickListener {

    // constants
    public static final int LAYOUT = R.layout.fragment_recognitions;
    public static final String TAG = "RecognitionsFragment";
    private static final String ARG_TYPE = "ARG_TYPE";
    public static final int TYPE_RECOGNITIONS = 0;
    public static final int TYPE_LOOKS = 1;
    public static final int TYPE_NEW_YEAR = 2;
    public static final String TITLE_RECOGNITIONS = "ПРИЗНАНИЯ";
    public static final String TITLE_LOOKS = "ВЗГЛЯДЫ";
    public static final String TITLE_HOLIDAY = "НОВЫЙ ГОД";

    // variables
    private int type = -1;
    private int currentState;
    private LinearLayoutManager linearLayoutManager;

    // models
    private Map<Integer/*position*/, ConfessionItem> openConfessionItems = new HashMap<>();
    private AdapterRecognition adapterRecognition;
    private Call<CoinBaseResponse> getCoinsCount;
    // - parent fragment
    private FragmentSectionRecognitions parentFragment;
    // - currently shown swipe refresh layout
    private SwipeRefreshLayout currentSwipeRefreshLayout;  // тек. просматр. свайп рефреш лэйаут
    private Unbinder unbinder;
    private ArrayList<AttachmentPhotoStruct> photoStructs;

    @BindView(R.id.swipe_refresh_layout_date_recognitions)
    protected SwipeRefreshLayout swipeRefreshLayoutDate; // свайп рефреш лэйаут с данными
    @BindView(R.id.swipe_refresh_layout_loading_recognitions)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading; // свайп рефреш лэйаут с загрузкой
    @BindView(R.id.swipe_refresh_layout_empty_recognitions)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty; //  свйап рефреш лэйаут с пустым списком/ошибкой

    @BindView(R.id.tv_text_empty_recognitions)
    protected TextView tvEmpty;

    @BindView(R.id.tv_btn_post_recognitions) protected TextView tvBtnPost;
    @BindView(R.id.rv_recognitions) protected RecyclerView recyclerView;

    //PRIVATE METHODS
    //fragment part
    private boolean canUseFragment() {
        // Views are bound only between onCreateView and onDestroyView, so a non-null unbinder is
        // the check that late callbacks may touch views.
        return unbinder != null;
    }

    // 0 - loading, 1 - data, other - empty/error
    private void changeStateData(int nextState) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(nextState) + ")");
        if (canUseFragment()) {
            currentState = nextState;
            // Needs currentSwipeRefreshLayout to be set, which is why initUI assigns it before its
            // first changeStateData call.
            currentSwipeRefreshLayout.setRefreshing(false);
            switch (nextState) {
                case 0: {
                    swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                    swipeRefreshLayoutDate.setVisibility(View.GONE);
                    swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                    // The loading layout ignores the pull gesture, so no refresh can start while
                    // data is still being loaded.
                    currentSwipeRefreshLayout.setEnabled(false);
                    break;
                }
                case 1: {
                    swipeRefreshLayoutLoading.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                    swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                    break;
                }
                default: {
                    swipeRefreshLayoutLoading.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.GONE);
                    swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                    break;
                }
            }
        }
    }

    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");
        // init swipe refresh layouts
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        // Must be set before changeStateData(0) below, which calls setRefreshing on it.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        // set colors
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        tvEmpty.setText(getEmptyListText());

        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(Res.dpToPx(4)));

        adapterRecognition = new AdapterRecognition(getContext(), new ArrayList<>(), this);
        recyclerView.swapAdapter(adapterRecognition, false);

        // Throws if the host is not an AppCompatActivity or has no action bar. The title is
        // optional, so the failure is only logged.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_recognitions_screen);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Context context = getActivity() != null ? getActivity() : getContext();
        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setVisibleScopeMenu(true, 3);
        }

        // Starts in the loading state until updateData delivers a list.
        changeStateData(0);
    }

    private void loadData() {
        if (canUseFragment()) {
            // A null isSuccess means "no result yet", so the list already held by the parent is
            // shown without reporting an error.
            updateData(null, false);
        }
    }

    private void failUpdateData() {
        Tools.log(TAG, "failUpdateData()");
        try {
            if (parentFragment != null && isAdded()) {
                // The retry action only restarts the spinner. isAdded guards getString, which
                // needs an attached context.
                parentFragment.showError(getString(R.string.message_error_empty_fail), () ->
                        currentSwipeRefreshLayout.setRefreshing(true));
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! failUpdateData()", e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void showData(ArrayList<RecognitionStruct> list) {
        Tools.logE(TAG, "showData()");
        try {
            if (isAdded() && canUseFragment()) {
                // Items are built off the main thread. Only onPostExecute touches the adapter and
                // views. The opened items are read from a copy taken here.
                final Map<Integer, ConfessionItem> openItems = new HashMap<>(openConfessionItems);
                new AsyncTask<Object, Void, List<RecognitionItemViewModel>>() {
                    @Override
                    protected List<RecognitionItemViewModel> doInBackground(Object... objects) {
                        List<RecognitionStruct> list = (ArrayList<RecognitionStruct>) objects[0];
                        List<RecognitionItemViewModel> itemViewModels = new ArrayList<>();
                        for (RecognitionStruct recognitionStruct : list) {
                            // The parent's list can hold several confession types, so only this
                            // tab's type is kept.
                            if (recognitionStruct.getType() == getConfessionType()) {
                                ConfessionItem confessionItem =
                                        new ConfessionItem().loadData(getContext(), recognitionStruct);
                                itemViewModels.add(new RecognitionItemViewModel(confessionItem));
                            }
                        }
                        // insert opened items at their positions until all of them are placed
                        for (int i = 0, imax = 0; imax < openItems.size(); i++) {
                            ConfessionItem confessionItem = openItems.get(i);
                            if (confessionItem != null) {
                                imax++;
                                if (i < itemViewModels.size() && !itemViewModels.isEmpty()) {
                                    itemViewModels.add(i,
                                            new RecognitionItemViewModel(confessionItem));
                                } else {
                                    itemViewModels.add(new RecognitionItemViewModel(confessionItem));
                                }
                            }
                        }
                        return itemViewModels;
                    }

                    @Override
                    protected void onPostExecute(List<RecognitionItemViewModel> itemViewModels) {
                        // An empty result, after the opened items are added, shows the empty
                        // layout instead of an empty list.
                        if (itemViewModels.size() > 0) {
                            if (adapterRecognition == null) {
                                adapterRecognition = new AdapterRecognition(getContext(),
                                        new ArrayList<>(), RecognitionsFragment.this);
                                recyclerView.swapAdapter(adapterRecognition, false);
                            }
                            // Items are added to the adapter's existing list, then the whole list
                            // is redrawn.
                            adapterRecognition.addAllViewModelsList(itemViewModels);
                            adapterRecognition.notifyDataSetChanged();
                            changeStateData(1);
                        } else {
                            changeStateData(2);
                        }

                    }
                }.execute(list);
            }
        } catch (Throwable e) {
            // Any failure while starting the task falls back to the empty/error layout.
            changeStateData(2);
            Tools.logCrash(TAG, "ERROR!!! showData()", e);
        }
    }

    private String getEmptyListText() {
        // These cases use the codes returned by getConfessionType (7, 4, default 1), so the two
        // switches must change together.
        switch (getConfessionType()) {
            case 7:
                return getString(R.string.label_empty_message_new_year) +
                        new String(Character.toChars(0x1F61E));
            case 4:
                return getString(R.string.label_empty_message_looks) +
                        new String(Character.toChars(0x1F61E));
            default:
                return getString(R.string.label_empty_message_recognition) +
                        new String(Character.toChars(0x1F61E));
        }
    }

    // OBJECT METHODS
    public RecognitionsFragment() {
        super();
        Tools.log(TAG, "RecognitionsFragment()");
    }

    /**
     * Only type goes into the arguments bundle. parentFragment is kept only in a field, so it is
     * set here and nowhere else.
     */
    public static RecognitionsFragment newInstance(int type, FragmentSectionRecognitions parentFragment) {
        Tools.log(TAG, "newInstance()");
        RecognitionsFragment recognitionsFragment = new RecognitionsFragment();
        recognitionsFragment.parentFragment = parentFragment;
        recognitionsFragment.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        recognitionsFragment.setArguments(args);
        return recognitionsFragment;
    }

    private void updateCoins(int coins) {
        Tools.log(TAG, "updateCoins(" + String.valueOf(coins) + ")");
        if (parentFragment != null) {
            parentFragment.updateCoins(coins);
        }
    }

    // bindings
    @OnClick(R.id.tv_btn_post_recognitions)
    public void clickBtnPost() {
        // A position of -1 and a null item tell PayFeelingsActivity there is no confession to
        // open, only a post to make.
        PayFeelingsActivity.open(this,
                getConfessionType(),
                parentFragment.getCoins(),
                -1, //openConfessionItemPosition
                null,
                photoStructs);
    }

    @Override
    public int getConfessionType() {
        switch (type) {
            case TYPE_LOOKS:
                return 4;
            case TYPE_NEW_YEAR:
                return 7;
            case TYPE_RECOGNITIONS:
            default:
                return 1;
        }
    }

    // adapter callbacks
    @Override
    public void clickAdapterBtnOpen(ConfessionItem parentItem, int position) {
        if (parentItem == null) return;
        // A tap on an item that is already open does nothing.
        if (!parentItem.isOpen()) {
            tryOpenInfoDialog(parentItem, position);
        }
    }

    @Override
    public void clickAdapterOpenUser(ConfessionItem parentItem) {
        if (parentItem == null) return;
        try {
            UserProfileActivity.open(this, new UserSimple().setId(parentItem.getUserId()));
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! clickAdapterUser()", e);
        }
    }

    private void tryOpenInfoDialog(ConfessionItem parentItem, int position) {
        Tools.logE(TAG, "open(): item = [" + parentItem.toString() + "], position = [" +
                position + "]");
        // The info dialog is shown only while the preference asks for it. Both branches end in
        // tryOpenAnswer.
        if (Preferences.getNeedShowOpenConfessionDialog()) {
            InfoOpenConfessionDialogFragment.show(
                    getTransaction(),
                    parentItem,
                    position,
                    new InfoOpenConfessionDialogFragment.OpenConfessionCallback() {
                        @Override
                        public void open(ConfessionItem parentItem, int position) {
                            tryOpenAnswer(parentItem, position);
                        }
                    });
        } else {
            tryOpenAnswer(parentItem, position);
        }
    }

    private void tryOpenAnswer(ConfessionItem parentItem, int position) {
        Tools.logE(TAG, "open2(): item = [" + parentItem.toString() + "], position = [" +
                position + "]");
        // Shows the loading layout before either path. It stays until the next updateData call.
        changeStateData(0);
        // With at least 100 coins the answer opens straight away. With fewer, the position and
        // item go to PayFeelingsActivity so its result can record the item as opened.
        if (parentFragment.getCoins() >= 100) {
            openAnswer(parentItem, position);
        } else {
            PayFeelingsActivity.open(this,
                    getConfessionType(),
                    parentFragment.getCoins(),
                    position,
                    parentItem,
                    photoStructs);
        }
    }

    private void openAnswer(ConfessionItem parentItem, int position) {
        Tools.logE(TAG, "openAnswer()");
        ApiFactory.getGuestsVkService().openConfession(parentItem.getAnswerId()).enqueue(
                new Callback<CoinBaseResponse>() {
                    @Override
                    public void onResponse(Call<CoinBaseResponse> call,
                                           Response<CoinBaseResponse> response) {
                        try {
                            CoinBaseResponse coinBaseResponse = response.body();
                            if (coinBaseResponse != null) {
                                if (coinBaseResponse.isSuccess()) {
                                    // Coins are updated before the reload so the parent already
                                    // shows the new balance. The item is stored by position so
                                    // showData re-inserts it in the open state.
                                    updateCoins(coinBaseResponse.getStruct().getCoin());
                                    openConfessionItems.put(position, parentItem.setOpen(true));
                                    parentFragment.updateAllData();
                                } else if (coinBaseResponse.getErrorStruct().getCode() == 100) {
                                    ManagerAccounts.logout(getActivity());
                                } else {
                                    loadData();
                                }
                            } else {
                                loadData();
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "ERROR!!! openAnswer()", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinBaseResponse> call, Throwable t) {
                        // The failure can arrive after the view is destroyed. The toast is shown
                        // only while views are bound.
                        if (canUseFragment()) {
                            Tools.showToast(getString(R.string.message_error_share_post), false);
                            loadData();
                        }
                    }
                });

    }

    // LIFE cycle
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                // Request code 10 is the result from PayFeelingsActivity. The coin balance is
                // applied even when the result is not RESULT_OK.
                case 10: {
                    if (data == null) return;
                    String code = "EXTRA_PAY_COINS";
                    updateCoins(data.getIntExtra(code, 0));
                    if (resultCode == Activity.RESULT_OK) {
                        changeStateData(0);
                        // -1 is the "no item" position sent by clickBtnPost. Only a real position
                        // is recorded as opened.
                        Integer openConfessionItemPosition = data
                                .getIntExtra("EXTRA_OPEN_CONFESSION_ITEM_POSITION", -1);
                        ConfessionItem openConfessionItem = data
                                .getParcelableExtra("EXTRA_OPEN_CONFESSION_ITEM");
                        if (openConfessionItemPosition != -1) {
                            openConfessionItems.put(openConfessionItemPosition, openConfessionItem);
                        }
                    }
                    break;
                }
                default: {
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onActivityResult()", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach(" + Integer.toString(type) + ")");
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // newInstance sets type too, so the tab counters see it before this page is made. Without
        // arguments type stays -1, which getConfessionType treats as the recognitions tab.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        Tools.log(TAG, "type=" + Integer.toString(type));
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh(" + Integer.toString(type) + ")");
        // Every pull-to-refresh goes through the parent, which reloads all tabs and calls
        // updateData back.
        parentFragment.updateAllData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView(" + Integer.toString(type) + ")");
        final View view = inflater.inflate(LAYOUT, container, false);
        // From here until onDestroyView, canUseFragment() returns true.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle saveInstanceState) {
        Tools.log(TAG, "onViewCreated(" + Integer.toString(type) + ")");
        super.onViewCreated(view, saveInstanceState);
        initUI();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart(" + Integer.toString(type) + ")");
        super.onStart();
        ManagerAccounts.onStart(getActivity());
        // Data is re-read from the parent on every start, not only on first creation.
        loadData();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume(" + Integer.toString(type) + ")");
        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause(" + Integer.toString(type) + ")");
        super.onPause();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop(" + Integer.toString(type) + ")");
        if (getCoinsCount != null) {
            getCoinsCount.cancel();
            getCoinsCount = null;
        }
        ManagerAccounts.onStop(getActivity());
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView(" + Integer.toString(type) + ")");
        super.onDestroyView();
        // unbind throws if called twice. Clearing unbinder also makes canUseFragment() false for
        // pending AsyncTask and Retrofit callbacks.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy(" + Integer.toString(type) + ")");
        super.onDestroy();
    }

    // EXTERNAL
    public void stopRefresh() {
        currentSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateData(Boolean isSuccess, boolean forceUpdate) {
        Tools.log(TAG, "updateData(" + Integer.toString(type) + ")");
        // A forced update is skipped while data is already shown (state 1). A normal update always
        // runs.
        if (parentFragment != null && (!forceUpdate || currentState != 1)) {
            // Only an explicit false counts as failure. Null and true both read the list.
            if (isSuccess != null && !isSuccess) {
                failUpdateData();
                changeStateData(2);
            } else {
                // Cached here so PayFeelingsActivity gets the current attachment photos.
                photoStructs = parentFragment.getAttachmentPhotosList();
                ArrayList<RecognitionStruct> list = parentFragment.getList(getConfessionType());
                // A null list means the parent has not loaded yet, so the loading state is kept.
                if (list == null) {
                    changeStateData(0);
                } else {
                    // The list is shown when opened items are stored, even if the server list is
                    // empty, so those items stay visible.
                    if (list.isEmpty() && openConfessionItems.isEmpty()) {
                        changeStateData(2);
                    } else {
                        showData(list);
                    }
                }
            }
        }
    }
}

package code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.adapter.AdapterUsers;
import code.model.Search;
import code.model.vkObjects.impl.User;
import code.utils.Tools;
import code.utils.interfaces.SearchUserInterface;
import code.utils.interfaces.ToDoInterface;
import code.utils.interfaces.UpdateUserInterface;
import code.utils.tools.Res;
import code.view.VerticalSpaceItemDecoration;
import code.view.stickyIndex.StickyIndex;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterUsers.Callback, UpdateUserInterface {

    public static final String TAG = "SearchUserFragment";
    public static final String EXTRA_SEARCH = "EXTRA_SEARCH";

    public static final int LAYOUT = R.layout.fragment_search_user;

    /**
     * Each display state has its own refresh layout; only one is visible at a time, and
     * currentSwipeRefreshLayout points to it.
     */
    @BindView(R.id.swipeRefreshLayoutData)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;

    @BindView(R.id.swipeRefreshLayoutLoading)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;

    @BindView(R.id.swipeRefreshLayoutEmpty)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    protected TextView tvEmpty;

    @BindView(R.id.index_container)
    protected StickyIndex indexContainer;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Set to the loading layout in initUI, so it is null before the view exists.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;

    private Unbinder unbinder;
    private AdapterUsers adapter;
    private SearchUserInterface searchUserInterface;

    private Search search;

    /**
     * Mirrors every user received across pages; it drives the letter index and the empty-state
     * choice, separately from the adapter's own items.
     */
    private ArrayList<User> list = new ArrayList<>();
    /**
     * Set in loadMore and cleared at the start of updateListener, so the scroll listener cannot
     * fire a second request while one is pending.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Total reported by the host on the last successful update; isLastPage compares the adapter
     * count against it.
     */
    private int countAllUsers = 0;

    private Toast toast;
    private InputMethodManager imm;

    public SearchUserFragment() {
        Tools.log(TAG, "RecognitionsFragment()");
    }

    /**
     * Метод позволяет проверить что фрагмент уже готов к использованию
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    // 0 - loading, 1 - data, 2 - empty list, anything else - error
    private void changeStateData(int type) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(type) + ")");
        if (!canUseFragment()) {
            return;
        }
        // The spinner is stopped on the previous layout before the reference is switched;
        // otherwise the hidden layout would keep refreshing.
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (type) {
            case 0:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                // The data layout is made INVISIBLE rather than GONE, so it keeps its place in the
                // layout while loading or empty.
                swipeRefreshLayoutDate.setVisibility(View.INVISIBLE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // Pull-to-refresh is switched off while the loading layout is shown.
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            case 1:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);

                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            case 2:
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.INVISIBLE);

                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                tvEmpty.setText(getString(R.string.message_empty_list_friends));
                break;
            // Callers pass 3 for errors; it lands here and shows the error text in the empty
            // layout.
            default:
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.INVISIBLE);

                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                tvEmpty.setText(getString(R.string.message_error_share_post));
                break;
        }
    }

    /**
     * Pages further only when at least 200 items are loaded and the visible window reaches the
     * end. With 200 items, last visible position 190 and 10 visible children, 10 + 190 >= 200, so
     * loadMore(200) runs. A list of fewer than 200 items never pages.
     */
    private RecyclerView.OnScrollListener recyclerViewScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            if (!isLoading && !isLastPage) {
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                int visibleItemCount = linearLayoutManager.getChildCount();

                if (visibleItemCount + lastVisibleItemPosition >= totalItemCount
                        && lastVisibleItemPosition >= 0
                        && totalItemCount >= 200) {

                    loadMore(adapter.getItemCount());
                }
            }
        }
    };

    /**
     * Builds one uppercase character per user from the first name's first letter. An empty first
     * name throws here, and that is caught in updateListener.
     */
    private char[] getIndexList(List<User> data) {
        char[] index = new char[data.size()];
        for (int i = 0; i < data.size(); i++) {
            index[i] = Character.toUpperCase(data.get(i).getFirstName().charAt(0));
        }
        return index;
    }

    private void hideKeyboard() {
        if (imm != null) {
            // The focus request on the current layout runs only when imm is set, which happens in
            // initUI.
            currentSwipeRefreshLayout.requestFocus();
        }
    }

    private void showKeyboard() {
        if (imm != null) {
            // SHOW_IMPLICIT through toggleSoftInput toggles the keyboard, so it hides it if it is
            // already shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        // The adapter and layout manager are created only when a host is bound; otherwise the
        // activity is finished and adapter stays null.
        toDoWithSearchUserInterface(() -> {
            adapter = new AdapterUsers(getContext(), new ArrayList<>(), searchUserInterface.getActionType(), SearchUserFragment.this);
            linearLayoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(Res.dpToPx(4)));
            recyclerView.addOnScrollListener(recyclerViewScroll);

            recyclerView.swapAdapter(adapter, false);
        });

        indexContainer.setOnScrollListener(recyclerView);
        // The list starts in the loading state until the first updateListener call.
        changeStateData(0);
    }

    private void loadMore(int offset) {
        Tools.logE(TAG, "loadMore(" + Integer.toString(offset) + ")");
        // Offset 0 means a fresh load: the current adapter items are cleared and the loading state
        // is shown before the request.
        if (offset == 0) {
            ((AdapterUsers)recyclerView.getAdapter()).clearListItems().notifyDataSetChanged();
            changeStateData(0);
        }
        // Set before the request so scroll events that arrive meanwhile do not request the same
        // page again.
        isLoading = true;
        toDoWithSearchUserInterface(() -> this.searchUserInterface.loadMore(offset));
    }

    private void loadMoreListItems(@Nullable ArrayList<User> data, ArrayList<User> dataForIndex, int offset, boolean hasIndex) {
        Tools.log(TAG, "loadMoreListItems(list=" + (data != null ? data.size() : "null") + ", offset=" + String.valueOf(offset) + ", hasIndex=" + String.valueOf(hasIndex) + ")");

        // The count before adding gives the range start: with 200 items and 50 added, 50 inserts
        // are reported from position 200.
        int countBefore = adapter.getItemCount();
        adapter.addAllViewModels(data, dataForIndex, offset == 0, hasIndex);
        if (offset == 0) {
            adapter.notifyItemInserted(offset);
        } else {
            adapter.notifyItemRangeInserted(countBefore, adapter.getItemCount() - countBefore);
        }
        // Paging stops once the adapter holds at least the reported total, for example 250 of 250.
        isLastPage = adapter.getItemCount() >= countAllUsers;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SearchUserFragment.
     */
    public static SearchUserFragment newInstance(SearchUserInterface searchUserInterface, Search type) {
        Tools.log(TAG, "newInstance()");
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SEARCH, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showToast(String msg, boolean longDuration) {
        // A single Toast is created on first use and reused afterwards, with its text and duration
        // updated each time.
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Every call to the host goes through here. With no host bound, the fragment cannot work and
     * its activity is finished, and if it is detached nothing happens.
     */
    private void toDoWithSearchUserInterface(ToDoInterface toDo) {
        if (searchUserInterface != null) {
            toDo.todo();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void updateListItems(@Nullable ArrayList<User> data, ArrayList<User> dataForIndex, boolean hasIndex) {
        Tools.log(TAG, "updateListItems(list=" + (data != null ? data.size() : "null") + ", hasIndex=" + String.valueOf(hasIndex) + ")");
        // A full replacement, so the whole adapter is redrawn rather than a range.
        adapter.addAllViewModels(data, dataForIndex, true, hasIndex);
        adapter.notifyDataSetChanged();
        isLastPage = adapter.getItemCount() >= countAllUsers;
    }

    @Override
    public void clickAdapterUser(User user) {
        // Null clicks are dropped; any exception from the host's selectUser is logged and not
        // rethrown.
        if (user == null) {
            return;
        }
        try {
            toDoWithSearchUserInterface(() -> {
                        searchUserInterface.selectUser(user);
                    }
            );
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! clickAdapterUser()", e);
        }
    }

    @Override
    public Search getSearch() {
        return search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails, the error is logged
            // and the activity is finished; the field stays null, so later guarded calls also
            // finish it.
            searchUserInterface = (SearchUserInterface) context;
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onAttach()", e);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the search stays null.
            search = getArguments().getParcelable(EXTRA_SEARCH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the unbinder makes changeStateData ignore results that arrive after the views
        // are gone.
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        toDoWithSearchUserInterface(() -> {
            // Pull-to-refresh only asks the host to update; new data comes back through
            // updateListener.
            searchUserInterface.update();
        });
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
        toDoWithSearchUserInterface(() -> {
            // The fragment registers and requests users on every start and is removed in onStop,
            // so it gets no updates while stopped.
            searchUserInterface.addListener(SearchUserFragment.this);
            searchUserInterface.getUsers(SearchUserFragment.this);
        });
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        toDoWithSearchUserInterface(() -> {
            searchUserInterface.removeListener(SearchUserFragment.this);
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setSearch(Search type, boolean needReloadUser) {
        // The search is always stored; users are requested again only when needReloadUser is true.
        this.search = type;
        toDoWithSearchUserInterface(() -> {
            if (needReloadUser) {
                searchUserInterface.getUsers(SearchUserFragment.this);
            }
        });
    }

    @Override
    public void updateListener(boolean isOk, @Nullable ArrayList<User> list, ArrayList<User> listForIndex, int offset, int countUsers, boolean isGetFromDB, boolean hasIndex) {
        Tools.log(TAG, "update(isOk=" + String.valueOf(isOk) + ", list=" + (list != null ? list.size() : "") + ", offset=" + String.valueOf(offset) + ", countAllUsers=" + String.valueOf(countUsers) + ", isSearch=" + String.valueOf(isGetFromDB) + ", hasIndex=" + String.valueOf(hasIndex) + ")");
        try {
            isLoading = false;
            if (isOk && list != null) {
                countAllUsers = countUsers;
                if (offset == 0) {
                    this.list.clear();
                    this.list.addAll(list);

                    this.updateListItems(this.list, listForIndex, hasIndex);
                    this.changeStateData(this.list.isEmpty() ? 2 : 1);
                } else {
                    this.list.addAll(list);

                    this.loadMoreListItems(list, listForIndex, offset, hasIndex);
                    this.changeStateData(1);
                }
                // ButterKnife clears bound fields on unbind, so this check skips the index for
                // results that arrive after onDestroyView.
                if (indexContainer != null) {
                    indexContainer.setDataSet(getIndexList(this.list));
                    indexContainer.setVisibility(this.list.size() > 40 && hasIndex ? View.VISIBLE : View.GONE);
                }
            } else {
                if(isGetFromDB) {
                    if (offset == 0) {
                        this.list.clear();
                        this.changeStateData(3);
                    } else {
                        showToast(getString(R.string.text_message_error_get_list), false);
                        this.changeStateData(1);
                    }
                } else  if (adapter.getItemCount() == 0) {
                    this.list.clear();
                    this.changeStateData(3);
                } else {
                    showToast(getString(R.string.text_message_error_get_list), false);
                    this.changeStateData(1);
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! update()", e);
            this.changeStateData(3);
        }
    }
}

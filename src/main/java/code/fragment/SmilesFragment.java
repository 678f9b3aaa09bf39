/*
 * Shows one page of emoji in a staggered grid. The type number picks which category arrays from
 * People fill the list, each preceded by its section title, and also picks the tab icon and the
 * analytics label. Type 0 fills all nine categories, and 1 to 9 each pick one. The type is also
 * written to the fragment arguments and read back in onCreate. The list is built in onViewCreated
 * and rebuilt on every onStart, and taps reach clickSmile, which forwards them to the listener
 * given to newInstance.
 */
package code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.adapter.AdapterSmiles;
import code.model.SmileData;
import code.utils.Analytics;
import code.utils.Tools;
import code.view.emoji.model.Emoji;
import code.view.emoji.model.OnEmojiClickListener;
import code.view.emoji.model.People;

import java.util.ArrayList;
import java.util.List;

public class SmilesFragment extends Fragment implements AdapterSmiles.Callback {
    public static final String TAG = "SmilesFragment";
    private static final String ARG_TYPE = "ARG_TYPE";
    public static final int LAYOUT = R.layout.fragment_smiles;
    /**
     * Stays -1 until set. For -1, getTabIconRes and getSmilesSectionLabel fall through to the
     * emotions entries, while updateData adds no section at all.
     */
    public int type = -1;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    private Unbinder unbinder;
    private AdapterSmiles adapterSmiles;
    /**
     * Not stored in the arguments, so a fragment recreated through the no-argument constructor has
     * none and clickSmile then drops taps.
     */
    private OnEmojiClickListener mOnEmojiIconClickedListener;

    public static SmilesFragment newInstance(int type, OnEmojiClickListener onEmojiIconClickedListener) {
        Tools.log(TAG, "newInstance()");
        SmilesFragment fragment = new SmilesFragment();
        fragment.mOnEmojiIconClickedListener = onEmojiIconClickedListener;
        // Set directly as well as in the arguments so getTabIconRes works before onCreate;
        // SmilesBaseFragment calls it right after creating the page.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public SmilesFragment() {
        Tools.log(TAG, "SmilesFragment()");
    }

    /**
     * Maps types 2 to 9 to category icons; 1, 0 and any other value get the emotions icon.
     */
    public int getTabIconRes() {
        int res;
        if (2 == this.type) {
            res = R.drawable.ic_smile_humans;
        } else if (3 == this.type) {
            res = R.drawable.ic_smile_symbols;
        } else if (4 == this.type) {
            res = R.drawable.ic_smile_animals;
        } else if (5 == this.type) {
            res = R.drawable.ic_smile_food;
        } else if (6 == this.type) {
            res = R.drawable.ic_smile_sport;
        } else if (7 == this.type) {
            res = R.drawable.ic_smile_travel;
        } else if (8 == this.type) {
            res = R.drawable.ic_smile_items;
        } else if (9 == this.type) {
            res = R.drawable.ic_smile_flags;
        } else {
            res = R.drawable.ic_smile_emotions;
        }
        return res;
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, which would select all categories.
            this.type = getArguments().getInt(ARG_TYPE);
        }
        Tools.log(TAG, "type=" + Integer.toString(this.type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView(" + Integer.toString(this.type) + ")");
        View view = inflater.inflate(LAYOUT, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy(" + Integer.toString(this.type) + ")");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView(" + Integer.toString(this.type) + ")");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach(" + Integer.toString(this.type) + ")");
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated(" + Integer.toString(this.type) + ")");
        super.onViewCreated(view, savedInstanceState);
        initUI();
        sendAnalytics();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume(" + Integer.toString(this.type) + ")");
        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause(" + Integer.toString(this.type) + ")");
        super.onPause();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart(" + Integer.toString(this.type) + ")");
        super.onStart();
        // Rebuilds the list each time the fragment starts. On the first start, initUI in
        // onViewCreated has already built it once, so it is built twice.
        updateData();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop(" + Integer.toString(this.type) + ")");
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");
        recyclerView.setHasFixedSize(true);
        // This linear manager is replaced a few lines later by the staggered grid, so only the
        // grid takes effect.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The column count comes from a resource integer, so it can differ by device
        // configuration.
        int numberOfColumns = getResources().getInteger(R.integer.column_count_smiles);
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        updateData();
    }

    /**
     * Reports opening this category page. Any failure is swallowed, including a null activity when
     * detached, so analytics cannot break the page.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.ScreenName.SMILES,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    getString(getSmilesSectionLabel()),
                    -1L
            );
        } catch (Throwable e) {
        }
    }

    /**
     * Same mapping as getTabIconRes but to a string resource, which sendAnalytics resolves through
     * getString.
     */
    private int getSmilesSectionLabel() {
        int title;
        if (2 == this.type) {
            title = R.string.smile_section_humans;
        } else if (3 == this.type) {
            title = R.string.smile_section_symbols;
        } else if (4 == this.type) {
            title = R.string.smile_section_animals;
        } else if (5 == this.type) {
            title = R.string.smile_section_food;
        } else if (6 == this.type) {
            title = R.string.smile_section_sport;
        } else if (7 == this.type) {
            title = R.string.smile_section_travel;
        } else if (8 == this.type) {
            title = R.string.smile_section_items;
        } else if (9 == this.type) {
            title = R.string.smile_section_flags;
        } else {
            title = R.string.smile_section_emotions;
        }
        return title;
    }

    /**
     * Builds a flat list mixing title Strings and SmileData rows. For example, type 3 yields the
     * symbols title followed by one SmileData per entry of People.symbolsData. Type 0 yields all
     * nine sections in fixed order, emotions first and flags last.
     */
    public void updateData() {
        Tools.logE(TAG, "updateData()");
        List<Object> items = new ArrayList<>();
        if (0 == this.type || 1 == this.type) {
            addItems(items, People.emotionsData, R.string.smile_section_emotions);
        }
        if (0 == this.type || 2 == this.type) {
            addItems(items, People.humansData, R.string.smile_section_humans);
        }
        if (0 == this.type || 3 == this.type) {
            addItems(items, People.symbolsData, R.string.smile_section_symbols);
        }
        if (0 == this.type || 4 == this.type) {
            addItems(items, People.animalsData, R.string.smile_section_animals);
        }
        if (0 == this.type || 5 == this.type) {
            addItems(items, People.foodData, R.string.smile_section_food);
        }
        if (0 == this.type || 6 == this.type) {
            addItems(items, People.sportData, R.string.smile_section_sport);
        }
        if (0 == this.type || 7 == this.type) {
            addItems(items, People.travelData, R.string.smile_section_travel);
        }
        if (0 == this.type || 8 == this.type) {
            addItems(items, People.itemsData, R.string.smile_section_items);
        }
        if (0 == this.type || 9 == this.type) {
            addItems(items, People.flagsData, R.string.smile_section_flags);
        }
        // The adapter is created once and reused; later calls replace its contents through
        // changeAllViewModels.
        if (adapterSmiles == null) {
            adapterSmiles = new AdapterSmiles(getActivity(), items, this);
        }
        // recyclerView is null before binding and after unbind. In that case the list is still
        // built, but the adapter receives it only if it is being created now.
        if (recyclerView != null) {
            adapterSmiles.changeAllViewModels(items);
            // Attaches the adapter on the first call; the notify that follows redraws every row
            // with the new list.
            recyclerView.swapAdapter(adapterSmiles, false);
            adapterSmiles.notifyDataSetChanged();
        }
    }

    /**
     * Adds the section title as a String and then one SmileData per emoji in array order; an empty
     * array leaves just the title.
     */
    private void addItems(List<Object> items, Emoji[] data, @StringRes int title) {
        items.add(getResources().getString(title));
        for (Emoji e : data) {
            items.add(new SmileData(getActivity(), e));
        }
    }

    @Override
    public void clickSmile(Emoji smile_emoji) {
        if (mOnEmojiIconClickedListener != null) {
            mOnEmojiIconClickedListener.onEmojiClicked(smile_emoji);
        }
    }
}

/*
 * A vertical RecyclerView embedded in another layout that shows a list of BaseAdapterItem models
 * through a ListItemAdapter. The styleable attribute at index 0 decides whether divider lines are
 * drawn between rows. setModel builds a fresh adapter for each list it receives, using the first
 * item's layout for every row and the listener stored at that moment.
 */
package code.view.modelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.adapter.ListItemAdapter;
import code.presentation.view.base.ModelView;
import code.view.model.base.BaseAdapterItem;
import code.view.widget.base.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class EmbedListView<T extends BaseAdapterItem> extends BaseRelativeLayout implements ModelView<List<T>> {

    @BindView(R.id.rv_list)
    RecyclerView list;

    private ListItemAdapter adapter;
    private ModelView.Listener listener;
    private List<T> model;
    private boolean listDividerEnabled;

    public EmbedListView(Context context) {
        super(context);
    }

    public EmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_embed_list;
    }

    @Override
    protected int[] getStyleableResource() {
        return R.styleable.EmbedListView;
    }

    @Override
    protected void onTypedArrayReady(TypedArray a) {
        // Index 0 of the EmbedListView styleable; dividers stay on when the attribute is absent.
        listDividerEnabled = a.getBoolean(0, true);
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        // With nested scrolling off, an enclosing scroll container moves this list along with the
        // rest of its content.
        list.setNestedScrollingEnabled(false);

        // The flag is read here, so the attribute value takes effect only if onTypedArrayReady has
        // already set it.
        if (listDividerEnabled)
            list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public EmbedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public EmbedListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public List<T> getModel() {
        return model;
    }


    @Override
    public void setModel(List<T> model) {
        this.model = model;

        // An empty list clears the adapter, so rows from an earlier model do not linger.
        if (model.isEmpty()) {
            list.setAdapter(null);
        } else {
            // The list is copied so later changes to the caller's list do not reach the adapter.
            // The listener is passed in now, so setActionListener must come before setModel for
            // rows to report actions.
            adapter = new ListItemAdapter(getContext(),
                    new ArrayList<>(model), model.get(0).getModelLayout(), listener);

            list.setAdapter(adapter);
        }
    }
}

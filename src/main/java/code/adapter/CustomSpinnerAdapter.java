package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import code.R;
import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.view.model.base.BaseAdapterItem;

import java.util.List;

public class CustomSpinnerAdapter<T extends BaseAdapterItem> extends ArrayAdapter<T> implements ModelView.Listener {

    private Context context;
    private ModelView.Listener listener;

    public CustomSpinnerAdapter(Context context, List<T> objects, ModelView.Listener listener) {
        super(context, R.layout.item_menu_newsfeed, objects);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Inflates a new row on every call and ignores convertView. Returns null for a null item and
     * throws when the layout root is not a ModelView.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        T item = getItem(position);

        View rowView = null;

        if(item != null) {
            rowView = LayoutInflater.from(context)
                    .inflate(item.getModelLayout(), parent, false);
             if(rowView instanceof ModelView){
                ModelView modelView = ((ModelView)rowView);
                // Rows report to this adapter so the selection updates before the action is
                // forwarded.
                modelView.setActionListener(this);
                modelView.setModel(item);
            }else {
                throw new IllegalArgumentException("Adapter needs ModelView");
            }
        }

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // оверайдим данный метод, чтобы заблокировать нажатие некоторых элементов
    @Override
    public boolean isEnabled(int position) {
        // Only menu items can be picked, and rows of other types are disabled.
        return getItem(position) instanceof VkNewsfeedItemMenu;
    }

    /**
     * Keeps one selected menu item: all are cleared, then the one acted on is marked. The outer
     * listener hears every action, menu item or not.
     */
    @Override
    public void onModelAction(int actionId, Object model) {
        if (model instanceof VkNewsfeedItemMenu){
            int mySelectedPosition = getPosition((T)model);

            for(int i =0; i < getCount(); i++) {
                if (getItem(i) instanceof VkNewsfeedItemMenu) {
                    Tools.doIfNotNull((VkNewsfeedItemMenu) getItem(i), item -> item.setSelected(false));
                }
            }
            ((VkNewsfeedItemMenu)getItem(mySelectedPosition)).setSelected(true);
        }
        listener.onModelAction(actionId, model);
    }
}

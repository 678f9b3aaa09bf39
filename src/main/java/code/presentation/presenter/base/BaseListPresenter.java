/*
 * Base for presenters whose view is an ItemListView of Item; it only narrows the view type and
 * adds no behaviour to BasePresenter.
 */
package code.presentation.presenter.base;

import android.content.Context;

import code.presentation.view.base.ItemListView;

public abstract class BaseListPresenter<Item, View extends ItemListView<Item>> extends BasePresenter<View> {

    protected BaseListPresenter(Context context) {
        super(context);
    }
}

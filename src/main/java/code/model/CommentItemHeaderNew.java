/*
 * Adapter list item for the comment header, built from a comment count. isNeedShow is fixed at
 * construction to count greater than zero. The view_header_comment layout id serves as both the
 * model layout and the adapter type.
 */
package code.model;

import code.R;
import code.view.model.base.BaseAdapterTypedItem;

import java.io.Serializable;

public class CommentItemHeaderNew implements BaseAdapterTypedItem, Serializable {

    public static final String TAG = "CommentItemHeaderNew";
    private boolean isNeedShow = false;
    private int countComments = 0;


    public CommentItemHeaderNew(int countComments) {
        this.countComments = countComments;
        this.isNeedShow = countComments > 0;
    }

    public int getCountComments() {
        return countComments;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    @Override
    public long getId() {
        // Every instance reports id 0.
        return 0;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    public static final int LAYOUT_ITEM = R.layout.view_header_comment;

    @Override
    public int getTypeForAdapter() {
        return getModelLayout();
    }
}

/*
 * Wraps one User for a row of the bottom-sheet user list, with a selection flag that starts false.
 * setUser returns the model so creation and filling can chain.
 */
package code.view.model;

import code.R;
import code.model.vkObjects.impl.User;

public class BottomSheetUserItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.list_item_user_bottom_sheet;
    private User user;
    private boolean isSelected = false;

    public BottomSheetUserItemViewModel() {
    }

    public User getUser() {
        return user;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public BottomSheetUserItemViewModel setUser(User user) {
        this.user = user;
        return this;
    }
}

/*
 * Wraps one GuestItem for a fans-list row. It adds a menu-selected flag and a rank that can change
 * after creation, and setRank returns the model for chaining.
 */
package code.view.model;

import code.R;
import code.model.GuestItem;

public class FanItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_fans;

    private GuestItem guestItem;
    private boolean isMenuSelected = false;
    /**
     * Rank stays -1 until setRank is called, so -1 means no rank has been assigned.
     */
    private int rank = -1;

    public FanItemViewModel(GuestItem guestItem) {
        this.guestItem = guestItem;
    }

    public GuestItem getGuestItem() {
        return guestItem;
    }

    public boolean isMenuSelected() {
        return isMenuSelected;
    }

    public void setMenuSelected(boolean menuSelected) {
        isMenuSelected = menuSelected;
    }

    public int getRank() {
        return rank;
    }

    public FanItemViewModel setRank(int rank) {
        this.rank = rank;
        return this;
    }
}

/*
 * Wraps one GuestItem for a guest-list row and decides from a type code which row actions to
 * offer. The constructor sets the four action flags once. After that only the menu-selected flag
 * changes, through its setter.
 */
package code.view.model;

import code.R;
import code.model.GuestItem;

public class GuestItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_guests;

    /**
     * Type codes passed to the constructor. Any code other than these three is treated as
     * TYPE_GUEST.
     */
    public final static int TYPE_GUEST = 0;
    public final static int TYPE_FRIEND_GUEST = 1;
    public final static int TYPE_FAN = 2;

    private GuestItem guestItem;
    private boolean isMenuSelected = false;

    private boolean hasActionProfile = true;
    private boolean hasActionGuest = true;
    private boolean hasActionStatistics = false;
    private boolean hasActionBan = false;

    public GuestItemViewModel(GuestItem guestItem, int type) {
        this.guestItem = guestItem;

        // The default label shares the TYPE_GUEST branch, so for example type 7 gives profile,
        // guest and ban actions. Friend guests and fans get the same set without ban, and no type
        // turns on statistics.
        switch (type) {

            default:
            case TYPE_GUEST:
                hasActionProfile = true;
                hasActionGuest = true;
                hasActionStatistics = false;
                hasActionBan = true;
            break;

            case TYPE_FRIEND_GUEST:
                hasActionProfile = true;
                hasActionGuest = true;
                hasActionStatistics = false;
                hasActionBan = false;
            break;

            case TYPE_FAN:
                hasActionProfile = true;
                hasActionGuest = true;
                hasActionStatistics = false;
                hasActionBan = false;
            break;

        }
    }

    public GuestItem getGuestItem() {
        return guestItem;
    }

    public boolean isHasActionProfile() {
        return hasActionProfile;
    }

    public boolean isHasActionGuest() {
        return hasActionGuest;
    }

    public boolean isHasActionStatistics() {
        return hasActionStatistics;
    }

    public boolean isHasActionBan() {
        return hasActionBan;
    }

    public boolean isMenuSelected() {
        return isMenuSelected;
    }

    public void setMenuSelected(boolean menuSelected) {
        this.isMenuSelected = menuSelected;
    }

}

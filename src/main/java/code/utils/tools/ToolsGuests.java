/*
 * Filters and orders guest lists by id and timestamp, and builds deduplicated id collections for
 * requests. getFilterListGuestItems walks the input in order and compares each item only with
 * items it has already kept, so its output depends on the input order. The two sort methods
 * rearrange lists in place into descending date order.
 */
package code.utils.tools;

import code.model.Guest;
import code.model.GuestItem;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ToolsGuests {

    private static final String TAG = ToolsGuests.class.getSimpleName();

    /**
     * Returns true when the ids differ, or when the previous item with the same id is dated at
     * least one hour after the current one. For example, previous 12:00 and current 10:30 gives
     * true, while previous 11:00 gives false. It never returns null, even though the return type
     * is Boolean.
     */
    private static Boolean canAddIfDouble(GuestItem current, GuestItem previous) {
        Boolean result = null;
        if (current.getId() != previous.getId()) {
            result = true;
        } else if (previous.getDate() >= (current.getDate() + (1 * 60 * 60 * 1000))) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static ArrayList<GuestItem> getFilterListGuestItems(ArrayList<GuestItem> guestItems) {
        Tools.log(TAG, "getFilterListGuestItems()");
        ArrayList<GuestItem> result = new ArrayList<>();
        try {
            for (int i = 0; i < guestItems.size(); i++) {
                GuestItem guest = guestItems.get(i);
                // Here true or null means the guest is kept; null means nothing has been kept yet.
                Boolean remove = null;
                GuestItem lastAddedGuest = null;
                if (result.size() > 0) {
                    lastAddedGuest = result.get(result.size() - 1);
                    remove = canAddIfDouble(guest, lastAddedGuest);
                }
                if (remove == null || remove) {
                    // skip repeated visits of the same guest within 15 minutes
                    final long guestDatePlusFifteenMinutes = (long) (guest.getDate() + (15 * 60 * 1000));
                    // The scan walks back from the last kept item while kept dates are below the
                    // guest's date plus 15 minutes. The first kept item at or past that bound
                    // stops the scan, and a matching id found before it drops the guest.
                    for (int j = result.size() - 1; j >= 0; j--) {
                        final GuestItem guestItem = result.get(j);
                        if (guestItem.getDate() < guestDatePlusFifteenMinutes) {
                            if (guestItem.getId() == guest.getId()) {
                                remove = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Banned or deleted guests are never kept, so later items are never compared
                // against them.
                if ((remove == null || remove) && !guest.isBannedOrDeleted()) {
                    result.add(guest);
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null input list, returns whatever was kept so far.
            Tools.logCrash(TAG, "ERROR!!! getFilterListGuestItems()", e);
        }
        return result;
    }

    public static String getListStringUniqueIdsByListGuests(ArrayList<Guest> guests) {
        Set<String> ids = new HashSet<>();
        if (guests != null) {
            for (Guest guest : guests) {
                ids.add(Long.toString(guest.getIdGuest()));
            }
        }

        // HashSet.toString gives "[1, 2]"; removing the spaces and the brackets yields "1,2", and
        // an empty set yields "". The id order follows the set, not the input.
        String result = ids.toString().replace(" ","");

        return result.substring(1, result.length() - 1);
    }

    public static ArrayList<String> getListUniqueIdsByListGuests(ArrayList<Guest> guests) {
        Set<String> ids = new HashSet<>();
        if (guests != null) {
            for (Guest guest : guests) {
                ids.add(Long.toString(guest.getIdGuest()));
            }
        }
        return new ArrayList<String>(ids);
    }

    public static boolean sortGuestByDate(ArrayList<Guest> guests) {
        Guest nt;
        // A bubble sort puts newest first, in place: an element is swapped forward when its
        // predecessor has an earlier date. Pairs involving a null are left where they are, any
        // exception for a pair is ignored, and the result is always true.
        for (int i = 0; i < guests.size() - 1; i++)
            for (int j = 1; j < guests.size() - i; j++) {
                try {
                    if (guests.get(j) != null && guests.get(j - 1) != null && guests.get(j - 1).getDate() < guests.get(j).getDate()) {
                        nt = guests.get(j - 1);
                        guests.set(j - 1, guests.get(j));
                        guests.set(j, nt);
                    }
                } catch (Throwable e) {
                    //Nothing to do here
                }
            }
        return true;
    }

    public static boolean sortGuestItemByDate(ArrayList<GuestItem> guests) {
        GuestItem nt;

        // This is the same descending bubble sort without the null checks, so a null element
        // throws out of the method.
        for (int i = 0; i < guests.size() - 1; i++)
            for (int j = 1; j < guests.size() - i; j++)
                if (guests.get(j-1).getDate() < guests.get(j).getDate()) {
                    nt = guests.get(j-1);
                    guests.set(j-1, guests.get(j));
                    guests.set(j, nt);
                }

        return true;
    }
}

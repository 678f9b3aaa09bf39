package code.utils.managers;

import android.content.Intent;

import code.GuestsVkApp;
import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Keeps the count of unread messages and shows it on the launcher icon.
 */
public class ManagerCounters {

    public static final String TAG = "ManagerCounters";

    /**
     * Stores the count, puts it on the launcher badge (0 removes the badge) and broadcasts
     * BROADCAST_CHANGE_COUNT_UNREAD_MESSAGES; receivers read the count from Preferences.
     */
    public static void setCountUnreadMessages(int count) {
        try {
            final int countUnread = Math.max(count, 0);
            Preferences.saveCountUnreadMessages(countUnread);
            ShortcutBadger.applyCount(GuestsVkApp.getContext(), countUnread);
            Preferences.saveBadgeCount(countUnread);
            Tools.sendBroadcast(GuestsVkApp.getContext(), new Intent(Constants.BROADCAST_CHANGE_COUNT_UNREAD_MESSAGES));
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! setCountUnreadMessages()", t);
        }
    }
}

/*
 * Keeps one process-wide list of UserSimple objects in a static field, filled by handing each user
 * to Tools.addOrUpdateVkUserInList and read back by id with a linear scan.
 */
package code.model;

import code.model.vkObjects.impl.UserSimple;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VkUsers {

    private static List<UserSimple> listUsers = new ArrayList<>();

    public static boolean addAllVkUsers(ArrayList<UserSimple> users) {
        boolean isSuccess = true;
        // Null or empty input adds nothing and still reports true; one failed user makes the
        // result false, but the remaining users are still passed on.
        if (users!=null && users.size()>0) {
            for (UserSimple user : users) {
                if (!addVkUser(user)) isSuccess = false;
            }
        }
        return isSuccess;
    }

    public static boolean addVkUser(UserSimple vkUser) {
        return Tools.addOrUpdateVkUserInList(vkUser, listUsers);
    }

    public static void clearAllVkUsers() {
        if (listUsers!=null) listUsers.clear();
    }

    public static List<UserSimple> getListUsers() {
        return listUsers;
    }

    public static UserSimple getVkUser(long userId) {
        for (UserSimple user : listUsers) {
            // Null entries are skipped and the first match wins.
            if (user!=null && user.getId()==userId) {
                return user;
            }
        }
        return null;
    }

    public static void print(String TAG) {
        for (UserSimple user : listUsers) {
            Tools.logE(TAG, user.toString());
        }
    }

    /**
     * Replaces the shared list object itself, so later adds, clears and lookups work on the
     * caller's list.
     */
    public static void setListUsers(List<UserSimple> listUsers) {
        VkUsers.listUsers = listUsers;
    }

    public static UserSimple getVkUser(ArrayList<UserSimple> users, long userId) {
        for (UserSimple tmpVkUser : users) {
            if (tmpVkUser!=null && tmpVkUser.getId()==userId) {
                return tmpVkUser;
            }
        }
        return null;
    }

}

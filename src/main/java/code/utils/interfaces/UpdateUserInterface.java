/*
 * Listener fed by a user search source: it exposes and replaces its Search and receives user and
 * selected lists with their counts, a flag for more unselected users, and clear and update
 * switches.
 */
package code.utils.interfaces;

import code.model.Search;
import code.model.vkObjects.impl.User;

import java.util.ArrayList;

public interface UpdateUserInterface {
    Search getSearch();
    void updateListener(boolean clear, ArrayList<User> users, ArrayList<User> selectedUsers,
                               int notSelectedCount, int selectedCount, boolean hasMoreNotSelected, boolean update);

    void setSearch(Search search, boolean update);
}

package code.utils.interfaces;

import code.model.vkObjects.impl.User;

import java.util.ArrayList;

/**
 * Source of user search results that UpdateUserInterface listeners can register with, unregister
 * from, or query once; it also tracks selected users and an action type, and supports refresh and
 * count-based paging.
 */
public interface SearchUserInterface {

    void addListener(UpdateUserInterface updateUserInterface);

    void removeListener(UpdateUserInterface updateUserInterface);

    void getUsers(UpdateUserInterface updateUserInterface);

    void selectUser(User user);

    ArrayList<User> getSelectedUsers();

    int getActionType();

    void update();

    void loadMore(int count);
}

/*
 * Counts a VK friends list by sex and keeps the total, men and women as strings for the getters;
 * loadData fills them from the list, and init sets them directly.
 */
package code.model.profileItem;

import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKUsersArray;

public class ProfileItemFriends {
    private int manCount = 0;
    private int womanCount = 0;

    private VKUsersArray usersArray;

    private String all, man, woman;

    private void prepareData() {
        // Sex 1 counts as a woman and sex 2 as a man. Any other value counts in neither but still
        // counts in the total from size(). The counters are never reset, so repeated loadData
        // calls accumulate.
        for (VKApiUserFull user : usersArray)
            if (user.sex == 1)
                womanCount++;
            else if (user.sex == 2)
                manCount++;
    }

    //region Геттеры/сеттеры
    public String getAll() {
        return all;
    }

    public String getMan() {
        return man;
    }

    public String getWoman() {
        return woman;
    }

    public ProfileItemFriends init(String all, String man, String woman) {
        this.all = all;
        this.man = man;
        this.woman = woman;
        return this;
    }

    public ProfileItemFriends loadData(VKUsersArray usersArray) {
        this.usersArray = usersArray;
        try {
            prepareData();
            all = String.valueOf(usersArray.size());
            man = String.valueOf(manCount);
            woman = String.valueOf(womanCount);
        } catch (Exception e) {
        }
        return this;
    }
    //endregion
}

/*
 * Stores four friends for one account before each test and reads them back through
 * ListsDatabase.getFriends with different Search filters. Each check compares the first names
 * returned, in the order getFriends gives them, so both the filtering and the order are pinned.
 * Ages come from birth dates built from the current year, so the expected lists hold in any year.
 */
package code.database;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import code.model.Search;
import code.model.parceler.entity.remoteKtx.VkCity;
import code.model.parceler.entity.remoteKtx.VkUser;

/** The friend-search filters as the friends lists apply them to the stored friends. */
@RunWith(RobolectricTestRunner.class)
public class ListsDatabaseTest {
    /**
     * The account whose friends are stored; the last test also uses the next id for a second
     * account.
     */
    private static final long OWNER = 7;

    /**
     * The database instance is shared across tests, so its contents carry over from one test to
     * the next.
     */
    @Before
    public void storeFriends() {
        ListsDatabase db = ListsDatabase.getInstance();
        // Clearing first means each test starts from exactly the four friends below.
        db.deleteAllFriends(OWNER);
        // Anna: woman, 25, Moscow, relation 1, online; Boris: man, 40, Kazan, relation 4; Vera:
        // woman of unknown age, Moscow, relation 4; Gleb: man, 30, Moscow, relation 0, online.
        db.addAllFriends(List.of(
                friend(1, "Anna", 1, 25, "Moscow", 1, 1),
                friend(2, "Boris", 2, 40, "Kazan", 4, 0),
                friend(3, "Vera", 1, -1, "Moscow", 4, 0),
                friend(4, "Gleb", 2, 30, "Moscow", 0, 1)), OWNER);
    }

    @Test
    public void sexCityRelationOnline() {
        // An empty Search returns all four, in first-name order.
        assertEquals(List.of("Anna", "Boris", "Gleb", "Vera"), names(new Search()));
        assertEquals(List.of("Anna", "Vera"), names(new Search().setSex(1)));
        assertEquals(List.of("Anna", "Gleb", "Vera"), names(new Search().setCity("Moscow")));
        // Filters combine: men in Moscow leaves only Gleb.
        assertEquals(List.of("Gleb"), names(new Search().setCity("Moscow").setSex(2)));
        assertEquals(List.of("Boris", "Vera"), names(new Search().setRelation(4)));
        assertEquals(List.of("Anna", "Gleb"), names(new Search().setOnline(1)));
    }

    @Test
    public void ageRangeKeepsUnknownAgeUnlessExcluded() {
        // From 26 to 40 drops Anna at 25 and keeps Boris at 40, so the upper bound is inclusive;
        // Vera stays because her age is unknown.
        assertEquals(List.of("Boris", "Gleb", "Vera"), names(new Search().setAgeFrom(26).setAgeTo(40)));
        // Turning the unknown-age option off drops Vera.
        assertEquals(List.of("Boris", "Gleb"), names(new Search().setAgeFrom(26).setAgeTo(40).setWithIndeterminateAge(0)));
        // Up to 29 with unknown age excluded leaves only Anna.
        assertEquals(List.of("Anna"), names(new Search().setAgeTo(29).setWithIndeterminateAge(0)));
        // With no age bounds, excluding unknown age still drops Vera.
        assertEquals(List.of("Anna", "Boris", "Gleb"), names(new Search().setWithIndeterminateAge(0)));
        // the unknown-age alternative stays inside the age clause: a woman of unknown age is no man
        assertEquals(List.of("Boris"), names(new Search().setSex(2).setAgeFrom(35)));
    }

    /** Each stored account keeps its own friends: a friend of two accounts is in both lists. */
    @Test
    public void friendOfTwoAccountsInBothLists() {
        ListsDatabase db = ListsDatabase.getInstance();
        db.deleteAllFriends(OWNER + 1);
        // Anna is stored again for the second account only.
        db.addAllFriends(List.of(friend(1, "Anna", 1, 25, "Moscow", 1, 1)), OWNER + 1);

        assertEquals(List.of("Anna"), names(OWNER + 1, new Search()));
        // The first account's list is unchanged by the second account's friends.
        assertEquals(List.of("Anna", "Boris", "Gleb", "Vera"), names(new Search()));
    }

    private static List<String> names(Search search) {
        return names(OWNER, search);
    }

    /**
     * Collects first names in the order getFriends returns them.
     */
    private static List<String> names(long owner, Search search) {
        List<String> names = new ArrayList<>();
        for (VkUser u : ListsDatabase.getInstance().getFriends(owner, search)) names.add(u.getFirstName());
        return names;
    }

    /** age -1: the birthday without its year. */
    private static VkUser friend(long id, String name, int sex, int age, String city, int relation, int online) {
        VkUser u = new VkUser();
        u.setId(id);
        u.setFirstName(name);
        u.setLastName("");
        u.setSex(sex);
        // A birthday on 1 January has already passed this year, so the stored age is exact: age 25
        // gives the year 25 below the current one.
        u.setBdate(age < 0 ? "3.8" : "1.1." + (Calendar.getInstance().get(Calendar.YEAR) - age));
        // Only the city's title is set, which is what the city filter is checked against here.
        u.setCity(new VkCity().setTitle(city));
        u.setRelation(relation);
        u.setOnline(online);
        return u;
    }
}

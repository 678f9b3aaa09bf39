/*
 * Builds guest statistics from a list of Guest records at construction: average age, the share of
 * the larger sex, the most common city, and how many visits fell in the last seven days.
 * prepareDate looks up each guest's user through VkUsers and gathers tallies into fields, and
 * loadData turns them into the strings the getters return. An exception in loadData stops the
 * remaining steps and leaves their strings null.
 */
package code.model.profileItem;

import code.model.Guest;
import code.model.VkUsers;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProfileItemGuests {
    public static final String TAG = "ProfileItemGuests";

    private List<String> cityA = new ArrayList<>();
    /**
     * Captured once when the instance is created. An age is this year minus the birth year,
     * ignoring day and month.
     */
    private int yearNow = Calendar.getInstance().get(Calendar.YEAR);
    private int man = 0;
    private int woman = 0;
    private int dateCount = 0;
    private int dateAll = 0;
    private int size = 0;
    private int countWeekFriends = 0;
    private String averagePercentFriend = "";
    private String averageAge, humanPercent, weekCountFriends, city;

    public ProfileItemGuests(ArrayList<Guest> list) {
        loadData(list);
    }

    /**
     * Counts each city name, then takes the entry with the highest count from sortByValue. With an
     * empty list that entry is null, so getKey throws, and loadData's catch leaves city and
     * weekCountFriends null.
     */
    private String getCity(List<String> list) {
        Map<String, Integer> hm = new HashMap<>();
        for (String i : list) {
            Integer j = hm.get(i);
            hm.put(i, (j == null) ? 1 : j + 1);
        }

        Map.Entry<String, Integer> me = sortByValue(hm);
        return me.getKey();
    }

    private void loadData(ArrayList<Guest> list) {
        try {
            prepareDate(list);

            humanPercent = averagePercentFriend;
            // Division is done in floating point before rounding: 95 / 3 gives 32.
            averageAge = String.valueOf(Math.round(dateAll * 1.0 / dateCount));
            city = getCity(cityA);
            weekCountFriends = Integer.toString(countWeekFriends);
        } catch (Exception e) {
        }
    }

    private void prepareDate(ArrayList<Guest> list) {
        countWeekFriends = 0;
        size = list.size();
        // 604800000 ms is seven days, so a visit counts for the week when g.getDate() is later
        // than this cutoff.
        long dateWeek = (System.currentTimeMillis() - 604800000);
        for (Guest g : list) {
            UserSimple user = VkUsers.getVkUser(g.getIdGuest());
            // Guests with no user found still count in size, so the percentages below divide by
            // every guest, not only the ones found.
            if (user != null) {
                String date = (user.getBdate() != null) ? user.getBdate() : "";
                // Only a bdate with exactly two dots, day.month.year, yields a year. parseInt on a
                // non-numeric tail throws and aborts the whole load, and years of 1800 or less are
                // skipped.
                if (date.length() - date.replace(".", "").length() == 2) {
                    int temp = Integer.parseInt(date.substring(date.lastIndexOf(".") + 1, date.length()));
                    if (temp > 1800) {
                        dateCount++;
                        dateAll += yearNow - temp;
                    }
                }

                if (user.getCity() != null && !user.getCity().isEmpty())
                    cityA.add(user.getCity());

                if (user.getSex() == 1)
                    woman++;
                else if (user.getSex() == 2)
                    man++;

                if (g.getDate() > dateWeek)
                    countWeekFriends++;
            }
        }
        Tools.logE("-------------------", "man= " + man);
        Tools.logE("-------------------", "woman= " + woman);
        Tools.logE("-------------------", "guest size= " + size);
        Tools.logE("-------------------", "dateAll= " + dateAll);
        Tools.logE("-------------------", "dateCount= " + dateCount);
        // This also divides by dateCount, in floating point, so with no dated guest it logs 0
        // instead of throwing.
        Tools.logE("-------------------", "friend average age= " + Math.round(dateAll * 1.0 / dateCount));
        // A tie goes to women. For example, 3 men and 1 woman among 5 guests give "Парни 60%".
        // With no guests the division yields NaN, which Math.round turns into 0.
        if (man > woman)
            averagePercentFriend = "Парни " + Math.round((man * 1.0 / size * 1.0) * 100) + "%";
        else
            averagePercentFriend = "Девушки " + Math.round((woman * 1.0 / size * 1.0) * 100) + "%";

        Tools.logE("-------------------", "caff= " + averagePercentFriend);
    }

    /**
     * K and V here are type parameters. The comparison
     * relies only on the values being Comparable.
     */
    private <K, V extends Comparable<? super V>> Map.Entry<K, V> sortByValue(Map<K, V> map) {
        // Sorts entries ascending by value. The sort is stable, so among equal counts the order
        // follows HashMap iteration, which is unspecified.
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Object>() {
            @SuppressWarnings("unchecked")
            public int compare(Object o1, Object o2) {

                return ((Comparable<V>) ((Map.Entry<K, V>) (o1)).getValue())
                        .compareTo(((Map.Entry<K, V>) o2).getValue());
            }
        });

        Map<K, V> sortedHashMap = new LinkedHashMap<>();
        for (Map.Entry<K, V> anList : list)
            sortedHashMap.put(anList.getKey(), anList.getValue());

        // Walks to the last entry, which holds the largest value; an empty map returns null.
        Map.Entry<K, V> entry = null;
        for (Map.Entry<K, V> stringIntegerEntry : sortedHashMap.entrySet()) {
            entry = stringIntegerEntry;
        }
        return entry;
    }

    //region Геттеры/сеттеры
    public String getAverageAge() {
        return averageAge;
    }

    public String getHumanPercent() {
        return humanPercent;
    }

    public String getWeekCountFriends() {
        return weekCountFriends;
    }

    public String getCity() {
        return city;
    }
    //endregion
}

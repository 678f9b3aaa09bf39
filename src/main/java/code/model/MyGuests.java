package code.model;

import android.os.AsyncTask;

import code.utils.Tools;
import code.utils.tools.ToolsGuests;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton
 */
public class MyGuests {
    /**
     * All state is static and shared. addAllGuests changes listGuests in its AsyncTask's
     * onPostExecute, on the main thread, while the other methods use it on the caller's thread.
     */
    public static final String TAG = "MyGuests";

    /** Слушатель на изменение содержимого списка гостей */
    public interface UpdateListener {
        void onUpdate(ArrayList<Guest> list);
    }

    private static ArrayList<Guest> listGuests = new ArrayList<>();

    private static ArrayList<Long> listBannedGuests = new ArrayList<>();

    /** Все слушатели Listener (обязательно должны удаляться!) */
    private static Set<UpdateListener> updateListeners = new HashSet<>();

    // Возвращает текущий список гостей (без записи в Log)
    static ArrayList getGuests() {
        return listGuests;
    }

    /**
     * Returns true once the task is started, before any guest is added. The guests are added and
     * sorted, and listeners run after the sort, in onPostExecute. Null or empty input calls
     * listeners at once and returns false.
     */
    public static boolean addAllGuests(final ArrayList<Guest> tempList) {
        Tools.log(TAG, "addAllGuests()");
        if (tempList != null && tempList.size() > 0) {
            new AsyncTask<Void, Void, Void> () {
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    for (Guest tempGuest : tempList) {
                        addGuest(tempGuest);
                    }
                    // Sorting comes after all additions so listeners see the sorted list.
                    ToolsGuests.sortGuestByDate(getGuests());
                    callUpdateListeners();
                }
            }.execute();
            return true;
        } else {
            callUpdateListeners();
        }
        return false;
    }

    // Принимает один гость, и добавляет его к концу списка, если такого гостя еще нет
    public static boolean addGuest(Guest tempGuest) {
        // A guest is a duplicate only when both guest id and date match an entry. The same guest
        // at another time is added. A null guest returns false.
        if (tempGuest != null && listGuests != null) {
            boolean canAdd = true;
            for (int i = 0; i < listGuests.size(); i++) {
                try {
                    if (i < listGuests.size() && listGuests.get(i) != null) {
                        if (tempGuest.getIdGuest() == listGuests.get(i).getIdGuest()
                                && tempGuest.getDate() == listGuests.get(i).getDate()) {
                            canAdd = false;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! addGuest()", e);
                    continue;
                }
            }
            if (canAdd) {
                return listGuests.add(tempGuest);
            }
        }
        return false;
    }

    // Добавляет нового слушателя
    public static void addListener(UpdateListener listener) {
        Tools.log(TAG, "addListener()");
        updateListeners.add(listener);
    }

    // Вызывает обработчики слушателей
    public static void callUpdateListeners() {
        Tools.log(TAG, "callUpdateListeners()");
        for (UpdateListener updateListener : updateListeners) {
            // Listeners get the live list, not a copy. The HashSet holds each listener once, in no
            // fixed order.
            if(updateListener != null) updateListener.onUpdate(listGuests);
        }
    }

    /**
     * Different ids give true. For the same id, it is true only if newGuest's date is at least
     * 3600000 past oldGuest's: 0 and 3599999 gives false. A null argument gives false.
     */
    private static Boolean canAddIfDouble(Guest oldGuest, Guest newGuest) {
        if (oldGuest != null && newGuest != null) {
            if (oldGuest.getIdGuest() != newGuest.getIdGuest()) return true;
            else return newGuest.getDate() >= oldGuest.getDate() + 3600000L;
        } else return false;
    }

    // Удаляет все записи по гостям в списке
    public static void clearAllGuests() {
        if (listGuests != null) listGuests.clear();
        callUpdateListeners();
    }

    // Удаляет всех слушателей (Listener)
    public static void clearAllListener() {
        Tools.log(TAG, "clearAllListener()");
        updateListeners.clear();
    }

    // Возвращает отфильтрованный список гостей
    public static ArrayList<Guest> getFilterListGuests() {
        Tools.log(TAG, "getFilterListGuests()");
        return MyGuests.getFilterListGuests(listGuests);
    }

    // Возвращает гостя по Id
    public static Guest getGuestById(long idGuest) {
        Tools.log(TAG, "getGuestById(" + Long.toString(idGuest) + ")");
        Guest tempGuest = null;
        for (Guest guest : listGuests) {
            if (guest.getIdGuest() == idGuest) {
                tempGuest = guest;
                break;
            }
        }
        return tempGuest;
    }

    // Возвращает гостя по Index
    public static Guest getGuestByIndex(int index) {
        Tools.log(TAG, "getGuestByIndex(" + Integer.toString(index) + ")");
        // Returns null for any index at or past the end.
        return index < listGuests.size() ? listGuests.get(index) : null;
    }

    // Возвращает весь список всех гостей без изменений
    public static ArrayList<Guest> getListGuests() {
        Tools.log(TAG, "getListGuests()");
        return listGuests;
    }

    public static int getSize() {
        return listGuests.size();
    }

    // Выводит в Log
    public static void print(String LogName) {
        for (Guest tempGuest : listGuests) { Tools.logE(LogName, tempGuest.toString()); }
    }

    // Удаляет слушателя (Listener)
    public static void removeListener(UpdateListener listener) {
        Tools.log(TAG, "removeListener()");
        updateListeners.remove(listener);
    }

    /**
     * Null input leaves the banned list unchanged, and an empty list clears it. The ids are
     * copied, so later changes by the caller do not reach here.
     */
    public static void setListBannedGuests(ArrayList<Long> listBannedGuests) {
        if (listBannedGuests != null) {
            MyGuests.listBannedGuests.clear();
            for (Long idGuestBanned : listBannedGuests) {
                MyGuests.listBannedGuests.add(idGuestBanned);
            }
        }
    }

    public static void setListBannedGuests(long[] listBannedGuests) {
        if (listBannedGuests != null) {
            MyGuests.listBannedGuests.clear();
            for (long idGuestBanned : listBannedGuests) {
                MyGuests.listBannedGuests.add(idGuestBanned);
            }
        }
    }

    // Заменяет текущий список новым
    public static void setListGuests(ArrayList<Guest> tempList) {
        Tools.log(TAG, "setListGuests()");
        // Stores the given list itself, not a copy.
        listGuests = tempList;
    }

    // Сортирует все гости по дате
    public static boolean sortByDate() {
        Tools.log(TAG, "sortByDate()");
        return ToolsGuests.sortGuestByDate(listGuests);
    }

    // Выводит в Log
    public static void toString(String LogName) {
        Tools.log(TAG, "print()");
        for (Guest tempGuest : listGuests) { Tools.logE(LogName, tempGuest.toString()); }
    }

    /**
     * Removes banned entries from listNotFiltered itself. Called without arguments, it therefore
     * strips them from listGuests, and the returned list is new.
     */
    public static ArrayList<Guest> getFilterListGuests(ArrayList<Guest> listNotFiltered) {
        Tools.log(TAG, "getFilterListGuests(" + String.valueOf(listNotFiltered.size()) + ")");

        ArrayList<Guest> tempListFiltered = new ArrayList<>();
        try {
            // Nulls are removed only inside this loop, so only when at least one banned id exists.
            for (Long idGuestBanned : listBannedGuests) {
                int i = 0;
                int max = listNotFiltered.size();
                while (i < max) {
                    if (i < listNotFiltered.size()) {
                        Guest guest = listNotFiltered.get(i);
                        if (guest == null) {
                            // After a removal the next element shifts into i, so i and max step
                            // back to recheck it. Removing at 2 of 5 leaves max 4 and checks index
                            // 2 again.
                            listNotFiltered.remove(i);
                            max--;
                            i--;
                        } else if (guest.getIdGuest() == idGuestBanned) {
                            listNotFiltered.remove(i);
                            max--;
                            i--;
                        }
                    }
                    i++;
                }
            }

            // Берем элемент из начального списка
            for (int i = 0; i < listNotFiltered.size(); i++) {

                Guest guest = listNotFiltered.get(i);

                // canAdd stays null for the first guest, which is always kept.
                Boolean canAdd = null;
                if (tempListFiltered.size() > 0) {
                    // The current guest is passed as oldGuest and the last kept guest as newGuest.
                    // The same id within 3600000 drops the guest.
                    canAdd = canAddIfDouble(guest, tempListFiltered.get(tempListFiltered.size() - 1));
                }

                // The window check walks kept guests from the end and stops at the first one dated
                // at least the guest's date plus 900000. A guest at 1000000 stops at 1900000 or
                // later. The same id earlier in the walk drops the guest.
                if (canAdd != null && canAdd) { // Если не равен Null и true (Добавлять если нет дубля в паузе)

                    // Определяем время когда закончилась пауза дубля
                    long dateAfterPause = guest.getDate() + 900000L;

                    // Идем от конца нового списка к началу
                    for (int newIndex = tempListFiltered.size() - 1; newIndex >= 0; newIndex--) {

                        // Если значение не удалено
                        if (tempListFiltered.get(newIndex) != null) {

                            // Если время не меньше конца паузы, дальше дубли не ищем
                            if (tempListFiltered.get(newIndex).getDate() >= dateAfterPause) {
                                break;
                            } else { // Если нет, то проверяем ID
                                if (tempListFiltered.get(newIndex).getIdGuest() == guest.getIdGuest()) {
                                    canAdd = false; // Дубль найден!

                                    // Не сохраняем дубль
                                    break;
                                }
                            }
                        }
                    }
                }

                if (canAdd == null || canAdd) {
                    tempListFiltered.add(guest);
                }
            }
        } catch (Throwable e) {
            // On any error, the guests kept so far are returned.
            Tools.logCrash(TAG, "ERROR!!! getFilterListGuests()", e);
        }
        return tempListFiltered;
    }
}

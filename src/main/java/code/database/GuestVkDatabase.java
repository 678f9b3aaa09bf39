/*
 * Keeps the app's local SQLite store of signed-in accounts, recorded guests, cached VK user
 * profiles and per-owner banned ids, behind one lazily created singleton. Every public read or
 * write first calls getDatabase, which bumps a shared connection counter and opens the helper. It
 * pairs that with close, which shuts the helper once the counter falls back to zero. Writes go
 * through executeTransaction, which wraps a Transaction callback in begin and commit and releases
 * the connection itself. A new schema comes from a raw SQL resource, and the helper's upgrade
 * steps bring older versions up to date.
 */
package code.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import code.GuestsVkApp;
import code.R;
import code.model.Guest;
import code.model.MyGuests;
import code.model.UserStruct;
import code.model.VkUsers;
import code.model.vkObjects.VkEntity;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsGuests;
import code.utils.tools.ToolsString;

import com.vk.sdk.api.model.VKApiUserFull;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GuestVkDatabase {

    public static String TAG = "GuestVkDatabase";

    /**
     * Lazily built in getInstance; lockObject also guards the creation of the helper in
     * getDatabase.
     */
    private static GuestVkDatabase instance;
    private static Object lockObject = new Object();
    /**
     * Number of callers currently holding the database through getDatabase; each getDatabase must
     * be matched by exactly one close, because the helper is shut only when this count returns to
     * exactly zero.
     */
    private static int countConnection;
    private MyDBHelper myDBHelper;
    private static String DB_NAME = "guestvk.sqlite";
    /**
     * Raising this makes MyDBHelper.onUpgrade run on existing installs, so each version step there
     * must stay in line with this value.
     */
    private static int DB_VERSION = 3;
    private static final String TABLE_NAME_USER = "User";
    private static final String TABLE_NAME_GUEST = "Guest";
    private static final String TABLE_NAME_VK_USER = "VkUser";
    private static final String TABLE_NAME_BANNED_USER = "BannedUser";


    /**
     * Applied only by onUpgrade when coming from version 1; new installs instead run the raw
     * script in onCreate.
     */
    private static final String CREATE_BANNED_USER_TABLE = "CREATE TABLE `BannedUser` (" +
            "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, " +
            "`idOwnerVk` INTEGER NOT NULL, " +
            "`idVkUser` INTEGER NOT NULL);";

    /**
     * The five ALTER statements add the account columns used by addUser, updateUser and
     * readUserStructFromCursor; a NOT NULL column added to an existing table needs the empty
     * default so the rows already there stay valid.
     */
    private static final String CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_1 =
            "ALTER TABLE User ADD COLUMN fullName TEXT NOT NULL DEFAULT '';";

    private static final String CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_2 =
            "ALTER TABLE User ADD COLUMN avatarUrl TEXT NOT NULL DEFAULT '';";

    private static final String CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_3 =
            "ALTER TABLE User ADD COLUMN vkAccessToken TEXT NOT NULL DEFAULT '';";

    private static final String CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_4 =
            "ALTER TABLE User ADD COLUMN userParams TEXT NOT NULL DEFAULT '';";

    private static final String CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_5 =
            "ALTER TABLE User ADD COLUMN appParams TEXT NOT NULL DEFAULT '';";


    /**
     * Only an opening fragment: onUpgrade appends the encoded app params and the closing quote,
     * and with no WHERE clause every existing row gets the same value.
     */
    private static final String SET_ALL_USER_APP_PARAMS =
            "UPDATE User SET appParams=\"";

    private GuestVkDatabase() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static GuestVkDatabase getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new GuestVkDatabase();
                }
            }
        }
        return instance;
    }


    /**
     * Inserts one account row; the two parameter strings are stored encoded and read back decoded
     * by readUserStructFromCursor. Returns false when insert reports -1 or the transaction throws.
     */
    public boolean addUser(UserStruct userStruct) {
        return executeTransaction(getDatabase(), db -> {
            ContentValues values = new ContentValues();
            values.put("idUser", userStruct.getIdUser());
            values.put("dateSync", userStruct.getDateSync());
            values.put("fullName", userStruct.getFullName());
            values.put("avatarUrl", userStruct.getAvatarUrl());
            values.put("vkAccessToken", userStruct.getVkAccessToken());
            values.put("userParams", ToolsString.encodeStringUtf8(userStruct.getUserParams()));
            values.put("appParams", ToolsString.encodeStringUtf8(userStruct.getAppParams()));
            long newAppUserId = db.insert(TABLE_NAME_USER, null, values);
            return newAppUserId != -1;
        });
    }

    /**
     * Fire-and-forget form of addUser on a background thread; the boolean result is dropped and
     * any throwable is only logged.
     */
    @SuppressLint("StaticFieldLeak")
    public void addUserTask(UserStruct userStruct) {
        new AsyncTask<UserStruct, Void, Void>() {
            @Override
            protected Void doInBackground(UserStruct... userStructs) {
                try {
                    addUser(userStructs[0]);
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! addUserTask()", th);
                }
                return null;
            }
        }.execute(userStruct);
    }

    /**
     * Stores one guest visit; the model's date goes into the time column, which the guest queries
     * sort and filter by.
     */
    public boolean addGuest(Guest guestStruct) {
        return executeTransaction(getDatabase(), new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("idGuest", guestStruct.getIdGuest());
                values.put("idOwnerVk", guestStruct.getIdOwnerVk());
                values.put("time", guestStruct.getDate());
                long newGuestStructId = db.insert(TABLE_NAME_GUEST, null, values);

                return newGuestStructId != -1;
            }
        });
    }

    /**
     * Background form of addGuest; it uses the captured guestStruct, since execute is called with
     * no arguments.
     */
    @SuppressLint("StaticFieldLeak")
    public void addGuestTask(Guest guestStruct) {
        new AsyncTask<Guest, Void, Void>() {
            @Override
            protected Void doInBackground(Guest... userStructs) {
                try {
                    addGuest(guestStruct);
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! addGuestTask()", th);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Returns every stored guest of every owner, newest first. On failure it returns the rows read
     * so far, and the close in finally releases the connection taken by getDatabase.
     */
    public ArrayList<Guest> getGuestStructs() {
        ArrayList<Guest> records = new ArrayList<>();
        final String selectQuery = "SELECT  * FROM " + TABLE_NAME_GUEST + " ORDER BY time desc";
        try {
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            // moveToFirst followed by one moveToNext per loop pass visits each row exactly once;
            // an empty result goes straight to close.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    records.add(new Guest()
                            .setIdRec(cursor.getLong(cursor.getColumnIndex("id")))
                            .setIdGuest(cursor.getLong(cursor.getColumnIndex("idGuest")))
                            .setIdOwnerVk(cursor.getLong(cursor.getColumnIndex("idOwnerVk")))
                            .setDate(cursor.getLong(cursor.getColumnIndex("time")))
                    );
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return records;
    }


    /**
     * Returns up to 1500 guests of one owner from the last 90 days, newest first, or an empty list
     * on error.
     */
    public ArrayList<Guest> getGuestByOwnerId(long idOwnerVk) {
        ArrayList<Guest> records = new ArrayList<>();
        try {
            // only guests of the last 90 days
            long time = System.currentTimeMillis() - 1000L * 3600L * 24L * 90L;
            // The cutoff above subtracts 7,776,000,000 ms; the L suffixes keep the multiplication
            // in long, because that value exceeds the int range.
            final String selectQuery = "SELECT * FROM " + TABLE_NAME_GUEST +
                    " WHERE idOwnerVk=" + Long.toString(idOwnerVk) +
                    " AND time>=" + Long.toString(time) +
                    " ORDER BY time DESC LIMIT 1500";
            Cursor data = getDatabase().rawQuery(selectQuery, null);
            if (data.getCount() > 0) {
                data.moveToFirst();
                for (int i = 0; i < data.getCount(); i++) {
                    records.add(new Guest()
                            .setIdRec(data.getLong(data.getColumnIndex("id")))
                            .setIdGuest(data.getLong(data.getColumnIndex("idGuest")))
                            .setIdOwnerVk(data.getLong(data.getColumnIndex("idOwnerVk")))
                            .setDate(data.getLong(data.getColumnIndex("time")))
                    );
                    data.moveToNext();
                }
            }
            data.close();
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! getGuestByOwnerId()", e);
        } finally {
            close();
        }
        return records;
    }

    /**
     * Lists every stored account, most recently synced first, with each row mapped through
     * readUserStructFromCursor.
     */
    public ArrayList<UserStruct> getUserStructs() {
        ArrayList<UserStruct> records = new ArrayList<>();
        try {
            final String selectQuery = "SELECT  * FROM " + TABLE_NAME_USER + " ORDER BY dateSync desc";
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    records.add(readUserStructFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getUserStructs()", e);
        } finally {
            close();
        }
        return records;
    }

    /**
     * Looks up the account row for a VK id. Returns null when no row matches or the query fails,
     * and reads only the first row if several match.
     */
    public UserStruct getUserByVkId(long userVkId) {
        UserStruct userStruct = null;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME_USER + " WHERE idUser=" + Long.toString(userVkId);
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                userStruct = readUserStructFromCursor(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return userStruct;
    }

    /**
     * Returns the accounts that still have a non-empty access token, most recently synced first;
     * when isAuthCurrUser is false, the account whose id matches Preferences.getUser() is left
     * out.
     */
    public ArrayList<UserStruct> getAuthUsers(boolean isAuthCurrUser) {
        ArrayList<UserStruct> records = new ArrayList<>();
        try {
            String selectQuery = !isAuthCurrUser ?
                    "SELECT * FROM " + TABLE_NAME_USER +
                            " WHERE vkAccessToken IS NOT NULL AND vkAccessToken != \"\"" +
                            " AND idUser != " + Preferences.getUser().getId() :

                    "SELECT * FROM " + TABLE_NAME_USER + " WHERE vkAccessToken IS NOT NULL AND vkAccessToken != \"\"";

            // Appended after the choice so that both query forms share the same ordering.
            selectQuery += " ORDER BY dateSync desc";
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    records.add(readUserStructFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getAuthUsers()", e);
        } finally {
            close();
        }
        return records;
    }

    /**
     * Maps the row the cursor currently points at, so the caller must position the cursor first;
     * the query must also return every column named here for the index lookups to succeed.
     */
    private UserStruct readUserStructFromCursor(Cursor cursor) {
        return new UserStruct()
                .setIdRec(cursor.getLong(cursor.getColumnIndex("id")))
                .setIdUser(cursor.getLong(cursor.getColumnIndex("idUser")))
                .setDateSync(cursor.getLong(cursor.getColumnIndex("dateSync")))
                .setFullName(cursor.getString(cursor.getColumnIndex("fullName")))
                .setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")))
                .setVkAccessToken(cursor.getString(cursor.getColumnIndex("vkAccessToken")))
                .setUserParams(ToolsString.decodeStringUtf8(cursor.getString(cursor.getColumnIndex("userParams"))))
                .setAppParams(ToolsString.decodeStringUtf8(cursor.getString(cursor.getColumnIndex("appParams"))));
    }


    /**
     * Returns the banned VK ids stored for one owner, or null rather than an empty array when
     * there are none or the query fails, so callers must test for null.
     */
    public long[] getBannedUserByOwnerId(long idOwnerVk) {
        long[] idUsers = null;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME_BANNED_USER + " WHERE idOwnerVk=" + Long.toString(idOwnerVk);
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                // Sized from the row count, so index i matches the i-th row visited by the loop.
                idUsers = new long[cursor.getCount()];
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    idUsers[i] = cursor.getLong(cursor.getColumnIndex("idVkUser"));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! getBannedUserByOwnerId()", th);
        } finally {
            close();
        }
        return idUsers;
    }

    /**
     * Replaces an owner's banned list in two steps, delete then insert, each in its own
     * transaction, and swallows any throwable. With a null list the delete still runs and
     * addAllBannedUsers returns false, which leaves the owner with no banned rows.
     */
    public static void updateListBannedUserInBase(final long idUserVk, long[] userIdList) {
        try {
            GuestVkDatabase.getInstance().deleteAllBannedUserByOwnerId(idUserVk);
            GuestVkDatabase.getInstance().addAllBannedUsers(idUserVk, userIdList);
        } catch (Throwable th) {
        }
    }

    /**
     * Runs updateListBannedUserInBase off the main thread, using the captured owner id and list.
     */
    @SuppressLint("StaticFieldLeak")
    public static void updateListBannedUserInBaseTask(final long idUserVk, final long[] list) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                GuestVkDatabase.updateListBannedUserInBase(idUserVk, list);
                return null;
            }
        }.execute();
    }

    /**
     * Inserts one row per id in a single transaction. Single insert results are not checked, so it
     * returns true unless the transaction throws, and false for a null list.
     */
    public boolean addAllBannedUsers(final long idOwnerVk, final long[] userIdBannedList) {
        Tools.log(TAG, "addAllBannedUsers()");
        if (userIdBannedList != null) {
            Transaction transactionId = new Transaction() {
                @Override
                public boolean execute(SQLiteDatabase db) {
                    for (long idUser : userIdBannedList) {
                        ContentValues values = new ContentValues();
                        values.put("idOwnerVk", idOwnerVk);
                        values.put("idVkUser", idUser);
                        db.insert(TABLE_NAME_BANNED_USER, null, values);
                    }
                    return true;
                }
            };
            return executeTransaction(getDatabase(), transactionId);
        }
        return false;
    }

    /**
     * Bulk-inserts guests and then, inside the same transaction, recounts the current user's
     * guests, saves that count and broadcasts an update.
     */
    public boolean addAllGuests(final ArrayList<Guest> guestStructs) {
        Tools.log(TAG, "addAllGuests()");
        if (guestStructs != null) {
            Transaction transactionId = new Transaction() {
                @Override
                public boolean execute(SQLiteDatabase db) {
                    for (Guest guestStruct : guestStructs) {
                        ContentValues values = new ContentValues();
                        values.put("idGuest", guestStruct.getIdGuest());
                        values.put("idOwnerVk", guestStruct.getIdOwnerVk());
                        values.put("time", guestStruct.getDate());
                        db.insert(TABLE_NAME_GUEST, null, values);
                    }
                    // The recount reads back through getGuestByOwnerId and getVkUserByVkIds, which
                    // take and release their own connections. The outer transaction still holds
                    // one, so the counter never reaches zero while these nested calls run and the
                    // helper stays open.
                    try {
                        User user = Preferences.getUser();
                        // Only guests from the last 90 days, further filtered by MyGuests, feed
                        // the count; their ids are joined into the string that getVkUserByVkIds
                        // places inside its IN clause.
                        ArrayList<Guest> guestUsers = MyGuests.getFilterListGuests(GuestVkDatabase.this.getGuestByOwnerId(user.getId()));
                        String usersId = ToolsGuests.getListStringUniqueIdsByListGuests(guestUsers);
                        ArrayList<UserSimple> users = GuestVkDatabase.this.getVkUserByVkIds(usersId);
                        // A guest counts only if a cached profile exists for it and that profile
                        // is neither banned nor deleted. For example, three guests where one has
                        // no cached profile and one is deleted give a count of 1.
                        int countUserGuests = 0;
                        for (Guest guest : guestUsers) {
                            VkEntity vkUser = VkUsers.getVkUser(users, guest.getIdGuest());
                            if (vkUser != null && !vkUser.isBannedOrDeleted()) {
                                countUserGuests++;
                            }
                        }
                        Preferences.saveUser(user.setCountGuests(countUserGuests));
                        GuestsVkApp.getContext().sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_UPDATE_USER"));
                    } catch (Throwable th) {
                        Tools.logCrash(GuestVkDatabase.TAG, "ERROR!!! addAllGuests() BROADCAST_UPDATE_USER", th);
                    }
                    return true;
                }
            };
            return executeTransaction(getDatabase(), transactionId);
        }
        return false;
    }

    /**
     * Returns all cached profiles ordered by id, highest first; bannedStatus feeds setDeactivated,
     * mirroring how getContentValuesFromUserSimple stores it.
     */
    public ArrayList<UserSimple> getVkUserStructs() {
        ArrayList<UserSimple> records = new ArrayList<>();
        try {
            final String selectQuery = "SELECT  * FROM " + TABLE_NAME_VK_USER + " ORDER BY idVkUser desc";
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    UserSimple vkUser = new UserSimple();
                    vkUser.setSex(cursor.getInt(cursor.getColumnIndex("sex")))
                            .setCity(cursor.getString(cursor.getColumnIndex("city")))
                            .setCountry(cursor.getString(cursor.getColumnIndex("country")))
                            .setBdate(cursor.getString(cursor.getColumnIndex("bdate")))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("firstName")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("lastName")))
                            .setId(cursor.getLong(cursor.getColumnIndex("idVkUser")))
                            .setPhotoUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")))
                            .setDeactivated(cursor.getInt(cursor.getColumnIndex("bannedStatus")));

                    records.add(vkUser);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return records;
    }

    /**
     * usersId is placed as written inside IN (...), so it must already be a comma-separated list
     * of numeric ids, such as 5,7,9.
     */
    public ArrayList<UserSimple> getVkUserByVkIds(String usersId) {
        ArrayList<UserSimple> vkUsers = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_VK_USER + " WHERE idVkUser IN (" + usersId + ")";
            Cursor cursor = getDatabase().rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    UserSimple vkUser = new UserSimple();
                    vkUser.setSex(cursor.getInt(cursor.getColumnIndex("sex")))
                            .setCity(cursor.getString(cursor.getColumnIndex("city")))
                            .setCountry(cursor.getString(cursor.getColumnIndex("country")))
                            .setBdate(cursor.getString(cursor.getColumnIndex("bdate")))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("firstName")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("lastName")))
                            .setId(cursor.getLong(cursor.getColumnIndex("idVkUser")))
                            .setPhotoUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")))
                            .setDeactivated(cursor.getInt(cursor.getColumnIndex("bannedStatus")));

                    vkUsers.add(vkUser);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return vkUsers;
    }

    /**
     * Upserts profiles: updateVkUsers rewrites the rows that exist and removes those entries from
     * structsUser, then addVkUsers inserts what is left. The outer getDatabase and close pair
     * keeps the counter above zero between those two calls, so the helper is not closed and
     * reopened in between. Always returns true, including for a null list.
     */
    public boolean addAllVkUsers(ArrayList<VKApiUserFull> vkApiUsers) {

        Tools.log(TAG, "addAllVkUsers()");

        if (vkApiUsers != null) {
            ArrayList<UserSimple> structsUser = new ArrayList<>();
            for (VKApiUserFull vkApiUser : vkApiUsers) {
                structsUser.add(UserSimple.createByVKApiUserFull(vkApiUser));
            }
            getDatabase();
            // Example: for [A,B,C] with only A and C stored, the update leaves [B] and returns
            // false, so B alone is inserted; if all three were stored, the list ends empty, the
            // update returns true and the insert is skipped.
            if (!updateVkUsers(structsUser)) {
                addVkUsers(structsUser);
            }
            close();
        }
        return true;
    }

    /**
     * Inserts one profile in its own transaction and returns true only when insert yields a row
     * id.
     */
    private boolean addVkUser(final UserSimple struct) {
        Transaction transaction = new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                return db.insert(TABLE_NAME_VK_USER, null,
                        getContentValuesFromUserSimple(struct)) != -1;
            }
        };
        return executeTransaction(getDatabase(), transaction);
    }


    /**
     * Inserts every profile in one transaction; failures of single inserts are not reported, so
     * the result is true unless an exception occurs.
     */
    private boolean addVkUsers(final ArrayList<UserSimple> structsUser) {
        Transaction transaction = new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                for (int i = 0; i < structsUser.size(); i++) {
                    UserSimple struct = structsUser.get(i);
                    db.insert(TABLE_NAME_VK_USER, null, getContentValuesFromUserSimple(struct));
                }
                return true;
            }
        };
        return executeTransaction(getDatabase(), transaction);
    }

    /**
     * Shared column mapping for both insert paths; updateVkUser and updateVkUsers build the same
     * values without idVkUser, which they use as the match key instead.
     */
    private ContentValues getContentValuesFromUserSimple(UserSimple struct) {
        ContentValues values = new ContentValues();
        values.put("idVkUser", struct.getId());
        values.put("firstName", struct.getFirstName());
        values.put("lastName", struct.getLastName());
        values.put("avatarUrl", struct.getPhotoUrl());
        values.put("sex", struct.getSex());
        values.put("city", struct.getCity());
        values.put("country", struct.getCountry());
        values.put("bdate", struct.getBdate());
        values.put("bannedStatus", struct.getDeactivated());
        return values;
    }

    /**
     * Background form of addVkUser that uses the captured struct; exceptions are printed and not
     * rethrown.
     */
    @SuppressLint("StaticFieldLeak")
    public void addUserVkTask(UserSimple struct) {
        new AsyncTask<UserSimple, Void, Void>() {
            @Override
            protected Void doInBackground(UserSimple... userSimples) {
                try {
                    addVkUser(struct);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Updates an account by its local row id (idRec), not by VK id, so the struct must carry an
     * idRec from an earlier read such as getUserByVkId. The idUser column is never changed here.
     * Returns true when a row matched.
     */
    public boolean updateUser(final UserStruct userStruct) {
        Transaction transactionId = new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("dateSync", userStruct.getDateSync());
                values.put("fullName", userStruct.getFullName());
                values.put("avatarUrl", userStruct.getAvatarUrl());
                values.put("vkAccessToken", userStruct.getVkAccessToken());
                values.put("userParams", ToolsString.encodeStringUtf8(userStruct.getUserParams()));
                values.put("appParams", ToolsString.encodeStringUtf8(userStruct.getAppParams()));
                long rec = db.update(TABLE_NAME_USER, values, "id = ?", new String[]{String.valueOf(userStruct.getIdRec())});
                return rec > 0;
            }
        };
        return executeTransaction(getDatabase(), transactionId);
    }

    /**
     * Updates one cached profile matched by its VK id; returns false when no row has that id, and
     * nothing is inserted in that case.
     */
    public boolean updateVkUser(final UserSimple userSimple) {
        Transaction transactionId = new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("firstName", userSimple.getFirstName());
                values.put("lastName", userSimple.getLastName());
                values.put("avatarUrl", userSimple.getPhotoUrl());
                values.put("sex", userSimple.getSex());
                values.put("city", userSimple.getCity());
                values.put("country", userSimple.getCountry());
                values.put("bdate", userSimple.getBdate());
                values.put("bannedStatus", userSimple.getDeactivated());
                long rec = db.update(TABLE_NAME_VK_USER, values, "idVkUser = ?", new String[]{String.valueOf(userSimple.getId())});
                return rec > 0;
            }
        };
        return executeTransaction(getDatabase(), transactionId);
    }

    /**
     * Updates each profile by VK id and removes the updated ones from the caller's list in place.
     * The result is true only when every entry matched a row, and an empty list gives true.
     */
    public boolean updateVkUsers(final ArrayList<UserSimple> userSimpleList) {
        Transaction transactionId = new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                boolean result = true;
                for (int i = 0; i < userSimpleList.size(); i++) {
                    UserSimple userSimple = userSimpleList.get(i);
                    ContentValues values = new ContentValues();
                    values.put("firstName", userSimple.getFirstName());
                    values.put("lastName", userSimple.getLastName());
                    values.put("avatarUrl", userSimple.getPhotoUrl());
                    values.put("sex", userSimple.getSex());
                    values.put("city", userSimple.getCity());
                    values.put("country", userSimple.getCountry());
                    values.put("bdate", userSimple.getBdate());
                    values.put("bannedStatus", userSimple.getDeactivated());
                    long rec = db.update(TABLE_NAME_VK_USER, values, "idVkUser = ?",
                            new String[]{String.valueOf(userSimple.getId())});
                    if (rec > 0) {
                        // updated users are removed so that only the missing ones get inserted
                        userSimpleList.remove(i);
                        // Stepping back keeps i on the element that shifted into the removed slot,
                        // so no entry is skipped.
                        i = i - 1;
                    } else {
                        result = false;
                    }
                }
                return result;
            }
        };
        return executeTransaction(getDatabase(), transactionId);
    }

    /**
     * Signs out all accounts by blanking every access token while keeping the rows. The null where
     * clause matches all rows, so the result is false only when the table is empty.
     */
    public boolean clearAllAccounts() {
        return executeTransaction(getDatabase(), db -> {
            ContentValues values = new ContentValues();
            values.put("vkAccessToken", "");
            long rec = db.update(TABLE_NAME_USER, values, null, new String[]{});
            return rec > 0;
        });
    }

    /**
     * Blanks the token of the account with this VK id, so getAuthUsers no longer lists it.
     */
    public boolean clearAccountById(long idAccount) {
        return executeTransaction(getDatabase(), db -> {
            ContentValues values = new ContentValues();
            values.put("vkAccessToken", "");
            long rec = db.update(TABLE_NAME_USER, values, "idUser = ?", new String[]{String.valueOf(idAccount)});
            return rec > 0;
        });
    }

    /**
     * Adds a single banned pair; deleteBannedUserById later removes every row that matches the
     * same pair.
     */
    public boolean addBannedUser(final long idOwnerVk, final long idVkUser) {
        return executeTransaction(getDatabase(), db -> {
            ContentValues values = new ContentValues();
            values.put("idOwnerVk", idOwnerVk);
            values.put("idVkUser", idVkUser);
            return db.insert(TABLE_NAME_BANNED_USER, null, values) != -1;
        });
    }

    public boolean deleteBannedUserById(final long idOwnerVk, final long bannedIdVkUser) {
        return executeTransaction(getDatabase(), db -> {
            String WHERE_ID_GUEST = "idOwnerVk=? AND idVkUser=?";
            long rec = db.delete(TABLE_NAME_BANNED_USER, WHERE_ID_GUEST,
                    new String[]{String.valueOf(idOwnerVk), String.valueOf(bannedIdVkUser)});
            return (rec > 0);
        });
    }

    /**
     * Returns false when the owner had no rows; updateListBannedUserInBase ignores the result.
     */
    public boolean deleteAllBannedUserByOwnerId(final long ownerId) {
        return executeTransaction(getDatabase(), db -> {
            long rec = db.delete(TABLE_NAME_BANNED_USER, "idOwnerVk" + "=" + String.valueOf(ownerId), null);
            return (rec > 0);
        });
    }

    /**
     * Each call counts as one open connection that must be released by close. The helper is built
     * once under lockObject, and getWritableDatabase reopens the file if an earlier close shut it.
     */
    private synchronized SQLiteDatabase getDatabase() {
        countConnection++;
        if (myDBHelper == null) {
            synchronized (lockObject) {
                if (myDBHelper == null) {
                    myDBHelper = new MyDBHelper();
                }
            }
        }
        return myDBHelper.getWritableDatabase();
    }

    /**
     * Calls must match getDatabase one to one; the helper is closed only when the count returns to
     * exactly zero, not on every release.
     */
    private synchronized void close() {
        countConnection--;
        if (countConnection == 0) {
            myDBHelper.close();
        }
    }

    /**
     * Opens and immediately releases the database, which makes the helper run onCreate or
     * onUpgrade now rather than on first use.
     */
    public void createDataBase() {
        getDatabase();
        close();
    }

    /**
     * Opens the database file with the application context. Its callbacks run on the first
     * getWritableDatabase after the file is created or its version changes.
     */
    private static class MyDBHelper extends SQLiteOpenHelper {

        public MyDBHelper() {
            super(GuestsVkApp.getContext(), DB_NAME, null, DB_VERSION);
        }

        /**
         * Builds a fresh schema from the raw resource and executes each line as one statement, so
         * the script must keep every statement on a single line. An error is printed and
         * swallowed, which leaves whatever was created up to that point.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            Tools.log(TAG, "onCreate");
            try {
                InputStream is = GuestsVkApp.getContext().getResources().openRawResource(R.raw.guestvk);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String sql;
                while (reader.ready()) {
                    sql = reader.readLine();
                    sqLiteDatabase.execSQL(sql);
                }
                is.close();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The steps are cumulative from the old version. From 1 it creates the banned table and
         * then adds the account columns, from 2 it only adds the columns, and from 3 nothing runs.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tools.log(GuestVkDatabase.TAG, "onUpgrade" + "oldVersion=" + String.valueOf(oldVersion) + " newVersion=" + String.valueOf(newVersion));
            if (oldVersion == 1) {
                db.execSQL(CREATE_BANNED_USER_TABLE);
            }
            if (oldVersion < 3) {
                db.execSQL(CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_1);
                db.execSQL(CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_2);
                db.execSQL(CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_3);
                db.execSQL(CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_4);
                db.execSQL(CHANGE_USER_TABLE_FOR_MULTI_ACCOUNTS_5);
                // Every existing account receives the app params currently held in Preferences,
                // encoded the same way addUser stores them.
                db.execSQL(SET_ALL_USER_APP_PARAMS + ToolsString.encodeStringUtf8(Preferences.getAppParamsUser()) + "\"");
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            Tools.log(GuestVkDatabase.TAG, "onOpen");
            super.onOpen(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tools.log(GuestVkDatabase.TAG, "onDowngrade");
            super.onDowngrade(db, oldVersion, newVersion);
        }

        /**
         * Logs each real close of the file, which only GuestVkDatabase.close triggers, when the
         * counter reaches zero.
         */
        @Override
        public synchronized void close() {
            Tools.log(GuestVkDatabase.TAG, "close");
            super.close();
        }
    }

    /**
     * Runs the callback in a transaction and always releases the connection taken by the
     * getDatabase call in the argument. The transaction commits whenever the callback returns,
     * even with false, so false only reports the outcome. Only an exception rolls it back, and
     * false is then returned.
     */
    private boolean executeTransaction(SQLiteDatabase db, Transaction transactionId) {
        boolean result = false;
        db.beginTransaction();
        try {
            result = transactionId.execute(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }
        return result;
    }

    /**
     * Same pattern for callbacks that return a row id; -1 is returned when the callback throws.
     */
    private long executeTransactionId(SQLiteDatabase db, TransactionId transactionId) {
        long id = -1;
        db.beginTransaction();
        try {
            id = transactionId.execute(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }
        return id;
    }

    /**
     * Callback that returns a row id, for use with executeTransactionId.
     */
    private interface TransactionId {
        long execute(SQLiteDatabase db);
    }

    /**
     * Callback for executeTransaction; its boolean becomes the method's result, while the commit
     * depends only on the callback not throwing.
     */
    private interface Transaction {
        boolean execute(SQLiteDatabase db);
    }
}

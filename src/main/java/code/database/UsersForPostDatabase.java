/*
 * Keeps a per-owner list of users for posting in a local SQLite table, reached through one shared
 * instance. Each public operation opens the writable database with getDatabase, which raises a
 * shared connection counter, and must be matched by close, which lowers it and closes the helper
 * once it reaches zero. Writes run through executeTransaction, which commits or rolls back and
 * then releases the connection itself. The helper builds the schema from SQL lines in a raw
 * resource and rebuilds it when upgrading from a version below 2.
 */
package code.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import code.GuestsVkApp;
import code.R;
import code.model.response.userVkForPosting.LastSeenVKStruct;
import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.utils.Preferences;
import code.utils.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UsersForPostDatabase {
    private final static String TABLE_NAME_USERS = "UsersForPost";
    private static final String DROP_TABLE_USER_FOR_POSTING = "DROP TABLE IF EXISTS '" + TABLE_NAME_USERS + "'";
    public static String TAG = "UsersForPostDatabase";
    private static String DB_NAME = "usersforpost.sqlite";
    private static int DB_VERSION = 2;
    /**
     * Number of getDatabase calls not yet matched by close; for two overlapping reads it goes 1,
     * 2, 1, 0, and only the step to 0 closes the helper.
     */
    private static int countConnection = 0;
    private static UsersForPostDatabase instance = null;
    private static Object lockObject = new Object();
    private MyDBHelper myDBHelper;

    private UsersForPostDatabase() {
    }

    static String getDbName() {
        return DB_NAME;
    }

    static int getDbVersion() {
        return DB_VERSION;
    }

    private synchronized void close() {
        // Pre-decrement means only the call that brings the count from 1 to 0 closes the helper,
        // so a method still using the database keeps it open.
        if (--countConnection == 0)
            myDBHelper.close();
    }

    /**
     * If the body throws, setTransactionSuccessful is skipped, so endTransaction rolls everything
     * back and false is returned. A body that returns false is still committed. This method also
     * releases the connection.
     */
    private boolean executeTransaction(final SQLiteDatabase db, final Transaction transaction) {
        boolean success = false;

        // Started before the try, so the finally block always ends a transaction that really
        // began.
        db.beginTransaction();

        try {
            success = transaction.execute(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }

        return success;
    }

    /**
     * Returns -1 when the body throws and the work is rolled back. Like executeTransaction, it
     * also releases the connection.
     */
    private long executeTransactionId(final SQLiteDatabase db, final TransactionId transactionId) {
        long idUser = -1;

        db.beginTransaction();

        try {
            idUser = transactionId.execute(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }

        return idUser;
    }

    private interface Transaction {
        boolean execute(SQLiteDatabase db);
    }

    private interface TransactionId {
        long execute(SQLiteDatabase db);
    }

    /**
     * Raises the counter before opening, so every caller must pair this with exactly one close,
     * either directly or through executeTransaction.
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
     * Lazily creates the single instance, checking twice so that threads racing through the lock
     * build it only once.
     */
    public static UsersForPostDatabase getInstance() {
        Log.d(TAG, "getInstance() called");
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new UsersForPostDatabase();
                }
            }
        }
        return instance;
    }

    public boolean addAllUsersVkForPosting(final ArrayList<UserVkForPostingStruct> list) {
        Tools.log(TAG, "addAllUsersVkForPosting()");

        // A null list returns false without opening the database, so no close is owed; otherwise
        // the result is the transaction's, true unless a row throws.
        if (list != null) {
            return executeTransaction(getDatabase(), new Transaction() {
                @Override
                public boolean execute(SQLiteDatabase db) {
                    for (UserVkForPostingStruct struct : list) {
                        ContentValues values = new ContentValues();
                        values.put("id", struct.getId());
                        // Each row is tagged with the current app user's id, which is the column
                        // getUsersForPost filters on.
                        values.put("idOwnerVk", Preferences.getUser().getId());
                        values.put("first_name", struct.getFirstName());
                        values.put("last_name", struct.getLastName());
                        values.put("avatar_url", struct.getAvatarUrl());
                        values.put("sex", struct.getSex());
                        values.put("is_friend", struct.getIsFriend());
                        values.put("online", struct.getOnline());
                        values.put("can_post", struct.getCanPost());
                        values.put("in_app", struct.getInApp());
                        values.put("has_post", struct.getHasPost());
                        values.put("priority", struct.getPriority());
                        // A null last-seen value throws here, and the whole batch is rolled back.
                        values.put("platform", struct.getLastSeen().getPlatform());
                        // insert reports failure by returning -1 rather than throwing, so a
                        // rejected row does not stop the loop and the batch is still committed.
                        db.insert(TABLE_NAME_USERS, null, values);
                    }

                    return true;
                }
            });
        }

        return false;
    }

    /**
     * Opening and at once releasing the database is enough to run onCreate or onUpgrade ahead of
     * first real use; any error is logged and not rethrown.
     */
    public void createDataBase() {
        try {
            try {
                getDatabase();
            } finally {
                close();
            }

        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createDataBase()", ex);
        }
    }

    public boolean deleteAllUsersVkForPosting() {
        Tools.log(TAG, "deleteAllUsersVkForPosting()");
        return executeTransaction(getDatabase(), new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                // Returns false when the table was already empty, though the transaction still
                // commits.
                return db.delete(TABLE_NAME_USERS, null, null) > 0;
            }
        });
    }

    public ArrayList<UserVkForPostingStruct> getUsersForPost(long ownerId) {
        ArrayList<UserVkForPostingStruct> users = new ArrayList<>();
        try {
            // Highest priority first, so stored priorities 5, 2, 9 come back in the order 9, 5, 2.
            String query = "SELECT * FROM " + TABLE_NAME_USERS + " WHERE idOwnerVk=" + Long.toString(ownerId) + " ORDER BY priority DESC";

            Cursor cursor = getDatabase().rawQuery(query, null);
            // With no matching rows the caller gets an empty list, never null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Flag columns are read as int and narrowed to byte; platform is read as long,
                    // cut to int, then to byte.
                    UserVkForPostingStruct user = new UserVkForPostingStruct()
                            .setId(cursor.getLong(cursor.getColumnIndex("id")))
                            .setOwnerId(cursor.getLong(cursor.getColumnIndex("idOwnerVk")))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("first_name")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("last_name")))
                            .setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatar_url")))
                            .setSex((byte) cursor.getInt(cursor.getColumnIndex("sex")))
                            .setIsFriend((byte) cursor.getInt(cursor.getColumnIndex("is_friend")))
                            .setOnline((byte) cursor.getInt(cursor.getColumnIndex("online")))
                            .setCanPost((byte) cursor.getInt(cursor.getColumnIndex("can_post")))
                            .setInApp((byte) cursor.getInt(cursor.getColumnIndex("in_app")))
                            .setHasPost((byte) cursor.getInt(cursor.getColumnIndex("has_post")))
                            .setPriority(cursor.getLong(cursor.getColumnIndex("priority")))
                            .setLastSeen(new LastSeenVKStruct()
                                    .setPlatform((byte) (int) cursor.getLong(cursor.getColumnIndex("platform"))));
                    users.add(user);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Throwable ex) {
            Tools.logE(TAG, "ERROR!!! getUsersForPost()", ex);
        } finally {
            // Releases the connection taken by getDatabase even when the query or a column lookup
            // throws.
            close();
        }
        return users;
    }

    private static class MyDBHelper extends SQLiteOpenHelper {
        public MyDBHelper() {
            // Uses the application context with the static name and version; the version is what
            // onUpgrade compares against.
            super(GuestsVkApp.getContext(), getDbName(), null, getDbVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Tools.log(TAG, "onCreate");
            try {
                InputStream inputStream = GuestsVkApp.getContext().getResources().openRawResource(R.raw.usersforpost);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                // the raw resource holds one SQL statement per line
                while (bufferedReader.ready()) {
                    String queryString = bufferedReader.readLine();
                    // Each line runs as one statement; an exception stops the loop and is only
                    // printed, leaving the statements already run in place.
                    db.execSQL(queryString);
                }

                inputStream.close();
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tools.log(TAG, "onDowngrade");
            // The base implementation throws, so opening a file with a higher version than this
            // code fails.
            super.onDowngrade(db, oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            Tools.log(TAG, "onOpen");
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tools.log(TAG, "onUpgradeoldVersion=" + String.valueOf(oldVersion) + " newVersion=" + String.valueOf(newVersion));

            // Moving up from version 1 drops the table with its rows and recreates it from the
            // resource; from 2 onward nothing changes.
            if (oldVersion < 2) {
                db.execSQL(DROP_TABLE_USER_FOR_POSTING);
                onCreate(db);
            }
        }

        /**
         * Adds only logging around the base close, which is reached when the connection counter
         * drops to zero.
         */
        @Override
        public synchronized void close() {
            Tools.log(TAG, "close");
            super.close();
        }
    }
}

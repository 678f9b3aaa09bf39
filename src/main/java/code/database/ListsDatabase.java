/*
 * Keeps a local SQLite cache of three lists (friends, deleted friends and users) and answers
 * filtered queries over them. A lazily created singleton holds one SQLiteOpenHelper. Each public
 * method calls getDatabase, which raises a shared connection counter, does its work, then calls
 * close, which lowers the counter and closes the helper when it reaches zero. Writes run a
 * callback inside one SQLite transaction through executeTransaction. Reads build raw SQL, often
 * from a Search, walk a Cursor and map each row into VkUser or User objects, with VkUser
 * deactivation text stored as a small integer code. AsyncTask wrappers run some reads and deletes
 * off the main thread and hand results to a callback.
 */
package code.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import code.GuestsVkApp;
import code.R;
import code.model.Search;
import code.model.parceler.entity.remoteKtx.VkCity;
import code.model.parceler.entity.remoteKtx.VkLastSeen;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.response.user.UserProfileCountryAndCity;
import code.model.vkObjects.impl.User;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ToDoWithDataCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Obtained only through getInstance, since the constructor is private; the helper is per instance
 * but the connection counter is static.
 */
public class ListsDatabase {
    
    public static String TAG = "ListsDatabase";
    private static String DB_NAME = "lists.sqlite";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; onUpgrade only knows
     * how to step from version 1.
     */
    private static int DB_VERSION = 2;
    
    /**
     * Work run by executeTransaction inside an open transaction; its boolean becomes the calling
     * method's result.
     */
    private interface Transaction {
        boolean execute(SQLiteDatabase db);
    }
    
    /**
     * Like Transaction but yields a long, with -1 standing for failure in executeTransactionId.
     */
    private interface TransactionId {
        long execute(SQLiteDatabase db);
    }
    
    
    /**
     * Opens lists.sqlite through the application context and builds the schema from a raw resource
     * the first time the file is created.
     */
    private static class MyDBHelper extends SQLiteOpenHelper {
        
        public MyDBHelper() {
            // File name and version come from the outer class getters, so changing DB_NAME or
            // DB_VERSION takes effect here.
            super(GuestsVkApp.getContext(), ListsDatabase.getDbName(), null, ListsDatabase.getDbVersion());
        }
        
        @Override
        public synchronized void close() {
            // Logged so helper shutdowns triggered by the connection counter show up in the log.
            Tools.log(TAG, "close");
            super.close();
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet; the whole schema, including
            // Users, comes from the lists raw resource.
            Tools.log(TAG, "onCreate");
            try {
                // The resource is read through the application context, so this works regardless
                // of which component first opens the database.
                InputStream inputStream = GuestsVkApp.getContext().getResources().openRawResource(R.raw.lists);
                BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));
                
                // Each text line is executed on its own, because execSQL runs one statement per
                // call; the script must therefore hold exactly one complete statement per line,
                // with no statement split across lines.
                while (buffreader.ready())
                    db.execSQL(buffreader.readLine());
                
                inputStream.close();
                buffreader.close();
            } catch (Exception ex) {
                // The exception is printed and not rethrown, so SQLiteOpenHelper still treats
                // creation as finished and records DB_VERSION even if only part of the script ran.
                ex.printStackTrace();
            }
        }
        
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tools.log(TAG, "onDowngrade");
            // The base implementation throws, so opening a file whose stored version is higher
            // than DB_VERSION fails.
            super.onDowngrade(db, oldVersion, newVersion);
        }
        
        @Override
        public void onOpen(SQLiteDatabase db) {
            Tools.log(TAG, "onOpen");
            super.onOpen(db);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tools.log(TAG, "onUpgrade(oldVersion=" + String.valueOf(oldVersion) + " newVersion=" + String.valueOf
                    (newVersion) + ")");
            // A version-1 file gets the Friends and DeletedFriends tables added; the Users table
            // is left as it is, so it must already exist from the original script.
            if (oldVersion == 1) {
                db.execSQL(CREATE_FRIENDS_TABLE);
                db.execSQL(CREATE_DELETED_FRIENDS_TABLE);
            }
        }
    }
    
    private static final String TABLE_NAME_FRIENDS = "Friends";
    /**
     * id is the primary key and unique, and idOwnerVk is not part of the key, so inserting a user
     * id that is already stored, even for another owner, makes insert return -1 for that row
     * instead of replacing it.
     */
    private static final String CREATE_FRIENDS_TABLE = "CREATE TABLE `Friends` (`id` INTEGER NOT NULL UNIQUE, `idOwnerVk` INTEGER, `first_name` TEXT, " +
            "`last_name` TEXT, `full_name` TEXT, `sex` NUMERIC, `bdate` TEXT, `age` NUMERIC, `city` TEXT, `online` NUMERIC, " +
            "`avatar_url` TEXT, `last_seen_time` NUMERIC, `last_seen_platform` NUMERIC, `relation` NUMERIC, " +
            "`is_friend` NUMERIC, `can_message` NUMERIC,  `deactivated` NUMERIC,  PRIMARY KEY(`id`));";
    private static final String TABLE_NAME_DELETED_FRIENDS = "DeletedFriends";
    /**
     * Same columns as Friends plus dateAdd, which getAllDeletedFriends uses to list the newest
     * entries first.
     */
    private static final String CREATE_DELETED_FRIENDS_TABLE = "CREATE TABLE `DeletedFriends` (`id` INTEGER NOT NULL UNIQUE, `idOwnerVk` INTEGER, `first_name` TEXT, " +
            "`last_name` TEXT, `full_name` TEXT, `sex` NUMERIC, `bdate` TEXT, `age` NUMERIC, `city` TEXT, `online` NUMERIC, " +
            "`avatar_url` TEXT, `last_seen_time` NUMERIC, `last_seen_platform` NUMERIC, `relation` NUMERIC, " +
            "`is_friend` NUMERIC, `can_message` NUMERIC,  `deactivated` NUMERIC, `dateAdd` INTEGER,  PRIMARY KEY(`id`));";
    /**
     * Not created by these constants; this table comes only from the raw script in onCreate.
     */
    private static final String TABLE_NAME_USERS = "Users";
    
    /**
     * One monitor guards both lazy creations, the singleton in getInstance and the helper in
     * getDatabase.
     */
    private static Object lockObject = new Object();
    private static ListsDatabase instance = null;
    
    
    /**
     * Created on the first getDatabase call and kept afterwards; closing it does not null it, so
     * later calls reopen through the same helper.
     */
    private MyDBHelper myDBHelper;
    /**
     * Number of getDatabase calls not yet matched by close; static, so all callers share one
     * count.
     */
    private static int countConnection = 0;
    
    
    static String getDbName() {
        return DB_NAME;
    }
    
    static int getDbVersion() {
        return DB_VERSION;
    }
    
    private ListsDatabase() {}
    
    /**
     * Increments the counter before anything else, creates the helper once under lockObject (the
     * second null check stops two threads from both building one), and returns the writable
     * database. On the very first call getWritableDatabase also runs onCreate or onUpgrade. Every
     * call must be paired with exactly one close, or the helper is either never closed or closed
     * under another caller.
     */
    private SQLiteDatabase getDatabase() {
        countConnection++;
        if (myDBHelper == null)
            synchronized (lockObject) {
                if (null == myDBHelper) {
                    myDBHelper = new MyDBHelper();
                }
            }
        
        return myDBHelper.getWritableDatabase();
    }
    
    /**
     * Lowers the shared count and closes the helper only when it reaches zero. Example: two
     * overlapping reads take the count 0→1→2; the first close brings it to 1 and keeps the
     * database open, and the second brings it to 0 and closes it. The next getDatabase reopens it
     * through getWritableDatabase.
     */
    private synchronized void close() {
        countConnection--;
        if (countConnection == 0) {
            myDBHelper.close();
        }
    }
    
    /**
     * Does not call close; each caller calls it after this returns. Any Throwable is logged and
     * leaves res false, and because setTransactionSuccessful was not reached, endTransaction rolls
     * the work back. A callback that returns false without throwing still commits its changes.
     */
    private boolean executeTransaction(SQLiteDatabase db, Transaction transaction) {
        boolean res = false;
        db.beginTransaction();
        try {
            res = transaction.execute(db);
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! executeTransaction()", t);
        } finally {
            db.endTransaction();
        }
        return res;
    }
    
    /**
     * Unlike executeTransaction, this calls close itself in the finally block, so a caller must
     * not call close again for the same getDatabase. Returns -1 when the callback throws.
     */
    private long executeTransactionId(SQLiteDatabase db, TransactionId transactionId) {
        long res = -1;
        db.beginTransaction();
        try {
            res = transactionId.execute(db);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
            close();
        }
        return res;
    }
    
    /**
     * Maps a VkUser to the shared column set of Friends and DeletedFriends; idOwnerVk and dateAdd
     * are left out and added by the callers. getDeactivated must not be null, since isEmpty is
     * called on it; a null would throw inside the transaction, which executeTransaction turns into
     * false.
     */
    private ContentValues getContentValues(VkUser vkUser) {
        ContentValues row = new ContentValues();
        
        row.put("id", vkUser.getId());
        row.put("first_name", vkUser.getFirstName());
        row.put("last_name", vkUser.getLastName());
        row.put("full_name", vkUser.getFullName());
        row.put("sex", vkUser.getSex());
        row.put("bdate", vkUser.getBdate());
        row.put("age", vkUser.getAge());
        // A missing city is stored as an empty string, which getCities then skips through its
        // city<>'' condition.
        row.put("city", vkUser.getCity() != null ? vkUser.getCity().getTitle() : "");
        row.put("online", vkUser.getOnline());
        row.put("is_friend", vkUser.getIsFriend());
        row.put("avatar_url", vkUser.getAvatar());
        // Without last-seen data the time is stored as 0; the next line stores platform 7 in that
        // case.
        row.put("last_seen_time", vkUser.getLastSeen() != null ? vkUser.getLastSeen().getTime() : 0);
        row.put("last_seen_platform", vkUser.getLastSeen() != null ? vkUser.getLastSeen().getPlatform() : 7);
        row.put("relation", vkUser.getRelation());
        row.put("can_message", vkUser.getCanMessage());
        // Encodes the deactivation text case-insensitively: "" → 0, "banned" → 1, "deleted" → 2,
        // any other text → 3. Example: "Deleted" gives 2, and "banned deleted" gives 3, which the
        // read methods decode back to "banned deleted", so that value round-trips.
        row.put("deactivated", vkUser.getDeactivated().isEmpty() ? 0 :
                vkUser.getDeactivated().equalsIgnoreCase("deleted") ? 2 :
                        vkUser.getDeactivated().equalsIgnoreCase("banned") ? 1 : 3);
        
        return row;
    }
    
    /**
     * A null list returns false before getDatabase, so the counter is untouched; an empty list
     * commits nothing and returns true. Rows the table rejects, such as an id already present,
     * make insert return -1, which is ignored, so the result stays true.
     */
    public boolean addAllDeletedFriends(List<VkUser> users, long idOwnerVk) {
        Tools.log(TAG, "addAllDeletedFriends()");
        
        if (users == null)
            return false;
        
        SQLiteDatabase myDb = getDatabase();
        boolean res = executeTransaction(myDb, db -> {
            
            // One timestamp is taken for the whole batch, so all rows from one call tie under
            // ORDER BY dateAdd.
            long dateAdd = System.currentTimeMillis();
            
            for (VkUser vkUser : users) {
                ContentValues row = getContentValues(vkUser);
                
                row.put("idOwnerVk", idOwnerVk);
                row.put("dateAdd", dateAdd);
                
                db.insert(TABLE_NAME_DELETED_FRIENDS, null, row);
            }
            
            return true;
        });
        // Balances the getDatabase above; it runs after the transaction has ended, whether or not
        // it succeeded.
        close();
        
        return res;
    }
    
    /**
     * Same flow as addAllDeletedFriends but without dateAdd. Inserts that fail on an existing id
     * are skipped silently, so the method returns true even if some rows were not stored.
     */
    public boolean addAllFriends(List<VkUser> vkFriends, long idOwnerVk) {
        Tools.log(TAG, "addAllFriends()");
        
        if (vkFriends == null)
            return false;
        
        SQLiteDatabase myDb = getDatabase();
        boolean res = executeTransaction(myDb, db -> {
            
            for (VkUser vkUser : vkFriends) {
                ContentValues row = getContentValues(vkUser);
                
                row.put("idOwnerVk", idOwnerVk);
                db.insert(TABLE_NAME_FRIENDS, null, row);
            }
            
            return true;
        });
        close();
        
        return res;
    }
    
    /**
     * Writes User objects into Users with their own getters instead of getContentValues, so no
     * owner id is added and deactivated is stored as User returns it, without the text-to-code
     * step.
     */
    public boolean addAllUsers(ArrayList<User> list) {
        Tools.log(TAG, "addAllUsers()");
        
        if (list == null)
            return false;
        
        SQLiteDatabase myDb = getDatabase();
        boolean res = executeTransaction(myDb, new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                
                for (User user : list) {
                    ContentValues row = new ContentValues();
    
                    row.put("id", user.getId());
                    row.put("first_name", user.getFirstName());
                    row.put("last_name", user.getLastName());
                    row.put("full_name", user.getFullName());
                    row.put("sex", user.getSex());
                    row.put("bdate", user.getBdate());
                    row.put("age", user.getAge());
                    row.put("city", user.getCity());
                    row.put("online", user.getOnline());
                    row.put("is_friend", user.getIsFriend());
                    row.put("avatar_url", user.getPhotoUrl());
                    row.put("last_seen_time", user.getLastSeenTime());
                    row.put("last_seen_platform", user.getLastSeenPlatform());
                    row.put("relation", user.getRelation());
                    row.put("can_message", user.getCanMessage());
                    row.put("deactivated", user.getDeactivated());
                    
                    db.insert(TABLE_NAME_USERS, null, row);
                }
                
                return true;
            }
        });
        close();
        
        return res;
    }
    
    /**
     * Unlike the bulk methods, the result reflects the insert itself: false when the row is
     * rejected (for example an id already in DeletedFriends) or when vkUser is null.
     */
    public boolean addDeletedFriend(VkUser vkUser, long idOwnerVk) {
        Tools.log(TAG, "addDeletedFriend()");
        
        if (vkUser == null)
            return false;
        
        SQLiteDatabase myDb = getDatabase();
        boolean res = executeTransaction(myDb, db -> {
            
            long dateAdd = System.currentTimeMillis();
            ContentValues row = getContentValues(vkUser);
            
            row.put("idOwnerVk", idOwnerVk);
            row.put("dateAdd", dateAdd);
            // insert returns -1 on failure instead of throwing, so this comparison is what turns a
            // rejected row into false.
            return db.insert(TABLE_NAME_DELETED_FRIENDS, null, row) != -1;
        });
        close();
        
        return res;
    }
    
    /**
     * Opens the database once so SQLiteOpenHelper creates or upgrades the file, then releases that
     * one connection.
     */
    public void createDataBase() {
        getDatabase();
        close();
    }
    
    /**
     * Removes only the rows stored for this owner. Returns true only if at least one row was
     * deleted, so an owner with no stored friends gives false even though nothing failed.
     */
    public boolean deleteAllFriends(long idOwnerVk) {
        Tools.log(TAG, "deleteAllFriends()");
        
        SQLiteDatabase myDb = getDatabase();
        boolean res = executeTransaction(myDb, db -> db.delete(TABLE_NAME_FRIENDS, "idOwnerVk=?", new String[]{String.valueOf(idOwnerVk)}) > 0);
        close();
        
        return res;
    }
    
    /**
     * Empties Users for all owners at once; returns false when the table was already empty.
     */
    public boolean deleteAllUsers() {
        Tools.log(TAG, "deleteAllUsers()");
        
        SQLiteDatabase myDb = getDatabase();
        boolean res = executeTransaction(myDb, new Transaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                return db.delete(TABLE_NAME_USERS, null, null) > 0;
            }
        });
        close();
        
        return res;
    }
    
    /**
     * Runs deleteAllUsers on a background thread with no result or completion callback; any error,
     * including a logged failure, is swallowed, so callers cannot tell whether it worked.
     */
    @SuppressLint("StaticFieldLeak")
    public void deleteAllUsersAsync() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    deleteAllUsers();
                } catch (Throwable throwable) {
                }
                return null;
            }
        }.execute();
    }
    
    /**
     * Returns this owner's deleted friends newest first, or an empty list on any error.
     * getDatabase is called inside the try so that the finally block's close always balances it.
     * The owner id is a long, so concatenating it into the SQL yields a plain number.
     */
    public ArrayList<VkUser> getAllDeletedFriends(long idOwnerVk) {
        ArrayList<VkUser> list = new ArrayList<>();
        
        try {
            String query = "SELECT * FROM " +
                    TABLE_NAME_DELETED_FRIENDS +
                    " WHERE idOwnerVk=" + String.valueOf(idOwnerVk) +
                    " ORDER BY dateAdd DESC";
            
            Cursor cursor = getDatabase().rawQuery(query, null);
            
            // moveToFirst is only called when there are rows, and the loop is bound by getCount,
            // with moveToNext advancing once per pass.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                for (int i = 0; i < cursor.getCount(); i++) {
                    
                    VkUser vkUser = new VkUser();
                    
                    // is_friend is stored as a number; only exactly 1 maps to true.
                    vkUser.setIsFriend(cursor.getInt(cursor.getColumnIndex("is_friend")) == 1);
                    vkUser.setRelation(cursor.getInt(cursor.getColumnIndex("relation")));
                    vkUser.setCanMessage(cursor.getInt(cursor.getColumnIndex("can_message")));
                    // City is always wrapped in a VkCity, so an empty stored title comes back as a
                    // VkCity with an empty title rather than a null city.
                    vkUser.setCity(new VkCity().setTitle(cursor.getString(cursor.getColumnIndex("city"))));
                    vkUser.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                    vkUser.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                    vkUser.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                    vkUser.setBdate(cursor.getString(cursor.getColumnIndex("bdate")));
                    vkUser.setOnline(cursor.getInt(cursor.getColumnIndex("online")));
                    vkUser.setLastSeen(new VkLastSeen()
                            .setPlatform(cursor.getInt(cursor.getColumnIndex("last_seen_platform")))
                            .setTime(cursor.getLong(cursor.getColumnIndex("last_seen_time"))));
                    vkUser.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    vkUser.setAvatar(cursor.getString(cursor.getColumnIndex("avatar_url")));
                    // Reverses the encoding in getContentValues: 1 → "banned", 2 → "deleted", 3 →
                    // "banned deleted", and anything else, including 0, → "".
                    vkUser.setDeactivated(1 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "banned" :
                            2 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "deleted" :
                                    3 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "banned deleted" : "");
                    
                    list.add(vkUser);
                    
                    cursor.moveToNext();
                }
                
            }
    
            cursor.close();
    
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! getAllDeletedFriends()", t);
        } finally {
            // Runs even when the query throws, so the counter raised by getDatabase is always
            // lowered.
            close();
        }
        
        return list;
    }
    
    /**
     * Reads every row of Users sorted by full_name, or an empty list on any error. Unlike
     * getUsers, the deactivated column is not copied into the User objects here.
     */
    public ArrayList<User> getAllUsers() {
        
        ArrayList<User> list = new ArrayList<>();
        
        try {
            String query = "SELECT * FROM " +
                    TABLE_NAME_USERS +
                    " ORDER BY full_name ASC";
            
            Cursor cursor = getDatabase().rawQuery(query, null);
            
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                for (int i = 0; i < cursor.getCount(); ++i) {
                    User user = new User();
                    
                    user.setIsFriend(cursor.getInt(cursor.getColumnIndex("is_friend")))
                            .setRelation(cursor.getInt(cursor.getColumnIndex("relation")))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("first_name")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("last_name")))
                            .setSex(cursor.getInt(cursor.getColumnIndex("sex")))
                            .setBdate(cursor.getString(cursor.getColumnIndex("bdate")))
                            .setCity(cursor.getString(cursor.getColumnIndex("city")))
                            .setOnline(cursor.getInt(cursor.getColumnIndex("online")))
                            .setLastSeenTime(cursor.getLong(cursor.getColumnIndex("last_seen_time")))
                            .setLastSeenPlatform(cursor.getInt(cursor.getColumnIndex("last_seen_platform")))
                            .setId(cursor.getLong(cursor.getColumnIndex("id")))
                            .setFullName(cursor.getString(cursor.getColumnIndex("full_name")))
                            .setPhotoUrl(cursor.getString(cursor.getColumnIndex("avatar_url")))
                            .setCanMessage(cursor.getInt(cursor.getColumnIndex("can_message")));
                    
                    list.add(user);
                    
                    cursor.moveToNext();
                }
            }
    
            cursor.close();
    
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! getAllUsers()", t);
        } finally {
            close();
        }
        
        return list;
    }
    
    /**
     * Lists the distinct non-empty cities in Users, most frequent first and then by name. A
     * non-empty q keeps only cities containing it, using LIKE, which in SQLite ignores ASCII case
     * and treats % and _ in q as wildcards. Example: three rows with city "A" and one with "B"
     * give [A, B]. Every entry gets id 1, so the title is the only field that tells entries apart.
     */
    public ArrayList<UserProfileCountryAndCity> getCities(String q) {
        Tools.log(TAG, "getCities(q=" + q + ")");
        
        ArrayList<UserProfileCountryAndCity> list = new ArrayList<>();
        
        try {
            // Single quotes are doubled so the text stays inside the SQL literal
            String query = "SELECT city, count(city) as total " +
                    "FROM " + TABLE_NAME_USERS + " " +
                    "WHERE city<>'' " +
                    (q != null && !q.isEmpty() ? "AND city LIKE '%" + q.replace("'", "''") + "%' " : "") +
                    "GROUP BY city " +
                    "ORDER BY total DESC, city ASC";
            
            Cursor cursor = getDatabase().rawQuery(query, null);
            
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                for (int i = 0; i < cursor.getCount(); i++) {
                    list.add(new UserProfileCountryAndCity()
                            .setId(1L)
                            .setTitle(cursor.getString(cursor.getColumnIndex("city"))));
                    cursor.moveToNext();
                }
            }
    
            cursor.close();
    
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! getCities()", t);
        } finally {
            close();
        }
        
        return list;
    }
    
    @SuppressLint("StaticFieldLeak")
    public void getDeletedFriendsFromDataTask(ToDoWithDataCallback<ArrayList<VkUser>> resultCallback) {
        new AsyncTask<Void, Void, ArrayList<VkUser>>() {
            @Override
            protected ArrayList<VkUser> doInBackground(Void... voids) {
                try {
                    long idOwnerVk = Preferences.getUser().getId();
                    return ListsDatabase.getInstance().getAllDeletedFriends(idOwnerVk);
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! getVkUsersFromDataTask()", throwable);
                }
                return new ArrayList<>();
            }
            
            @Override
            protected void onPostExecute(ArrayList<VkUser> result) {
                if(resultCallback!=null)
                    resultCallback.todo(result);
            }
            
        }.execute();
    }
    
    /**
     * Builds the filter from each non-empty Search field, adding "AND " before a condition only
     * when one is already present, and every fragment ends with a space so the next one and ORDER
     * BY stay separate. Text values are quoted; numeric fields are inserted as they are. A null or
     * empty Search returns all of this owner's friends sorted by full_name.
     */
    public ArrayList<VkUser> getFriends(long idOwnerVk, Search search) {
        Tools.log(TAG, "getFriends(ownerId=" + String.valueOf(idOwnerVk) + ", search=" + search + ")");
        
        ArrayList<VkUser> list = new ArrayList<>();
        
        try {
            
            String query = "SELECT * FROM " +
                    TABLE_NAME_FRIENDS +
                    " WHERE idOwnerVk=" + String.valueOf(idOwnerVk) + " ";
            
            if (search != null && !search.isEmpty()) {
                
                String where = "";
                
                // Query
                where += (search.qIsEmpty() ? "" : "full_name LIKE '%" + String.valueOf(search.getQ()).replace("'", "''") + "%' ");
                
                // Sex
                where += (search.sexIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "sex=" + String.valueOf(search.getSex()) + " "));
                
                // City
                where += (search.cityIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "city='" + String.valueOf(search.getCity()).replace("'", "''") + "' "));
                
                // Relation
                where += (search.relationIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "relation=" + String.valueOf(search.getRelation()) + " "));
                
                //Online
                where += (search.onlineIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "online=" + String.valueOf(search.getOnline()) + " "));
                
                // Is Friend
                where += (search.isFriendIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "is_friend=" + String.valueOf(search.getIsFriend()) + " "));
                
                // Age
                if (!search.ageFromIsEmpty() || !search.ageToIsEmpty() || !search.isWithIndeterminateAge()) {
                    // The age block is entered when either bound is set or rows with age 0 must be
                    // excluded; with no bounds and age 0 allowed, no age condition is added at
                    // all.
                    String ageKey = "";
                    
                    // Example: from 18, to 30, age 0 allowed gives "( age>=18 AND age<=30 OR age=0
                    // )". Since AND binds tighter than OR, this matches 18 to 30 or 0. With age 0
                    // excluded it becomes "( age>=18 AND age<=30 AND age<>0 )", and with no bounds
                    // just "( age<>0 )".
                    ageKey += (search.ageFromIsEmpty() ? "" : "age>=" + String.valueOf(search.getAgeFrom()) + " ");
                    
                    ageKey += (search.ageToIsEmpty() ? "" :
                            ((ageKey.isEmpty() ? "" : "AND ") + "age<=" + String.valueOf(search.getAgeTo()) + " "));
                    
                    ageKey += (ageKey.isEmpty() ?
                            (search.isWithIndeterminateAge() ? "" : "age<>0 ") :
                            (search.isWithIndeterminateAge() ? "OR age=0 " : "AND age<>0 "));
                    
                    where += (where.isEmpty() ? "( " : "AND ( ") + ageKey + ") ";
                }
                
                // The base query already holds "WHERE idOwnerVk=…", so the extra conditions are
                // joined with AND; getUsers and getVkUsers use WHERE here instead.
                query += (where.isEmpty() ? "" : ("AND " + where));
            }
            
            query += "ORDER BY full_name ASC";
            
            // The final SQL is written to the log at error level on every call.
            Tools.logE(TAG, query);
            
            // Mapping is the same as in getAllDeletedFriends, including decoding deactivated into
            // text.
            Cursor cursor = getDatabase().rawQuery(query, null);
            
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                for (int i = 0; i < cursor.getCount(); ++i) {
                    
                    VkUser vkUser = new VkUser();
                    
                    vkUser.setIsFriend(cursor.getInt(cursor.getColumnIndex("is_friend")) == 1)
                            .setRelation(cursor.getInt(cursor.getColumnIndex("relation")))
                            .setCanMessage(cursor.getInt(cursor.getColumnIndex("can_message")))
                            .setCity(new VkCity().setTitle(cursor.getString(cursor.getColumnIndex("city"))))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("first_name")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("last_name")))
                            .setSex(cursor.getInt(cursor.getColumnIndex("sex")))
                            .setBdate(cursor.getString(cursor.getColumnIndex("bdate")))
                            .setOnline(cursor.getInt(cursor.getColumnIndex("online")))
                            .setLastSeen(new VkLastSeen()
                                    .setPlatform(cursor.getInt(cursor.getColumnIndex("last_seen_platform")))
                                    .setTime(cursor.getLong(cursor.getColumnIndex("last_seen_time"))))
                            .setId(cursor.getLong(cursor.getColumnIndex("id")))
                            .setAvatar(cursor.getString(cursor.getColumnIndex("avatar_url")))
                            .setDeactivated(1 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "banned" :
                                    2 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "deleted" :
                                            3 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "banned deleted" : "");
                    
                    list.add(vkUser);
                    
                    cursor.moveToNext();
                }
            }
    
            cursor.close();
    
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! getUsers()", t);
        } finally {
            close();
        }
        
        return list;
    }
    
    @SuppressLint("StaticFieldLeak")
    public void getFriendsFromDataTask(Search search, ToDoWithDataCallback<ArrayList<VkUser>> resultCallback) {
        new AsyncTask<Search, Void, ArrayList<VkUser>>() {
            @Override
            protected ArrayList<VkUser> doInBackground(Search... searches) {
                try {
                    long idOwnerVk = Preferences.getUser().getId();
                    Search search = searches[0];
                    return ListsDatabase.getInstance().getFriends(idOwnerVk, search);
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! getVkUsersFromDataTask()", throwable);
                }
                return new ArrayList<>();
            }
            
            @Override
            protected void onPostExecute(ArrayList<VkUser> result) {
                if(resultCallback!=null)
                    resultCallback.todo(result);
            }
            
        }.execute(search);
    }
    
    /**
     * Same filter rules as getFriends but over Users for every owner, so the conditions follow
     * WHERE. Unlike getAllUsers, it copies the raw deactivated integer into each User.
     */
    public ArrayList<User> getUsers(Search search) {
        Tools.log(TAG, "getUsers(search=" + search + ")");
        
        ArrayList<User> list = new ArrayList<>();
        
        try {
            
            String query = "SELECT * FROM " +
                    TABLE_NAME_USERS + " ";
            
            if (search != null && !search.isEmpty()) {
                
                String where = "";
                
                // Query
                where += (search.qIsEmpty() ? "" : "full_name LIKE '%" + String.valueOf(search.getQ()).replace("'", "''") + "%' ");
                
                // Sex
                where += (search.sexIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "sex=" + String.valueOf(search.getSex()) + " "));
                
                // City
                where += (search.cityIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "city='" + String.valueOf(search.getCity()).replace("'", "''") + "' "));
                
                // Relation
                where += (search.relationIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "relation=" + String.valueOf(search.getRelation()) + " "));
                
                //Online
                where += (search.onlineIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "online=" + String.valueOf(search.getOnline()) + " "));
                
                // Is Friend
                where += (search.isFriendIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "is_friend=" + String.valueOf(search.getIsFriend()) + " "));
                
                // Age
                if (!search.ageFromIsEmpty() || !search.ageToIsEmpty() || !search.isWithIndeterminateAge()) {
                    String ageKey = "";
                    
                    ageKey += (search.ageFromIsEmpty() ? "" : "age>=" + String.valueOf(search.getAgeFrom()) + " ");
                    
                    ageKey += (search.ageToIsEmpty() ? "" :
                            ((ageKey.isEmpty() ? "" : "AND ") + "age<=" + String.valueOf(search.getAgeTo()) + " "));
                    
                    ageKey += (ageKey.isEmpty() ?
                            (search.isWithIndeterminateAge() ? "" : "age<>0 ") :
                            (search.isWithIndeterminateAge() ? "OR age=0 " : "AND age<>0 "));
                    
                    where += (where.isEmpty() ? "( " : "AND ( ") + ageKey + ") ";
                }
                
                // Without any active condition, where stays empty and no WHERE is added, so all
                // rows are returned.
                query += (where.isEmpty() ? "" : ("WHERE " + where));
            }
            
            query += "ORDER BY full_name ASC";
            
            Tools.logE(TAG, query);
            
            Cursor cursor = getDatabase().rawQuery(query, null);
            
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                for (int i = 0; i < cursor.getCount(); ++i) {
                    
                    User user = new User();
                    user.setIsFriend(cursor.getInt(cursor.getColumnIndex("is_friend")))
                            .setRelation(cursor.getInt(cursor.getColumnIndex("relation")))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("first_name")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("last_name")))
                            .setSex(cursor.getInt(cursor.getColumnIndex("sex")))
                            .setBdate(cursor.getString(cursor.getColumnIndex("bdate")))
                            .setCity(cursor.getString(cursor.getColumnIndex("city")))
                            .setOnline(cursor.getInt(cursor.getColumnIndex("online")))
                            .setLastSeenTime(cursor.getLong(cursor.getColumnIndex("last_seen_time")))
                            .setLastSeenPlatform(cursor.getInt(cursor.getColumnIndex("last_seen_platform")))
                            .setId(cursor.getLong(cursor.getColumnIndex("id")))
                            .setFullName(cursor.getString(cursor.getColumnIndex("full_name")))
                            .setPhotoUrl(cursor.getString(cursor.getColumnIndex("avatar_url")))
                            .setCanMessage(cursor.getInt(cursor.getColumnIndex("can_message")))
                            .setDeactivated(cursor.getInt(cursor.getColumnIndex("deactivated")));
                    
                    list.add(user);
                    
                    cursor.moveToNext();
                }
            }
    
            cursor.close();
    
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! getUsers()", t);
        } finally {
            close();
        }
        
        return list;
    }
    
    /**
     * Same SQL as getUsers, but each row becomes a VkUser, with is_friend turned into a boolean,
     * city wrapped in VkCity and deactivated decoded into text as in getFriends.
     */
    public ArrayList<VkUser> getVkUsers(Search search) {
        Tools.log(TAG, "getVkUsers(search=" + search + ")");
        
        ArrayList<VkUser> list = new ArrayList<>();
        
        try {
            
            String query = "SELECT * FROM " +
                    TABLE_NAME_USERS + " ";
            
            if (search != null && !search.isEmpty()) {
                
                String where = "";
                
                // Query
                where += (search.qIsEmpty() ? "" : "full_name LIKE '%" + String.valueOf(search.getQ()).replace("'", "''") + "%' ");
                
                // Sex
                where += (search.sexIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "sex=" + String.valueOf(search.getSex()) + " "));
                
                // City
                where += (search.cityIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "city='" + String.valueOf(search.getCity()).replace("'", "''") + "' "));
                
                // Relation
                where += (search.relationIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "relation=" + String.valueOf(search.getRelation()) + " "));
                
                //Online
                where += (search.onlineIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "online=" + String.valueOf(search.getOnline()) + " "));
                
                // Is Friend
                where += (search.isFriendIsEmpty() ? "" :
                        ((where.isEmpty() ? "" : "AND ") + "is_friend=" + String.valueOf(search.getIsFriend()) + " "));
                
                // Age
                if (!search.ageFromIsEmpty() || !search.ageToIsEmpty() || !search.isWithIndeterminateAge()) {
                    String ageKey = "";
                    
                    ageKey += (search.ageFromIsEmpty() ? "" : "age>=" + String.valueOf(search.getAgeFrom()) + " ");
                    
                    ageKey += (search.ageToIsEmpty() ? "" :
                            ((ageKey.isEmpty() ? "" : "AND ") + "age<=" + String.valueOf(search.getAgeTo()) + " "));
                    
                    ageKey += (ageKey.isEmpty() ?
                            (search.isWithIndeterminateAge() ? "" : "age<>0 ") :
                            (search.isWithIndeterminateAge() ? "OR age=0 " : "AND age<>0 "));
                    
                    where += (where.isEmpty() ? "( " : "AND ( ") + ageKey + ") ";
                }
                
                // Same rule as in getUsers: WHERE is added only when at least one condition was
                // built.
                query += (where.isEmpty() ? "" : ("WHERE " + where));
            }
            
            query += "ORDER BY full_name ASC";
            
            Tools.logE(TAG, query);
            
            Cursor cursor = getDatabase().rawQuery(query, null);
            
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                for (int i = 0; i < cursor.getCount(); ++i) {
                    
                    VkUser vkUser = new VkUser();
                    
                    vkUser.setIsFriend(cursor.getInt(cursor.getColumnIndex("is_friend")) == 1)
                            .setRelation(cursor.getInt(cursor.getColumnIndex("relation")))
                            .setCanMessage(cursor.getInt(cursor.getColumnIndex("can_message")))
                            .setCity(new VkCity().setTitle(cursor.getString(cursor.getColumnIndex("city"))))
                            .setFirstName(cursor.getString(cursor.getColumnIndex("first_name")))
                            .setLastName(cursor.getString(cursor.getColumnIndex("last_name")))
                            .setSex(cursor.getInt(cursor.getColumnIndex("sex")))
                            .setBdate(cursor.getString(cursor.getColumnIndex("bdate")))
                            .setOnline(cursor.getInt(cursor.getColumnIndex("online")))
                            .setLastSeen(new VkLastSeen()
                                    .setPlatform(cursor.getInt(cursor.getColumnIndex("last_seen_platform")))
                                    .setTime(cursor.getLong(cursor.getColumnIndex("last_seen_time"))))
                            .setId(cursor.getLong(cursor.getColumnIndex("id")))
                            .setAvatar(cursor.getString(cursor.getColumnIndex("avatar_url")))
                            .setDeactivated(1 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "banned" :
                                    2 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "deleted" :
                                            3 == cursor.getInt(cursor.getColumnIndex("deactivated")) ? "banned deleted" : "");
                    
                    list.add(vkUser);
                    
                    cursor.moveToNext();
                }
            }
    
            cursor.close();
    
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! getUsers()", t);
        } finally {
            close();
        }
        
        return list;
    }
    
    /**
     * Lazily creates the one instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ListsDatabase getInstance() {
        if(instance == null) {
            synchronized (lockObject) {
                if(instance == null) {
                    instance = new ListsDatabase();
                }
            }
        }
        return instance;
    }
}

/*
 * Stores saved accounts in one SQLite table, kept in a file under the app's files directory and
 * reached through a shared instance. init must run before any query, since it creates the open
 * helper that every other method uses; destroy closes it and clears the shared instance, so the
 * next getInstance needs init again. Rows map to UserBean fields by the column names in
 * USER_COLUMNS. A deleted user keeps its row with an empty token, which the list and last-login
 * queries skip. Exceptions are caught and logged rather than thrown.
 */
package com.valvobex.center.controller;

import static com.valvobex.center.bean.UserBean.USER_COLUMNS;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.center.bean.UserBean;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * Default file name, replaced by the SSC_NAME device-info value when that key is present and
     * non-empty; DB_DIR_NAME is the subfolder under getFilesDir.
     */
    private static final String DB_FILE_NAME = "YXC";
    private static final String DB_DIR_NAME = "S3SDK";

    /**
     * Null until init and again after destroy; a call in that state throws inside its try block
     * and ends logged, returning null or 0.
     */
    private DBOpenHelper mHolder;
    private static DBHelper mHelper;

    public static synchronized DBHelper getInstance() {
        if (mHelper == null)
            mHelper = new DBHelper();
        return mHelper;
    }

    public void init(Context context) {
        String dbName = DB_FILE_NAME;
        // With SSC_NAME "game" the file is files/S3SDK/game.db; without it the file is
        // files/S3SDK/YXC.db.
        ArrayMap<String, String> infoMap = SDKUtils.getDevInfo(context);
        if (infoMap.containsKey("SSC_NAME") && !TextUtils.isEmpty(infoMap.get("SSC_NAME")))
            dbName = infoMap.get("SSC_NAME");

        File s3Path = new File(context.getFilesDir(), DB_DIR_NAME);
        // The folder must exist before SQLite opens a file inside it.
        if (!s3Path.exists())
            s3Path.mkdirs();
        File dbPath = new File(s3Path, dbName + ".db");
        SDKLogger.d(TAG, "goto app files openOrCreateDatabase ");

        // An absolute path makes SQLiteOpenHelper use that file instead of the default database
        // folder; the file is opened only on the first getReadableDatabase or getWritableDatabase
        // call.
        mHolder = new DBOpenHelper(context, dbPath.getAbsolutePath());
    }

    public List<UserBean> getAllUsers() {
        Cursor cursor = null;
        try {
            // Skips rows whose token is the empty string, as deleteUser leaves them; in SQLite, IS
            // NOT also keeps rows whose token is NULL. Newest last-login time comes first.
            String sql = "SELECT * FROM user WHERE " + USER_COLUMNS[1] + " IS NOT '' ORDER BY " +
                    USER_COLUMNS[9] + " DESC";
            cursor = mHolder.getReadableDatabase().rawQuery(sql, null);
            // No matching rows gives null rather than an empty list, so callers must check for
            // null.
            if (cursor == null || cursor.getCount() <= 0)
                return null;

            List<UserBean> resultUsers = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                UserBean user = new UserBean();
                user.setUId(cursor.getLong(cursor.getColumnIndex(USER_COLUMNS[0])));
                user.setToken(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[1])));
                user.setUName(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[2])));
                user.setPwd(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[3])));
                user.setNickName(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[4])));
                user.setPhone(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[5])));
                user.setAge(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[6])));
                user.setImageUrl(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[7])));
                // Column 8 holds 0 or 1; only 1 maps to true.
                user.setThird(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[8])) == 1);
                user.setLastLoginTime(cursor.getLong(cursor.getColumnIndex(USER_COLUMNS[9])));
                user.setLoginedTime(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[10])));
                resultUsers.add(user);
            }
            return resultUsers;
        } catch (Exception e) {
            SDKLogger.e(TAG, "getAllUsers exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public UserBean getUserById(long uid) {
        Cursor cursor = null;
        try {
            // Matches on the primary key, so at most one row comes back; unlike the list queries
            // it also finds users whose token was blanked.
            cursor = mHolder.getReadableDatabase().query("user", USER_COLUMNS, USER_COLUMNS[0] + "=?",
                    new String[]{Long.toString(uid)}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0)
                return null;

            cursor.moveToFirst();
            UserBean user = new UserBean();
            user.setUId(cursor.getLong(cursor.getColumnIndex(USER_COLUMNS[0])));
            user.setToken(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[1])));
            user.setUName(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[2])));
            user.setPwd(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[3])));
            user.setNickName(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[4])));
            user.setPhone(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[5])));
            user.setAge(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[6])));
            user.setImageUrl(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[7])));
            user.setThird(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[8])) == 1);
            user.setLastLoginTime(cursor.getLong(cursor.getColumnIndex(USER_COLUMNS[9])));
            user.setLoginedTime(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[10])));
            return user;
        } catch (Exception e) {
            SDKLogger.e(TAG, "getUserById exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Looks up the UId first: if no row exists, every field is inserted; if one exists, only
     * fields carrying a value are updated. Returns the insert's row id, which is -1 if the insert
     * fails, or the count of updated rows, and 0 for a null user.
     */
    public long saveUser(UserBean user) {
        if (user == null)
            return 0;
        Cursor cursor = null;
        long result = 0;
        try {
            // Only the id column is fetched because only the row's existence matters here.
            cursor = mHolder.getReadableDatabase().query("user", new String[]{USER_COLUMNS[0]},
                    USER_COLUMNS[0] + "=?", new String[]{Long.toString(user.getUId())},
                    null, null, null);
            ContentValues values = new ContentValues();
            if (cursor == null || cursor.getCount() <= 0) {
                values.put(USER_COLUMNS[0], user.getUId());
                values.put(USER_COLUMNS[1], user.getToken());
                values.put(USER_COLUMNS[2], user.getUName());
                values.put(USER_COLUMNS[3], user.getPwd());
                values.put(USER_COLUMNS[4], user.getNickName());
                values.put(USER_COLUMNS[5], user.getPhone());
                values.put(USER_COLUMNS[6], user.getAge());
                values.put(USER_COLUMNS[7], user.getImageUrl());
                values.put(USER_COLUMNS[8], user.isThird() ? 1 : 0);
                values.put(USER_COLUMNS[9], user.getLastLoginTime());
                values.put(USER_COLUMNS[10], user.getLoginedTime());
                result = mHolder.getWritableDatabase().insert("user", null, values);
                SDKLogger.d(TAG, user.toString() + " insert result: " + result);
            } else {
                // Blank strings, a negative age and a zero last-login time keep the stored values;
                // a bean with token "abc" and an empty phone updates the token and leaves the
                // phone.
                if (user.getUId() > 0)
                    values.put(USER_COLUMNS[0], user.getUId());
                if (!TextUtils.isEmpty(user.getToken()))
                    values.put(USER_COLUMNS[1], user.getToken());
                if (!TextUtils.isEmpty(user.getUName()))
                    values.put(USER_COLUMNS[2], user.getUName());
                if (!TextUtils.isEmpty(user.getPwd()))
                    values.put(USER_COLUMNS[3], user.getPwd());
                if (!TextUtils.isEmpty(user.getNickName()))
                    values.put(USER_COLUMNS[4], user.getNickName());
                if (!TextUtils.isEmpty(user.getPhone()))
                    values.put(USER_COLUMNS[5], user.getPhone());
                if (user.getAge() >= 0)
                    values.put(USER_COLUMNS[6], user.getAge());
                if (!TextUtils.isEmpty(user.getImageUrl()))
                    values.put(USER_COLUMNS[7], user.getImageUrl());
                // isThird has no unset state, so false overwrites a stored 1.
                if (user.isThird())
                    values.put(USER_COLUMNS[8], 1);
                else
                    values.put(USER_COLUMNS[8], 0);
                if (user.getLastLoginTime() > 0)
                    values.put(USER_COLUMNS[9], user.getLastLoginTime());
                // Column 10 is left out of this update; updateLoginedTime is the method that
                // writes it.
                result = mHolder.getWritableDatabase().update("user", values, USER_COLUMNS[0] + "=?",
                        new String[]{Long.toString(user.getUId())});
                SDKLogger.d(TAG, user.toString() + " update result: " + result);
            }
        } catch (Exception e) {
            SDKLogger.e(TAG, "saveUser exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Writes only column 10 for the row with the bean's UId; returns the count of rows changed,
     * which is 0 when no row matches or on an exception.
     */
    public int updateLoginedTime(UserBean user) {
        if (user == null)
            return 0;
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(USER_COLUMNS[10], user.getLoginedTime());
            result = mHolder.getWritableDatabase().update("user", values,
                    USER_COLUMNS[0] + "=?",
                    new String[]{Long.toString(user.getUId())});
            SDKLogger.d(TAG, "updateLoginedTime " + user.getLoginedTime() + " result: " + result);
        } catch (Exception e) {
            SDKLogger.e(TAG, "updateLoginedTime exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The blank token makes getAllUsers and getLastLoginUser skip this row, while getUserById
     * still finds it; the last-login time and column 10 are taken from the passed bean.
     */
    public int deleteUser(UserBean user) {

        if (user == null)
            return 0;
        int result = 0;
        try {
            // the row is kept but its account data is blanked
            ContentValues values = new ContentValues();
            values.put(USER_COLUMNS[0], user.getUId());
            values.put(USER_COLUMNS[1], "");
            values.put(USER_COLUMNS[2], "");
            values.put(USER_COLUMNS[3], "");
            values.put(USER_COLUMNS[4], "");
            values.put(USER_COLUMNS[5], "");
            values.put(USER_COLUMNS[6], 0);
            values.put(USER_COLUMNS[7], "");
            values.put(USER_COLUMNS[8], 0);
            values.put(USER_COLUMNS[9], user.getLastLoginTime());
            values.put(USER_COLUMNS[10], user.getLoginedTime());
            result = mHolder.getWritableDatabase().update("user", values,
                    USER_COLUMNS[0] + "=?",
                    new String[]{Long.toString(user.getUId())});
            SDKLogger.d(TAG, "deleteUser result: " + result);
        } catch (Exception e) {
            SDKLogger.e(TAG, "deleteUser exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        SDKLogger.d(TAG, user.toString() + " deleteUser result: " + result);
        return result;
    }

    public UserBean getLastLoginUser() {
        Cursor cursor = null;
        try {
            // Same filter and order as getAllUsers, limited to one row, so it yields that list's
            // first entry.
            String sql = "SELECT * FROM user WHERE " + USER_COLUMNS[1] + " IS NOT '' ORDER BY " + USER_COLUMNS[9] + " DESC LIMIT 1";
            cursor = mHolder.getReadableDatabase().rawQuery(sql, null);
            if (cursor == null || cursor.getCount() <= 0)
                return null;
            UserBean user = new UserBean();
            // The count check above already ensures a row, so moveToFirst succeeds here.
            if (cursor.moveToFirst()) {
                user.setUId(cursor.getLong(cursor.getColumnIndex(USER_COLUMNS[0])));
                user.setToken(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[1])));
                user.setUName(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[2])));
                user.setPwd(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[3])));
                user.setNickName(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[4])));
                user.setPhone(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[5])));
                user.setAge(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[6])));
                user.setImageUrl(cursor.getString(cursor.getColumnIndex(USER_COLUMNS[7])));
                user.setThird(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[8])) == 1);
                user.setLastLoginTime(cursor.getLong(cursor.getColumnIndex(USER_COLUMNS[9])));
                user.setLoginedTime(cursor.getInt(cursor.getColumnIndex(USER_COLUMNS[10])));
            }
            return user;
        } catch (Exception e) {
            SDKLogger.e(TAG, "getLastLoginUser exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * After this, getInstance builds a new instance whose mHolder is null until init runs again.
     */
    public void destroy() {
        if (mHolder != null)
            mHolder.close();
        mHolder = null;
        mHelper = null;
    }

    class DBOpenHelper extends SQLiteOpenHelper {
        /**
         * onCreate runs only when the file is first created; the table uses column 0 as primary
         * key, so saveUser checks for an existing row before inserting.
         */
        private static final int DB_VERSION = 1;
        private static final String TABLE_USERS_NAME = "user";

        public DBOpenHelper(Context context, String dbPath) {
            super(context, dbPath, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder appStr = new StringBuilder();
            appStr.append("create table if not exists ").append(TABLE_USERS_NAME).append(" (");
            appStr.append(USER_COLUMNS[0]).append(" Long primary key, ");
            appStr.append(USER_COLUMNS[1]).append(" varchar(100), ");
            appStr.append(USER_COLUMNS[2]).append(" varchar(100), ");
            appStr.append(USER_COLUMNS[3]).append(" varchar(100), ");
            appStr.append(USER_COLUMNS[4]).append(" varchar(100), ");
            appStr.append(USER_COLUMNS[5]).append(" varchar(100), ");
            appStr.append(USER_COLUMNS[6]).append(" integer, ");
            appStr.append(USER_COLUMNS[7]).append(" text, ");
            appStr.append(USER_COLUMNS[8]).append(" integer, ");
            appStr.append(USER_COLUMNS[9]).append(" Long, ");
            appStr.append(USER_COLUMNS[10]).append(" integer)");
            db.execSQL(appStr.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }
}

/*
 * Keeps app records in one SQLite table through Android's SQLiteOpenHelper. The helper creates the
 * table on first use and calls onUpgrade when the version passed to the constructor rises. Write
 * methods copy an AppModel into ContentValues, open a writable database and close it afterwards.
 * Read methods run a filtered query and rebuild AppModel objects by column position. The
 * AppUpdateStatus column sorts rows into groups: Insert leaves it at its default of 0,
 * InsertUpdateList stores the model's value, GetUpdateList filters on it, and DeleteByPackageName
 * removes only rows where it is 1.
 */
package com.cylerel.minimoviemakerslideshow.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cylerel.minimoviemakerslideshow.models.AppModel;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    // SQL
    public static final String DATABASE_NAME = "AppUpdate.db";

    public static final String TABLE_APP_LIST = "APPLIST";

    /**
     * The read methods fetch columns by index, so the column order in onCreate (Id at 0 through
     * AppUpdateStatus at 9) has to stay as it is.
     */
    public static final String APPLIST_COLUMN_ID = "Id";
    public static final String APPLIST_COLUMN_AppName = "AppName";
    public static final String APPLIST_COLUMN_AppPackageName = "AppPackageName";
    public static final String APPLIST_COLUMN_AppSourceDir = "AppSourceDir";
    public static final String APPLIST_COLUMN_AppVersion = "AppVersion";
    public static final String APPLIST_COLUMN_AppUpdateVersion = "AppUpdateVersion";
    public static final String APPLIST_COLUMN_AppInstalledDate = "AppInstalledDate";
    public static final String APPLIST_COLUMN_AppUpdateDate = "AppUpdateDate";
    public static final String APPLIST_COLUMN_AppType = "AppType";
    public static final String APPLIST_COLUMN_AppUpdateStatus = "AppUpdateStatus";

    public DbHelper(Context context) {
        // This is version 4. Raising it makes the framework call onUpgrade on devices that hold an
        // older database, while a fresh install runs only onCreate.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Id is filled by SQLite. The dates are stored as TEXT although the model holds them as
        // long. AppUpdateStatus becomes 0 when an insert omits it.
        db.execSQL("CREATE TABLE APPLIST(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL," +
                "AppName TEXT, " +
                "AppPackageName TEXT, " +
                "AppSourceDir TEXT, " +
                "AppVersion TEXT, " +
                "AppUpdateVersion TEXT, " +
                "AppInstalledDate TEXT, " +
                "AppUpdateDate TEXT, " +
                "AppType INTEGER, " +
                "AppUpdateStatus INTEGER DEFAULT 0)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onUpgrade metodu, veri tabanı sürüm numarası değiştirildiğinde çağrılır.
        // A table made by onCreate already has the column, and adding it again would fail.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_APP_LIST + " LIMIT 0", null);
        // A LIMIT 0 query returns no rows but still describes the columns, and getColumnIndex
        // returns -1 for a name that is absent.
        boolean hasStatus = c.getColumnIndex(APPLIST_COLUMN_AppUpdateStatus) >= 0;
        c.close();
        if (newVersion > oldVersion && !hasStatus) {
            // ALTER TABLE appends the column at the end, so it lands at index 9, where the read
            // methods expect it, and existing rows take the default 0.
            db.execSQL("ALTER TABLE APPLIST ADD COLUMN AppUpdateStatus INTEGER DEFAULT 0");
        }
    }

    // Kayit Islemi
    public boolean Insert(AppModel model) {
        // Writes every model field except the update status, so the new row gets status 0 from the
        // column default. The result is false only when an exception escapes the try block, and
        // the database is closed either way.
        SQLiteDatabase db = this.getWritableDatabase();

        boolean result;
        try {
            ContentValues data = new ContentValues();
            data.put(APPLIST_COLUMN_AppName, model.getAppName());
            data.put(APPLIST_COLUMN_AppPackageName, model.getAppPackageName());
            data.put(APPLIST_COLUMN_AppSourceDir, model.getAppSourceDir());
            data.put(APPLIST_COLUMN_AppVersion, model.getAppVersion());
            data.put(APPLIST_COLUMN_AppUpdateVersion, model.getNewUpdate());
            data.put(APPLIST_COLUMN_AppInstalledDate, model.getAppInstalledDate());
            data.put(APPLIST_COLUMN_AppUpdateDate, model.getAppUpdateDate());
            data.put(APPLIST_COLUMN_AppType, model.getAppType());

            db.insert(TABLE_APP_LIST, null, data);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        // This closes the helper's connection; the next getWritableDatabase or getReadableDatabase
        // call opens it again.
        db.close();
        return result;
    }

    /**
     * Works like Insert but also stores getAppUpdateStatus. For example, a model with status 1 is
     * later returned by GetUpdateList(1) and can be removed by DeleteByPackageName.
     */
    public boolean InsertUpdateList(AppModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result;
        try {
            ContentValues data = new ContentValues();
            data.put(APPLIST_COLUMN_AppName, model.getAppName());
            data.put(APPLIST_COLUMN_AppPackageName, model.getAppPackageName());
            data.put(APPLIST_COLUMN_AppSourceDir, model.getAppSourceDir());
            data.put(APPLIST_COLUMN_AppVersion, model.getAppVersion());
            data.put(APPLIST_COLUMN_AppUpdateVersion, model.getNewUpdate());
            data.put(APPLIST_COLUMN_AppInstalledDate, model.getAppInstalledDate());
            data.put(APPLIST_COLUMN_AppUpdateDate, model.getAppUpdateDate());
            data.put(APPLIST_COLUMN_AppType, model.getAppType());
            data.put(APPLIST_COLUMN_AppUpdateStatus, model.getAppUpdateStatus());

            db.insert(TABLE_APP_LIST, null, data);
            result = true;
        } catch (Exception e) {
            result = false;
        }

        db.close();
        return result;
    }

    public boolean UpdateList(AppModel model)
    {
        // Builds the same values as Insert, without the status column, and passes them to
        // db.insert, so each call adds a row with status 0.
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result;
        try {
            ContentValues data = new ContentValues();
            data.put(APPLIST_COLUMN_AppName, model.getAppName());
            data.put(APPLIST_COLUMN_AppPackageName, model.getAppPackageName());
            data.put(APPLIST_COLUMN_AppSourceDir, model.getAppSourceDir());
            data.put(APPLIST_COLUMN_AppVersion, model.getAppVersion());
            data.put(APPLIST_COLUMN_AppUpdateVersion, model.getNewUpdate());
            data.put(APPLIST_COLUMN_AppInstalledDate, model.getAppInstalledDate());
            data.put(APPLIST_COLUMN_AppUpdateDate, model.getAppUpdateDate());
            data.put(APPLIST_COLUMN_AppType, model.getAppType());

            db.insert(TABLE_APP_LIST, null, data);
            result = true;
        } catch (Exception e) {
            result = false;
        }

        db.close();
        return result;
    }

    // Sql ile gelen sonucu, AppModel listesine dönüstürme islemi
    // Kayittaki verileri alma
    public List<AppModel> GetAllList(int appType) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<AppModel> appModelList = new ArrayList<>();
        String SQL = "SELECT * FROM " + TABLE_APP_LIST + " " +
                "WHERE AppType=" + appType + " ORDER BY AppName ASC";

        // When no row has this type, moveToFirst is false and an empty list is returned. Rows are
        // ordered by AppName using SQLite's default byte-wise comparison, so uppercase names come
        // before lowercase ones.
        Cursor c = db.rawQuery(SQL, null);
        if (c.moveToFirst()) {
            do {
                AppModel appModel = new AppModel();
                // Each column is read as a string and parsed, so a NULL Id, date, type or status
                // makes Integer.valueOf or Long.valueOf throw NumberFormatException. For example,
                // a date stored as "1500" parses back to 1500L.
                appModel.setId(Integer.valueOf(c.getString(0)));
                appModel.setAppName(c.getString(1));
                appModel.setAppPackageName(c.getString(2));
                appModel.setAppSourceDir(c.getString(3));
                appModel.setAppVersion(c.getString(4));
                appModel.setNewUpdate(c.getString(5));
                appModel.setAppInstalledDate(Long.valueOf(c.getString(6)));
                appModel.setAppUpdateDate(Long.valueOf(c.getString(7)));
                appModel.setAppType(Integer.valueOf(c.getString(8)));
                appModel.setAppUpdateStatus(Integer.valueOf(c.getString(9)));

                appModelList.add(appModel);
            } while (c.moveToNext());
        }

        c.close();
        return appModelList;
    }

    public List<AppModel> GetUpdateList(int AppUpdateStatus) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<AppModel> appModelList = new ArrayList<>();
        String SQL = "SELECT * FROM " + TABLE_APP_LIST + " " +
                "WHERE AppUpdateStatus = " + AppUpdateStatus + " ORDER BY AppName ASC";

        // Uses the same mapping as GetAllList but filters on AppUpdateStatus. For example,
        // GetUpdateList(1) returns the rows written by InsertUpdateList with status 1, sorted by
        // name.
        Cursor c = db.rawQuery(SQL, null);
        if (c.moveToFirst()) {
            do {
                AppModel appModel = new AppModel();
                appModel.setId(Integer.valueOf(c.getString(0)));
                appModel.setAppName(c.getString(1));
                appModel.setAppPackageName(c.getString(2));
                appModel.setAppSourceDir(c.getString(3));
                appModel.setAppVersion(c.getString(4));
                appModel.setNewUpdate(c.getString(5));
                appModel.setAppInstalledDate(Long.valueOf(c.getString(6)));
                appModel.setAppUpdateDate(Long.valueOf(c.getString(7)));
                appModel.setAppType(Integer.valueOf(c.getString(8)));
                appModel.setAppUpdateStatus(Integer.valueOf(c.getString(9)));

                appModelList.add(appModel);
            } while (c.moveToNext());
        }

        c.close();
        return appModelList;
    }

    public boolean DeleteByPackageName(String packageName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The package name is bound as an argument rather than joined into the SQL. Rows for
            // that package with status 0, as written by Insert or UpdateList, stay. The method
            // returns true even when no row matched.
            db.execSQL("Delete from APPLIST Where  AppPackageName=? AND AppUpdateStatus=1", new Object[]{packageName});
            return true;
        } catch (Exception e) {
            Log.d("Delete islemi hata : ", String.valueOf(e));
            return false;
        }
    }

    public boolean DeleteAll() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every row whatever its type or status. AUTOINCREMENT keeps its counter, so
            // new Ids continue past the old highest value.
            db.execSQL("Delete from APPLIST");
            return true;
        } catch (Exception e) {
            Log.d("Delete islemi hata : ", String.valueOf(e));
            return false;
        }
    }
}

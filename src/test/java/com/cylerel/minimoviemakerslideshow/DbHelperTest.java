/*
 * Uses the real DbHelper on the app's database file. Rows are built by a helper that fixes
 * version, dates and source dir and varies only name, package, type and status. The upgrade tests
 * write that file by hand at version 3 before DbHelper first opens it, so its upgrade path runs on
 * that file.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cylerel.minimoviemakerslideshow.db.DbHelper;
import com.cylerel.minimoviemakerslideshow.models.AppModel;

import org.junit.Test;

import java.util.List;

/** Job 12: the app records store. */
public class DbHelperTest extends AppTestBase {

    AppModel model(String name, String packageName, int type, int status) {
        // Installed date 1000 and update date 2000, which is what getAppUpdateDate is checked
        // against.
        AppModel model = new AppModel(name, null, packageName, "/src", "1.0", 1000, 2000, status);
        model.setAppType(type);
        return model;
    }

    @Test
    public void listsFilterByTypeOrStatusAndSortByName() {
        DbHelper db = new DbHelper(app());
        // Three writes through three methods: Insert with status 0, InsertUpdateList with status
        // 1, and UpdateList for a type-1 row.
        db.Insert(model("Zeta", "z.z", 0, 0));
        db.InsertUpdateList(model("Alpha", "a.a", 0, 1));
        db.UpdateList(model("System", "s.s", 1, 1));
        // Type 0 lists both user apps, Alpha before Zeta by name, although Zeta was inserted
        // first.
        List<AppModel> users = db.GetAllList(0);
        assertEquals(2, users.size());
        assertEquals("Alpha", users.get(0).getAppName());
        assertEquals("Zeta", users.get(1).getAppName());
        assertEquals(2000, users.get(1).getAppUpdateDate());
        List<AppModel> updates = db.GetUpdateList(1);
        assertEquals(1, updates.size());
        assertEquals("a.a", updates.get(0).getAppPackageName());
        // The type-1 row was given status 1 but reads back 0 after going through UpdateList.
        assertEquals(0, db.GetAllList(1).get(0).getAppUpdateStatus());
    }

    @Test
    public void deletesRemoveOnlyWhatTheyName() {
        DbHelper db = new DbHelper(app());
        db.InsertUpdateList(model("Alpha", "a.a", 0, 1));
        db.Insert(model("Alpha", "a.a", 0, 0));
        db.InsertUpdateList(model("Beta", "b.b", 0, 1));
        // Deleting by name removes both a.a rows whatever their status; b.b is still listed
        // afterwards.
        assertTrue(db.DeleteByPackageName("a.a"));
        assertEquals(1, db.GetUpdateList(0).size());
        assertEquals("b.b", db.GetUpdateList(1).get(0).getAppPackageName());
        assertTrue(db.DeleteAll());
        assertTrue(db.GetAllList(0).isEmpty());
    }

    @Test
    public void versionThreeDatabaseUpgradesAndOldRowsReadStatusZero() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath(DbHelper.DATABASE_NAME).getPath(), null);
        // A version-3 table without an AppUpdateStatus column; the inserted row leaves the version
        // columns null.
        old.execSQL("CREATE TABLE APPLIST(Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, AppName TEXT, AppPackageName TEXT, "
                + "AppSourceDir TEXT, AppVersion TEXT, AppUpdateVersion TEXT, AppInstalledDate TEXT, AppUpdateDate TEXT, AppType INTEGER)");
        old.execSQL("INSERT INTO APPLIST(AppName, AppPackageName, AppInstalledDate, AppUpdateDate, AppType) VALUES ('Old', 'o.o', '1', '2', 0)");
        old.setVersion(3);
        old.close();
        DbHelper db = new DbHelper(app());
        // After the upgrade, the old row reads status 0 and the database reports version 4.
        assertEquals(0, db.GetAllList(0).get(0).getAppUpdateStatus());
        assertEquals(4, db.getReadableDatabase().getVersion());
    }

    @Test
    public void upgradeKeepsAStatusColumnThatOnCreateMade() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath(DbHelper.DATABASE_NAME).getPath(), null);
        // onCreate already creates the status column, so the upgrade from 3 must cope with a
        // column that exists; the insert afterwards shows the table still works.
        new DbHelper(app()).onCreate(old);
        old.setVersion(3);
        old.close();
        DbHelper db = new DbHelper(app());
        assertTrue(db.InsertUpdateList(model("Alpha", "a.a", 0, 1)));
        assertEquals(1, db.GetUpdateList(1).size());
    }
}

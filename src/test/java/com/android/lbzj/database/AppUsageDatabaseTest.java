/*
 * Tests the app-usage tables read by AppInfoProvider, the SqlSelection and DatabaseBuilder
 * helpers, and Account's login state against the response cache. setUp installs three packages
 * into Robolectric's package manager so names can be resolved, and opens the app database through
 * DataBaseHandler. Rows are written with raw SQL so each test controls its data exactly. The last
 * test reaches CacheManager's database helper by reflection to count cached rows around login and
 * logout.
 */
package com.android.lbzj.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.liqucn.database.DatabaseBuilder;
import android.liqucn.database.SqlSelection;

import com.android.lbzj.account.Account;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.ui.adapter.AppInfoProvider;
import com.android.lbzj.ui.base.AppInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App-usage records, the where-clause builder and the login state. */
@RunWith(RobolectricTestRunner.class)
public class AppUsageDatabaseTest {

    private Context context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each label is the package name after the 12-character "com.example." prefix, so
        // com.example.one is labelled one. com.example.gone is never installed.
        for (String pkg : new String[] {"com.example.one", "com.example.two", "com.example.tool"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        db = new DataBaseHandler(context).getWritableDatabase();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Adds one usage row. A null end_time marks an app that is still running.
     */
    private void usage(String app, String start, String end) {
        db.execSQL("INSERT INTO app_usage_info (app_name, start_time, end_time) VALUES (?, ?, ?)",
                new Object[] {app, start, end});
    }

    /**
     * Joins package and label with a bar so one comparison checks both. A null package prints as
     * "null".
     */
    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<String>();
        for (AppInfo app : apps) {
            names.add(app.getPackageName() + "|" + app.getAppName());
        }
        return names;
    }

    @Test
    public void providerListsTheRecordedAppsNewestFirstAndTheChosenTools() {
        usage("com.example.one", "01/01/2024 10:00:00", "01/01/2024 10:05:00");
        usage("com.example.two", "01/02/2024 10:00:00", "01/02/2024 10:05:00");
        usage("com.example.gone", "01/03/2024 10:00:00", "01/03/2024 10:05:00");
        db.execSQL("INSERT INTO toolapp_info (app_name) VALUES (?)", new Object[] {"com.example.tool"});

        AppInfoProvider provider = new AppInfoProvider(context);
        // isLatest is true for an app with a usage row and false for an app that only appears
        // among the tools.
        assertTrue(provider.isLatest(context, "com.example.one"));
        assertFalse(provider.isLatest(context, "com.example.tool"));
        // Newest start first, so two comes before one. gone has usage but is not installed and is
        // left out.
        assertEquals("[com.example.two|two, com.example.one|one]",
                names(provider.getLatestApps(context, null, null)).toString());
        // The tool list ends with an add entry that has no package and the label 添加.
        assertEquals("[com.example.tool|tool, null|添加]",
                names(provider.getCommonToolApps(context, null, "toolapp_info")).toString());
        // Nothing chosen among the common apps: only the trailing add entry.
        assertEquals("[null|添加]", names(provider.getCommonToolApps(context, null, "commonapp_info")).toString());
    }

    @Test
    public void runningAppsGetTheirEndTimeAndDurationAndLeaveTempInfo() {
        // The start is 90 seconds ago in the table's MM/dd/yyyy HH:mm:ss format, with no end, so
        // the app counts as running.
        String start = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 90000));
        usage("com.example.one", start, null);
        db.execSQL("INSERT INTO temp_info (app_name) VALUES (?)", new Object[] {"com.example.one"});

        // This call must fill end_time and duration for the open row and empty temp_info. A fresh
        // handle is opened below for the checks.
        new AppInfoProvider(context).getRunningAppsInfo();

        db = new DataBaseHandler(context).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT duration, end_time FROM app_usage_info", null);
        assertTrue(c.moveToFirst());
        long duration = Long.parseLong(c.getString(0));
        // Duration is stored in seconds. Ninety seconds have passed, and the range leaves a small
        // margin for test time.
        assertTrue(duration >= 89 && duration <= 92);
        assertNotNull(c.getString(1));
        c.close();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "temp_info"));
    }

    @Test
    public void selectionJoinsClausesWithTheirParametersAndRowsBuildThroughTheBuilder() {
        usage("com.example.one", "a", "b");
        usage("com.example.two", "c", null);
        SqlSelection selection = new SqlSelection();
        // A null clause is ignored together with its argument, so "dropped" never appears among
        // the parameters.
        selection.appendAndClause(null, "dropped");
        selection.appendAndClause("end_time is null");
        assertFalse(selection.isEmpty());
        selection.appendOrClause("app_name=?", "com.example.one");
        // Each clause is wrapped in parentheses and joined by OR, and the parameters follow clause
        // order.
        assertEquals("(end_time is null) OR (app_name=?)", selection.getSelection());
        assertArrayEquals(new String[] {"com.example.one"}, selection.getParameters());

        // build reads the row at the cursor's current position, and the loop below advances the
        // cursor.
        DatabaseBuilder<String> builder = new DatabaseBuilder<String>() {
            @Override
            public String build(Cursor cursor) {
                return cursor.getString(0) + "@" + cursor.getString(1);
            }
        };
        Cursor c = db.query("app_usage_info", new String[] {"app_name", "start_time"},
                selection.getSelection(), selection.getParameters(), null, null, "app_name");
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(builder.build(c));
        }
        c.close();
        // OR matches one by its name and two by its null end_time. Ordering by app_name fixes the
        // list order.
        assertEquals("[com.example.one@a, com.example.two@c]", rows.toString());
    }

    @Test
    public void loginKeepsTheSessionAndLoginAndLogoutDropTheUsersCachedResponses() throws Exception {
        // The cache singleton may hold an earlier test's database: use its own.
        Field helper = CacheManager.class.getDeclaredField("mDatabase");
        helper.setAccessible(true);
        // mDatabase holds an SQLiteOpenHelper, whose writable database contains the cache table.
        // It is emptied first so the counts start from zero.
        SQLiteDatabase cache = ((SQLiteOpenHelper) helper.get(CacheManager.getInstance(context))).getWritableDatabase();
        cache.delete("cache", null, null);
        Account account = Account.getInstance(context);

        // One row at auth level 0 and one at 2. Login drops the level-2 row, leaving one.
        cache.insert("cache", null, row("shared", 0));
        cache.insert("cache", null, row("user", 2));
        account.login(Account.LOGIN_TYPE_SINA_WEIBO, "tok", "3600", null);
        assertEquals(1, DatabaseUtils.queryNumEntries(cache, "cache"));
        assertEquals("tok", account.getToken());
        // The token is stored, but isLogin stays false until setUserInfo supplies the user.
        assertFalse(account.isLogin());
        account.setUserInfo("u1", "nick", null);
        assertTrue(account.isLogin());
        account.sync();
        assertEquals(Account.LOGIN_TYPE_SINA_WEIBO, account.getLoginType());
        assertEquals("nick", account.getUserNikeName());

        // A level-3 row shows that logout also drops levels above 2, leaving only the shared row.
        cache.insert("cache", null, row("user", 3));
        account.logout();
        assertEquals(1, DatabaseUtils.queryNumEntries(cache, "cache"));
        assertFalse(account.isLogin());
        assertNull(account.getToken());
        // Logout also clears the token and resets the login type to 0.
        assertEquals(0, account.getLoginType());
    }

    /**
     * Builds a cache row with the largest expire_time and the given auth level.
     */
    private static ContentValues row(String url, int authLevel) {
        ContentValues v = new ContentValues();
        v.put("url", url);
        v.put("expire_time", Long.MAX_VALUE);
        v.put("auth_level", authLevel);
        return v;
    }
}

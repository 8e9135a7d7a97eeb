package com.galravex.lib.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.db.GmDatabaseHelper;
import com.galravex.lib.db.statistics.StatisticsBean;
import com.galravex.lib.db.statistics.StatisticsSql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoConstantTest {

    @Test
    public void deviceInfoDescribesTheDeviceAndKeepsItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKContextHolder.setContext(app);
        DeviceInfoConstant.INSTANCE.setID("");
        DeviceInfoConstant.initDeviceInfo(app);
        DeviceInfoConstant.INSTANCE.initDeviceId(app);

        Map<String, Object> info = DeviceInfoConstant.getDeviceInfo();
        assertEquals(Arrays.asList("type", "model", "id1", "id2", "id3", "os", "width", "height", "lang", "id", "net_type",
                "mac", "oaid_ver", "ua"), new ArrayList<>(info.keySet()));
        assertEquals(Build.BRAND + ":" + Build.MODEL, info.get("model"));
        assertEquals(Build.VERSION.RELEASE, info.get("os"));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), info.get("width"));
        assertFalse(info.get("ua").toString().isEmpty());
        // the id is kept in the app's Documents folder and read back from there
        String id = info.get("id").toString();
        assertFalse(id.isEmpty());
        DeviceInfoConstant.INSTANCE.setID("");
        DeviceInfoConstant.INSTANCE.initDeviceId(app);
        assertEquals(id, DeviceInfoConstant.INSTANCE.getID());
    }

    @Test
    public void statisticsRowsAreStoredPerAppIdAndDeleted() {
        SDKContextHolder.setContext(RuntimeEnvironment.getApplication());
        SDKConstant.INSTANCE.setMAIN_APP_ID("1000");
        StatisticsSql.INSTANCE.insert("{\"event\":1}", "1000");
        StatisticsSql.INSTANCE.insert("{\"event\":2}", "2000");
        StatisticsSql.INSTANCE.insert("{\"event\":3}", "1000");

        List<String> main = new ArrayList<>();
        for (StatisticsBean bean : StatisticsSql.INSTANCE.query("1000")) {
            main.add(bean.getInfo());
        }
        assertEquals(Arrays.asList("{\"event\":1}", "{\"event\":3}"), main);
        StatisticsSql.INSTANCE.delete("1000");
        assertEquals(0, StatisticsSql.INSTANCE.query("1000").size());
        assertEquals("2000", StatisticsSql.INSTANCE.query("2000").get(0).getAppId());
    }

    @Test
    public void aQueryResultStaysWhenAnotherQueryRuns() {
        SDKContextHolder.setContext(RuntimeEnvironment.getApplication());
        StatisticsSql.INSTANCE.insert("{\"event\":4}", "4000");
        List<StatisticsBean> first = StatisticsSql.INSTANCE.query("4000");
        StatisticsSql.INSTANCE.query("5000");
        assertEquals(1, first.size());
        StatisticsSql.INSTANCE.delete("4000");
    }

    /** Closes the helper's database for all its users and deletes its file, which it gives back. */
    private static File deleteStatisticsDatabase() {
        SDKContextHolder.setContext(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = GmDatabaseHelper.INSTANCE.openWritableDatabase();
        while (db.isOpen()) {
            GmDatabaseHelper.INSTANCE.closeDatabase();
        }
        File file = new File(db.getPath());
        SQLiteDatabase.deleteDatabase(file);
        return file;
    }

    @Test
    public void theDatabaseStaysOpenForItsOtherUserAndOpensAgainAfterAFailedOpen() {
        File file = deleteStatisticsDatabase();
        SQLiteDatabase db = GmDatabaseHelper.INSTANCE.openWritableDatabase();
        GmDatabaseHelper.INSTANCE.openWritableDatabase();
        GmDatabaseHelper.INSTANCE.closeDatabase();
        assertTrue(db.isOpen());
        GmDatabaseHelper.INSTANCE.closeDatabase();

        // a folder where the file should be: that open fails, the next one opens the database
        assertFalse(db.isOpen());
        assertTrue(SQLiteDatabase.deleteDatabase(file) && file.mkdir());
        SQLiteDatabase failed = GmDatabaseHelper.INSTANCE.openWritableDatabase();
        assertTrue(failed == null || !failed.isOpen());
        assertTrue(file.delete());
        assertTrue(GmDatabaseHelper.INSTANCE.openWritableDatabase().isOpen());
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedAndStoresStatistics() {
        // version 1 had none of the helper's tables
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(deleteStatisticsDatabase(), null);
        old.setVersion(1);
        old.close();
        StatisticsSql.INSTANCE.insert("{\"event\":6}", "6000");
        assertEquals("6000", StatisticsSql.INSTANCE.query("6000").get(0).getAppId());
        StatisticsSql.INSTANCE.delete("6000");
    }
}

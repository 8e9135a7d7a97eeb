package com.galravex.lib.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.db.statistics.StatisticsBean;
import com.galravex.lib.db.statistics.StatisticsSql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        DeviceInfoConstant.INSTANCE.getDeviceId(app);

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
        DeviceInfoConstant.INSTANCE.getDeviceId(app);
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
}

package com.norriria.usrcck.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.norriria.usrcck.util.AssetsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private static String told(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining(", "));
    }

    @Test
    public void drivesThePluginOfBstParamsAndReportsPaymentsScaledAndAboveTheThreshold() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("bst_percent", "50");
        PluginManager plugins = PluginManager.getInstance();
        plugins.init(app);
        plugins.activate(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("Kuaishou", plugins.getTag());

        plugins.payReport(true, "r9", "g1", "60 gems", "", 12, "cp-1", "mubao01");
        plugins.payReport(true, "r9", "g2", "3 gems", "", 1.5, "cp-2", "mubao01");
        plugins.payReport(true, "r9", "g3", "6 gems", "", 2, "cp-3", "mubao01");
        assertEquals("init 73001 mubao mubao01 false, onPay 6.0, onPay 1.0", told("TurboAgent"));
        assertEquals("", told("BaiduAction") + told("BDConvert") + told("GBCommonSDK"));
    }

    @Test
    public void assetTextIsDecodedWhole() throws Exception {
        String text = "抖音小手柄".repeat(100); // 1500 bytes: characters cross the 1024-byte reads
        assertEquals(text, AssetsUtils.toString(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }
}

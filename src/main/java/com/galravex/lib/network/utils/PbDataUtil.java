package com.galravex.lib.network.utils;

import com.galravex.lib.bean.TencentCls;
import com.mitenia.json.JsonConverter;

import java.util.List;
import java.util.Map;

/**
 * 腾讯云日志 protobuf 数据组装（与 AbsBaseRequest 中阿里云的 spliceData / protocolBuffer 对应）
 */
public class PbDataUtil {

    public static TencentCls.LogGroupList.Builder txSpliceData(Map<String, Object> data) {
        TencentCls.LogGroup.Builder logGroup = TencentCls.LogGroup.newBuilder();
        Object properties = data.get("properities");
        // 带自定义应用时，再以该 appid 额外上报一条
        if (properties instanceof Map && ((Map<?, ?>) properties).containsKey("customize_app_id")
                && ((Map<?, ?>) properties).containsKey("customize_app_key")) {
            Object customizeAppId = ((Map<?, ?>) properties).remove("customize_app_id");
            ((Map<?, ?>) properties).remove("customize_app_key");
            logGroup.addLogs(txLog(data));
            data.put("appid", customizeAppId);
        }
        logGroup.addLogs(txLog(data));
        return TencentCls.LogGroupList.newBuilder().addLogGroupList(logGroup);
    }

    /**
     * 批量：每条为一条日志的 JSON
     */
    public static TencentCls.LogGroupList.Builder txBatchData(List<String> data) {
        TencentCls.LogGroup.Builder logGroup = TencentCls.LogGroup.newBuilder();
        for (String item : data) {
            logGroup.addLogs(txLog(JsonUtils.getMap(item)));
        }
        return TencentCls.LogGroupList.newBuilder().addLogGroupList(logGroup);
    }

    private static TencentCls.Log.Builder txLog(Map<String, Object> data) {
        //日志产生时间，UnixTime
        TencentCls.Log.Builder log = TencentCls.Log.newBuilder().setTime(System.currentTimeMillis() / 1000);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            log.addContents(TencentCls.Log.Content.newBuilder().setKey(entry.getKey())
                    .setValue(value instanceof Map ? JsonConverter.objectToJson(value) : String.valueOf(value)));
        }
        return log;
    }
}

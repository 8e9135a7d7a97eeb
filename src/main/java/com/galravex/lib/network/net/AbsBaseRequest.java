/*
 * Base class for HTTP requests. Subclasses supply the base URL and the path, and may add a URL
 * suffix and extra headers; the public send methods decide how the parameters are prepared and
 * sent. The constructor settles the app id and loads that app's domain config and statistics
 * parameters. Most send methods add common parameters through HttpRequestHelper. Some also sign
 * the JSON form of the parameters into headers, then pass url(), a wrapped callback and the body
 * to the helper. The log methods build protobuf log groups, sign the bytes and post them.
 * Responses come back through newURLHttpCallBack, which parses them against the CallBack's type
 * parameter.
 */
package com.galravex.lib.network.net;

import android.text.TextUtils;
import android.util.Log;

import com.mitenia.HttpUtil;
import com.mitenia.Response;
import com.mitenia.json.JsonConverter;
import com.mitenia.json.TypeReference;
import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.authentication.SDKServiceUtil;
import com.galravex.lib.bean.Logstores;
import com.galravex.lib.bean.StatisticsParameter;
import com.galravex.lib.bean.TencentCls;
import com.galravex.lib.constant.SDKConstant;
import com.galravex.lib.network.SignUtils;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.lib.network.net.domain.DomainConfig;
import com.galravex.lib.network.utils.JsonUtils;
import com.galravex.lib.network.utils.PbDataUtil;
import com.galravex.lib.network.utils.SignUtil;
import com.galravex.lib.network.utils.ZstdUtils;
import com.galravex.lib.util.MapUtils;
import com.galravex.lib.util.log.GMLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求基类 自定义请求相关可继承此类
 */
public abstract class AbsBaseRequest {

    //请求错误
    private static final int DEFEAT_CODE_REQUEST_ERROR = -1;
    //数据异常
    private static final int DEFEAT_CODE_DATA_ERROR = -2;

    /**
     * 请求 结果 回调
     */
    private CallBack mCallBack;

    /**
     * 请求框架 助手
     */
    private final HttpRequestHelper mHttpRequestHelper;

    //应用appId
    private String appId;

    /**
     * 域名配置
     */
    protected DomainConfig currentDomainConfig;

    /**
     * 统计参数
     */
    protected StatisticsParameter statisticsParameter;

    //抽象方法 域名
    public abstract String setBaseUrl();

    //抽象方法 子url
    public abstract String setUrl();

    /**
     * With no argument, the request is bound to the main app id.
     */
    public AbsBaseRequest() {
        this.mHttpRequestHelper = new HttpRequestHelper();
        appId = SDKConstant.INSTANCE.getMAIN_APP_ID();
        currentDomainConfig = GMSDKUtil.INSTANCE.getDomainConfig(appId);
        statisticsParameter = GMSDKUtil.INSTANCE.getStatisticParameter(appId);
    }

    public AbsBaseRequest(String appId) {
        this.mHttpRequestHelper = new HttpRequestHelper();
        // Null and "" both fall back to the main app id, so they behave like the no-argument
        // constructor.
        if (appId != null && !appId.isEmpty()) {
            this.appId = appId;
        } else {
            this.appId = SDKConstant.INSTANCE.getMAIN_APP_ID();
        }
        currentDomainConfig = GMSDKUtil.INSTANCE.getDomainConfig(this.appId);
        statisticsParameter = GMSDKUtil.INSTANCE.getStatisticParameter(this.appId);
    }

    /**
     * GET请求(参数不需要包含公共参数)
     */
    public void sendGetZeroRequest() {
        // Sends no query parameters at all, not even the common ones.
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), null
                , addRequestHeaders());
    }

    /**
     * GET请求(参数不需要包含公共参数)
     */
    public void sendGetRequest() {
        // addParams(null) yields only the common parameters.
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParams(null)
                , addRequestHeaders());
    }

    /**
     * GET请求
     *
     * @param requestParameter -各个参数
     */
    public void sendGetRequest(Map<String, Object> requestParameter) {
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParams(requestParameter)
                , addRequestHeaders());

    }

    /**
     * GET请求（加签）(参数不需要包含公共参数)
     */
    public void sendGetTwoRequest() {
        // Signed variants return without sending and without calling the callback when the path is
        // empty, because the path is part of the signature.
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;

        // The two-argument addParams attaches the common parameters for this request's own appId.
        Map<String, Object> requestParameter = this.mHttpRequestHelper.addParams(null, this.appId);

        // The JSON string is used only for signing; the helper receives the map itself.
        String json = JsonConverter.objectToJson(requestParameter);

        Map<String, String> requestHeaders = new HashMap<>();
        // The map returned by xSign is used as the headers, so addRequestHeaders is not consulted
        // on signed requests.
        requestHeaders = SignUtils.xSign(this.appId, "GET", cUrl, json, requestHeaders);


        //请求第三方-需要签名
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), requestParameter, requestHeaders);
    }

    /**
     * GET请求
     *
     * @param requestParameter -各个参数
     */
    public void sendGetTwoRequest(Map<String, Object> requestParameter) {
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;

        Map<String, Object> params = this.mHttpRequestHelper.addParams(requestParameter, this.appId);

        String json = JsonConverter.objectToJson(params);

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders = SignUtils.xSign(this.appId, "GET", cUrl, json, requestHeaders);

        //请求第三方-需要签名
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), params, requestHeaders);

    }

    /**
     * GET请求(参数不需要包含公共参数)
     */
    public void sendGetThreeRequest() {
        // addParamsV2 supplies the helper's second set of common parameters instead of the one
        // from addParams.
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParamsV2(null)
                , addRequestHeaders());
    }

    /**
     * GET请求
     *
     * @param requestParameter -各个参数
     */
    public void sendGetThreeRequest(Map<String, Object> requestParameter) {
        this.mHttpRequestHelper.sendGetRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParamsV2(requestParameter)
                , addRequestHeaders());
    }


    /**
     * POST请求
     *
     * @param requestParameter -各个参数
     */
    public void sendPostRequest(Map<String, Object> requestParameter) {
        //添加公共参数
        this.mHttpRequestHelper.sendPostRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParams(requestParameter)
                , addRequestHeaders());
    }

    /**
     * POST请求
     */
    public void sendPostRequest() {
        //添加公共参数
        this.mHttpRequestHelper.sendPostRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParams(null)
                , addRequestHeaders());
    }


    /**
     * POST JSON请求
     *
     * @param requestParameter -各个参数
     */
    public void sendPostJsonOneRequest(Map<String, Object> requestParameter) {
        //添加公共参数
        this.mHttpRequestHelper.sendPostJsonRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParams(requestParameter)
                , addRequestHeaders());
    }

    /**
     * POST JSON请求（加签）
     *
     * @param requestParameter -各个参数
     */
    public void sendPostJsonRequest(Map<String, Object> requestParameter) {
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;

        Map<String, Object> params = this.mHttpRequestHelper.addParams(requestParameter, this.appId);
        String json = JsonConverter.objectToJson(params);


        Map<String, String> requestHeaders = new HashMap<>();
        // The signature covers the method, the path alone (not url()) and the JSON of the
        // parameters including the common ones.
        requestHeaders = SignUtils.xSign(this.appId, "POST", cUrl, json, requestHeaders);

        //请求业务后端-需要签名
        this.mHttpRequestHelper.sendPostJsonRequest(url(), newURLHttpCallBack(), params, requestHeaders);
    }

    /**
     * POST JSON请求（加签）
     * 请求参数从map转为JsonString
     * 签名前剔除JsonString 中/ 的转义符 "\/"
     *
     * @param requestParameter -各个参数
     */
    public void sendPostJsonRequestWithDelEscape(Map<String, Object> requestParameter) {
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;

        Map<String, Object> params = this.mHttpRequestHelper.addParams(requestParameter, this.appId);
        String json = JsonConverter.objectToJson(params);
        // Only the string being signed is changed. Example: a value "a/b" serialized as "a\/b" is
        // signed as "a/b", while params is still sent unchanged.
        if (json.contains("\\/")) {
            json = json.replace("\\/", "/");
        }

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders = SignUtils.xSign(this.appId, "POST", cUrl, json, requestHeaders);

        //请求业务后端-需要签名
        this.mHttpRequestHelper.sendPostJsonRequest(url(), newURLHttpCallBack(), params, requestHeaders);
    }

    /**
     * POST JSON请求
     *
     * @param requestParameter -各个参数
     */
    public void sendPostJsonThreeRequest(Map<String, Object> requestParameter) {

        //添加公共参数
        this.mHttpRequestHelper.sendPostJsonRequest(url(), newURLHttpCallBack(), this.mHttpRequestHelper.addParamsV2(requestParameter)
                , addRequestHeaders());
    }


    /**
     * 日志服务器
     */
    //获取Pb数据的方法
    public void sendAliYunPostRequest(Map<String, Object> requestParameter) {
        // Adds the common parameters and signs with this request's own appId.
        sendAliYunPostRequest(requestParameter, true, this.appId);
    }

    /**
     * childAppId is used only for signing; when hadParams is true, spliceData still adds the
     * common parameters for this.appId.
     */
    public void sendAliYunPostRequest(Map<String, Object> data, boolean hadParams, String childAppId) {
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;

        Map<String, String> requestHeaders = new HashMap<>();

        Logstores.LogGroup.Builder logGroupBuilder = spliceData(data, hadParams);

        // Both build() calls serialize the same builder, which is not changed between them, so the
        // bytes signed equal the bytes posted. Exceptions are printed, and the callback is not
        // invoked.
        try {
            //生成签名方法
            requestHeaders = SignUtil.sign("POST", cUrl, requestHeaders, logGroupBuilder.build().toByteArray(),
                    childAppId);
            //发送Logs
            this.mHttpRequestHelper.sendPostProtobufRequest(url(), newURLHttpCallBack(),
                    logGroupBuilder.build().toByteArray(), requestHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a group of one or two logs. Example: properities {customize_app_id:"x",
     * customize_app_key:"k", lv:1} gives one log with the original appid and one with appid "x".
     * Neither log carries the two customize keys.
     */
    public Logstores.LogGroup.Builder spliceData(Map<String, Object> requestParameter, boolean hadParams) {
        Map<String, Object> childRequestParameter = MapUtils.deepCloneMap(requestParameter);
        Log.i("SDKConfigure", "Data: " + childRequestParameter.toString());
        Logstores.LogGroup.Builder logGroupBuilder = Logstores.LogGroup.newBuilder();
        if (hadParams) {
            // The map returned by addParams replaces the working copy for the rest of the method.
            childRequestParameter = this.mHttpRequestHelper.addParams(childRequestParameter, this.appId);
        }
        Object propertiesValue = childRequestParameter.get("properities");
        if (propertiesValue != null) {
            if (propertiesValue instanceof Map) {
                Map<String, Object> properties = (Map<String, Object>) propertiesValue;
                if (properties != null) {
                    // 带自定义应用时，再以该 appid 额外上报一条
                    if (properties.containsKey("customize_app_id") && properties.containsKey("customize_app_key")) {
                        String customizeAppId = (String) properties.get("customize_app_id");
                        properties.remove("customize_app_id");
                        properties.remove("customize_app_key");
                        // addLogs(Builder) builds the log at once, so this first log keeps the
                        // appid as it was before the put below.
                        logGroupBuilder.addLogs(protocolBuffer(childRequestParameter));
                        childRequestParameter.put("appid", customizeAppId);
                        logGroupBuilder.addLogs(protocolBuffer(childRequestParameter));
                    } else {
                        logGroupBuilder.addLogs(protocolBuffer(childRequestParameter));
                    }
                }
            } else {
                // A properities value that is not a Map is treated as though it were absent.
                logGroupBuilder.addLogs(protocolBuffer(childRequestParameter));
            }
        } else {
            logGroupBuilder.addLogs(protocolBuffer(childRequestParameter));
        }
        // The logs already hold string snapshots, so emptying the working map does not change
        // them.
        childRequestParameter.clear();
        return logGroupBuilder;
    }

    public Logstores.Log.Builder protocolBuffer(Map<String, Object> data) {
        Logstores.Log.Builder logBuilder = Logstores.Log.newBuilder();
        //设置日志产生时间，用UnixTime表示
        logBuilder.setTime(System.currentTimeMillis() / 1000);
        //设置日志中的一个Content字段
        Logstores.LogContent.Builder contBuilder = Logstores.LogContent.newBuilder();
        //设置某个字段的key
        Set<Map.Entry<String, Object>> entries = data.entrySet();
        // One content builder is reused for every entry. Each addContents call builds a snapshot
        // of the current key and value, so each entry still becomes its own content. Example:
        // {"a":1,"p":{"x":2}} gives contents a="1" and p="{\"x\":2}".
        for (Map.Entry<String, Object> entry : entries) {
            contBuilder.setKey(entry.getKey());
            if (entry.getValue() instanceof Map) {
                contBuilder.setValue(JsonConverter.objectToJson(entry.getValue()));
            } else {
                // String.valueOf turns a null value into the text "null".
                contBuilder.setValue(String.valueOf(entry.getValue()));
            }
            logBuilder.addContents(contBuilder);
        }
        return logBuilder;
    }

    /**
     * 批量处理多条日志
     */
    public void sendAliYunPostRequest(List<String> requestParameter) {
        // Takes a batch of JSON strings: each string is parsed by JsonUtils.getMap and becomes one
        // log.
        String cUrl = setUrl();
        try {
            if (TextUtils.isEmpty(cUrl)) return;
            Log.i("SDKConfigure", "Data: " + requestParameter.toString());

            Map<String, String> requestHeaders = new HashMap<>();
            Logstores.LogGroup.Builder logGroupBuilder = Logstores.LogGroup.newBuilder();

            for (int i = 0; i <requestParameter.size() ; i++) {
                Map<String, Object> map = JsonUtils.getMap(requestParameter.get(i));

                Logstores.Log.Builder logBuilder = Logstores.Log.newBuilder();
                //设置日志产生时间，用UnixTime表示
                logBuilder.setTime(System.currentTimeMillis() / 1000);
                //设置日志中的一个Content字段
                Logstores.LogContent.Builder contBuilder = Logstores.LogContent.newBuilder();

                //设置某个字段的key
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    contBuilder.setKey(entry.getKey());
                    // Non-map values are written with toString(). A null value throws
                    // NullPointerException, and the outer catch then drops the whole batch without
                    // sending or calling back.
                    contBuilder.setValue(entry.getValue().toString());
                    logBuilder.addContents(contBuilder);
                }
                logGroupBuilder.addLogs(logBuilder);


            }
            // The caller's list is emptied after the logs are built, so the caller must not expect
            // its entries to remain.
            requestParameter.clear();

            //发送Logs
            try {
                //生成签名方法
                requestHeaders = SignUtil.sign("POST", cUrl, requestHeaders, logGroupBuilder.build().toByteArray(),
                        this.appId);
                this.mHttpRequestHelper.sendPostProtobufRequest(url(), newURLHttpCallBack(), logGroupBuilder.build().toByteArray(),
                        requestHeaders);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {

        }

    }


    /**
     * 腾讯日志服务器
     *
     * @param data 日志数据
     */
    public void sendTxCloudPostRequest(Map<String, Object> data) {
        // Adds the common parameters and signs with this request's own appId.
        sendTxCloudPostRequest(data, true, this.appId);
    }

    /**
     * Unlike the Logstores path, this one starts from the subclass headers. The return value of
     * txCloudSign is not used, so the map passed in is the one that gets posted.
     */
    public void sendTxCloudPostRequest(Map<String, Object> data, boolean hadParams, String childAppId) {
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;
        Map<String, String> requestHeaders = addRequestHeaders();
        // A null from addRequestHeaders is replaced with an empty map, so the signing step always
        // gets a map.
        if (requestHeaders == null) requestHeaders = new HashMap<>();

        Map<String, Object> childRequestParameter = MapUtils.deepCloneMap(data);
        GMLogUtils.INSTANCE.sdkLog("Data: " + childRequestParameter);
        if (hadParams) {
            // Here the common parameters use childAppId, whereas spliceData uses this.appId.
            childRequestParameter = this.mHttpRequestHelper.addParams(childRequestParameter, childAppId);
        }

        try {
            // The signature is computed over the uncompressed protobuf bytes, but the body posted
            // is the Zstd-compressed form.
            TencentCls.LogGroupList.Builder logGroupBuilder = PbDataUtil.txSpliceData(childRequestParameter);
            //生成签名方法
            SignUtil.txCloudSign("POST", cUrl, requestHeaders, logGroupBuilder.build().toByteArray()
                    , childAppId);
            //压缩
            byte[] logData = ZstdUtils.INSTANCE.compress(logGroupBuilder.build().toByteArray());
            //上传
            this.mHttpRequestHelper.sendPostProtobufRequest(url(), newURLHttpCallBack(), logData
                    , requestHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯日志服务器，批量上报
     *
     * @param data 日志数据
     */
    public void sendTxCloudPostRequest(List<String> data) {
        // Batch form: PbDataUtil.txBatchData builds the group from the strings. Unlike the
        // Logstores batch, this method does not clear the list.
        String cUrl = setUrl();
        if (TextUtils.isEmpty(cUrl)) return;
        GMLogUtils.INSTANCE.sdkLog("Data: " + data.toString());

        Map<String, String> requestHeaders = addRequestHeaders();
        if (requestHeaders == null) requestHeaders = new HashMap<>();

        try {
            TencentCls.LogGroupList.Builder logGroupBuilder = PbDataUtil.txBatchData(data);

            //生成签名方法
            SignUtil.txCloudSign("POST", cUrl, requestHeaders, logGroupBuilder.build().toByteArray(), this.appId);
            //压缩
            byte[] logData = ZstdUtils.INSTANCE.compress(logGroupBuilder.build().toByteArray());
            //上传
            this.mHttpRequestHelper.sendPostProtobufRequest(url(), newURLHttpCallBack(), logData, requestHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件 POST请求
     *
     * @param requestParameter 请求参数
     */
    public void sendFilePostRequest(Map<String, Object> requestParameter) {
        // Parameters are passed as given, with no common parameters and no signature.
        this.mHttpRequestHelper.sendPostFileRequest(url(), newURLHttpCallBack(), requestParameter, addRequestHeaders());
    }

    /**
     * 封装api 的回调逻辑。
     *
     * @return 未设置回调时为 null
     */
    protected com.mitenia.CallBack newURLHttpCallBack() {
        // Without a callback, the helper receives null and the response is not handled here.
        if (mCallBack == null) return null;

        return new com.mitenia.CallBack() {
            @Override
            public void onResponse(Response response) {
                // mCallBack is read again at response time, so setCallBack(null) after sending
                // stops delivery.
                if (mCallBack == null) return;
                String body = response.body;
                int code = response.code;
                // An empty body counts as success: a bare ResponseBean carries response.code and
                // no message.
                if (TextUtils.isEmpty(body)) {
                    ResponseBean emptyBean = new ResponseBean();
                    emptyBean.setCode(code);
                    mCallBack.onRequestSuccess(emptyBean);
                    return;
                }
                try {
                    // mCallBack, a TypeReference, gives the target type the body is parsed into.
                    Object bodyObj = JsonConverter.jsonToObject(body, mCallBack);
                    if (bodyObj instanceof ResponseBean) {
                        ResponseBean responseBean = (ResponseBean) bodyObj;
                        int responseCode = responseBean.getCode();
                        // The business code, not the HTTP status, decides the outcome. On failure,
                        // errorHandle runs first and onRequestDefeat is called after it.
                        if (HttpUtil.isSucceedRequestWithCode(responseCode)) {
                            mCallBack.onRequestSuccess(responseBean);
                        } else {
                            errorHandle(responseCode, responseBean.getMsg());
                            mCallBack.onRequestDefeat(responseBean);
                        }
                    } else {
                        // Bodies parsed to types other than ResponseBean are delivered as success
                        // without any code check.
                        mCallBack.onRequestSuccess(bodyObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catch covers parse errors and also exceptions thrown inside
                    // onRequestSuccess; both are reported as code -2.
                    callRequestDefeat(DEFEAT_CODE_DATA_ERROR);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorBody, Throwable e) {
                // An errorCode of 0 is mapped to -1, so a defeat never carries code 0.
                callRequestDefeat(errorCode == 0 ? DEFEAT_CODE_REQUEST_ERROR : errorCode);
            }
        };
    }

    /**
     * Business codes 50001-50004, 50006 and 50007 log the user out; 50005 is not in the list and
     * only reaches onRequestDefeat. Subclasses may override this method.
     */
    protected void errorHandle(int code, String msg) {
        try {
            switch (code) {
                case 50001:
                case 50002:
                case 50003:
                case 50004:
                case 50006:
                case 50007:
                    // When the login module is absent, getLoginService returns null; the resulting
                    // exception is caught and printed below.
                    SDKServiceUtil.getLoginService().logout();
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void callRequestDefeat(int code) {
        if (mCallBack == null) return;
        ResponseBean errorBean = new ResponseBean();
        errorBean.setCode(code);
        String errorMsg = "请求失败";
        // Every code except -2 keeps the message "请求失败", including HTTP error codes passed through
        // from onFailure.
        switch (code) {
            case DEFEAT_CODE_REQUEST_ERROR:
                break;
            case DEFEAT_CODE_DATA_ERROR:
                errorMsg = "数据异常";
                break;
        }
        errorBean.setMsg(errorMsg);
        mCallBack.onRequestDefeat(errorBean);
    }


    protected String url() {
        // Plain concatenation with no separator: base "B", path "/p" and suffix "?q=1" give
        // "B/p?q=1".
        return setBaseUrl() + setUrl() + appendUrl();
    }

    /**
     * 设置回调
     *
     * @param callBack call back
     */
    public void setCallBack(CallBack callBack) {
        // Must be set before calling a send method, since newURLHttpCallBack returns null when no
        // callback is set.
        this.mCallBack = callBack;
    }


    /**
     * 适用于重写在url后追加内容
     *
     * @return String appended to the url
     */
    public String appendUrl() {
        return "";
    }

    /**
     * 适用于重写添加额外请求头
     *
     * @return map of request headers
     */
    public Map<String, String> addRequestHeaders() {

        // Null means no extra headers. The two sendTxCloudPostRequest methods that read it replace
        // null with an empty map.
        return null;
    }

    /**
     * The generic argument T, captured through TypeReference, tells JsonConverter what to parse
     * the body into. Both hooks do nothing unless overridden.
     */
    public static class CallBack<T> extends TypeReference<T> {

        /**
         * 请求成功 回调T
         *
         * @param data the response  T base on the real class
         */
        public void onRequestSuccess(T data) {

        }

        /**
         * 请求失败
         *
         * @param error the response base on the real class
         */
        public void onRequestDefeat(ResponseBean error) {
        }
    }

}

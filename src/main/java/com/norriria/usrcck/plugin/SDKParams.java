package com.norriria.usrcck.plugin;

/**
 * bst_params.json 中所选插件的参数
 */
public class SDKParams {
    public String tag;
    public String appId;
    public String appName;
    public String appKey;
}

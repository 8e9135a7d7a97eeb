package com.galravex.lib.util;

import android.content.Context;

/**
 * 按名称取资源 id
 */
public class ProxyUtils {

    public static int getLayout(Context context, String name) {
        return getId(context, "layout", name);
    }

    public static int getControl(Context context, String name) {
        return getId(context, "id", name);
    }

    public static int getString(Context context, String name) {
        return getId(context, "string", name);
    }

    private static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

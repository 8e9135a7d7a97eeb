package com.norriria.usrcck.type;

/**
 * 屏幕方向（传给登录页的 JS）
 */
public class Orientation {
    public static final String Landscape = "landscape";
    public static final String Portrait = "portrait";
}

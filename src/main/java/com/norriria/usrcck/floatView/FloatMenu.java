package com.norriria.usrcck.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮菜单：登录后显示在屏幕左侧，点击打开用户中心
 */
public class FloatMenu {
    private final WindowManager windowManager;
    private final AsideFloatView asideFloatView;
    private final WindowManager.LayoutParams layoutParams;

    public FloatMenu(Activity activity, View.OnClickListener listener) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        asideFloatView = new AsideFloatView(activity);
        asideFloatView.setOnClickListener(listener);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
        show();
    }

    public void show() {
        if (asideFloatView.getParent() == null) {
            windowManager.addView(asideFloatView, layoutParams);
        }
    }

    public void dismiss() {
        if (asideFloatView.getParent() != null) {
            windowManager.removeView(asideFloatView);
        }
    }

    public AsideFloatView getAsideFloatView() {
        return asideFloatView;
    }
}

/*
 * Reports the part of an activity's window not covered by system bars, and clamps a rectangle into
 * a bounding one. getActivityVisibleRect waits for the decor view's next global layout, computes
 * the rect once, unregisters its listener and passes the rect to the callback. correctWindowRect
 * works on its own and shares no state with it.
 */
package com.norriria.usrcck.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * 该Android WindowBound工具类可以实现在各版本上获取设备屏幕可见Rect
 */

public class WindowBoundUtils {
    public interface OnVisibleRectCallback{
    	public void onRectObtained(Rect rect);
    }
    
    /**
     * The callback fires once, on the UI thread, at the first layout pass after registration.
     */
    public static void getActivityVisibleRect(final Activity activity, final OnVisibleRectCallback callback){
    	final View rootView = activity.getWindow().getDecorView();
    	rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					getVisibleRectForApi30PlusByReflection(rootView, r);
		        } else {
				    rootView.getWindowVisibleDisplayFrame(r);
		        }

		        // Removing the listener inside its own callback makes it one-shot; the older
		        // method name covers API levels below 16.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	            } else {
	                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            }
				callback.onRectObtained(r);
			}
    	});
    }

    /**
     * Reads system-bar insets through reflection; when there are no insets yet, or any reflective
     * step throws, it falls back to getWindowVisibleDisplayFrame. Example: a 1080 by 2400 root at
     * (0,0) with top inset 88, bottom inset 132 and zero side insets gives (0, 88, 1080, 2268).
     */
    private static void getVisibleRectForApi30PlusByReflection(View rootView, Rect r) {
		try {
			Method getRootWindowInsetsMethod = View.class.getMethod("getRootWindowInsets");
			Object windowInsetsObj = getRootWindowInsetsMethod.invoke(rootView);

			if (windowInsetsObj == null) {
				rootView.getWindowVisibleDisplayFrame(r);
			} else {
				Class<?> windowInsetsTypeClass = Class.forName("android.view.WindowInsets$Type");
				Method systemBarsMethod = windowInsetsTypeClass.getMethod("systemBars");
				int systemBarsType = (int) systemBarsMethod.invoke(null);

				Method getInsetsIgnoringVisibilityMethod = windowInsetsObj.getClass().getMethod("getInsetsIgnoringVisibility", int.class);
				Object insetsObj = getInsetsIgnoringVisibilityMethod.invoke(windowInsetsObj, systemBarsType);

				Class<?> insetsClass = Class.forName("android.view.WindowInsets$Insets");
				Method getLeftMethod = insetsClass.getMethod("getLeft");
				Method getTopMethod = insetsClass.getMethod("getTop");
				Method getRightMethod = insetsClass.getMethod("getRight");
				Method getBottomMethod = insetsClass.getMethod("getBottom");

				int left = (int) getLeftMethod.invoke(insetsObj);
				int top = (int) getTopMethod.invoke(insetsObj);
				int right = (int) getRightMethod.invoke(insetsObj);
				int bottom = (int) getBottomMethod.invoke(insetsObj);

				r.left = rootView.getLeft() + left;
				r.top = rootView.getTop() +top;
				r.right = rootView.getWidth() - right;
				r.bottom = rootView.getHeight() - bottom;
			}

		} catch (Exception e) {
			e.printStackTrace();

			rootView.getWindowVisibleDisplayFrame(r);
		}
	}
    
    /**
     * Returns a clamped copy and leaves the input untouched. If clamping the right edge puts it
     * left of the left edge, left becomes right minus 100: rect (1200,0,1300,50) in screen
     * (0,0,1080,1920) becomes (980,0,1080,50). The top and bottom edges are handled the same way.
     */
    public static Rect correctWindowRect(Rect rect, Rect screenRect){
		Rect r = new Rect(rect);
		if(r.left < screenRect.left)
			r.left = screenRect.left;
		if(r.top < screenRect.top)
			r.top = screenRect.top;
		if(r.right > screenRect.right) {
			r.right = screenRect.right;
			if(r.left > r.right)
				r.left = screenRect.right - 100;
		}
		if(r.bottom > screenRect.bottom) {
			r.bottom = screenRect.bottom;
			if(r.top > r.bottom)
				r.top = screenRect.bottom - 100;
		}
    	return r;
    }
}

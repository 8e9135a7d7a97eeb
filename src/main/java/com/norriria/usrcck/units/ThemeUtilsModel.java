/*
 * Mutable parameter holder for the ThemeUtils methods. Callers fill in the engine id, login flag,
 * activity, display metrics, login view and window manager. The view-attaching methods write a new
 * WindowManager.LayoutParams back into it before calling addView. Fields are package-private, so
 * code in this package can set them without the setters.
 */
package com.norriria.usrcck.units;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norriria.usrcck.login.LoginView;

public class ThemeUtilsModel {
    /**
     * ThemeUtils tests this for the values 0, 1, 2 and 3. Other values fall through to the default
     * branches.
     */
    int engineId;
    boolean isLogin;
    Activity activity;
    /**
     * Overwritten with a new instance by the ThemeUtils methods that attach views, so a value set
     * here beforehand is discarded.
     */
    WindowManager.LayoutParams wlayoutParams;
    /**
     * Read only in some size branches of ThemeUtils, where it must be non-null.
     */
    DisplayMetrics dm;
    LoginView loginView;
    /**
     * Must be set before a ThemeUtils method reaches addView.
     */
    WindowManager wManager;

    public WindowManager.LayoutParams getWlayoutParams() {
        return wlayoutParams;
    }

    public void setWlayoutParams(WindowManager.LayoutParams wlayoutParams) {
        this.wlayoutParams = wlayoutParams;
    }

    public WindowManager getwManager() {
        return wManager;
    }

    public void setwManager(WindowManager wManager) {
        this.wManager = wManager;
    }

    /**
     * Stored and returned only; none of the ThemeUtils methods read it.
     */
    private int initStatus;

    public int getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public DisplayMetrics getDm() {
        return dm;
    }

    public void setDm(DisplayMetrics dm) {
        this.dm = dm;
    }

    public int getEngineId() {
        return engineId;
    }

    public void setEngineId(int engineId) {
        this.engineId = engineId;
    }

    public LoginView getLoginView() {
        return loginView;
    }

    public void setLoginView(LoginView loginView) {
        this.loginView = loginView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}

/*
 * Static helpers that decide which parts of a login overlay are shown: the top bar, two mask
 * layers and the text. Two of them also attach the overlay's root layout to the window manager.
 * Each choice branches on the orientation reported by BstConfig, the engine id and the login flag,
 * all read from a ThemeUtilsModel. The model also carries the window manager, the display metrics
 * and the activity whose window may be switched to full screen. setLoginViewTheme only changes
 * visibility. setRechargeViewTheme, and presentPersonalInformation when logged in, replace the
 * model's layout params, set size and gravity, and then call addView, so the root layout must not
 * already be attached.
 */
package com.norriria.usrcck.units;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.norriria.usrcck.type.Orientation;

/**
 * 该类负责显示悬浮LoginView的视图。
 */
public class ThemeUtils {


    /**
     * 根据横竖屏、引擎类型和登录状态设置悬浮球和遮罩层的显示
     *
     * @param model
     */
    public static void setLoginViewTheme(ThemeUtilsModel model) {
        // In portrait the mask is always hidden. Engine 2 shows the top only when logged in.
        // Engine 0 hides it when not logged in and otherwise leaves it unchanged. Engine 1 calls
        // alphaTop. Any other id changes nothing more.
        if (BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait) {
            //竖屏不需要遮罩层
            model.getLoginView().invisibleMask();
            if (model.getEngineId() == 2) {
                //判断是不是在登录页面
                if (!model.isLogin()) {
                    model.getLoginView().invisibleTop();
                } else {
                    model.getLoginView().visibleTop();
                }
                model.getLoginView().invisibleMask();
            }else if(model.getEngineId() == 0){
                if (!model.isLogin()) {
                    model.getLoginView().invisibleTop();
                }
            }else if(model.getEngineId() == 1){
                model.getLoginView().alphaTop();
            }
        } else {
            // In landscape, engine 2 hides both the top and the mask. Every other id shows the
            // mask, except engine 0 when not logged in.
            if (model.getEngineId() == 2) {
                model.getLoginView().invisibleTop();
                model.getLoginView().invisibleMask();
                if (BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait) {
                    model.getLoginView().getRootLayout().setBackgroundColor(0x000000);
                    model.getLoginView().getWebView().setBackgroundColor(0x000000);
                }
            } else {
                if (!model.isLogin() && model.getEngineId() == 0) {
                    //登录页面不需要遮罩层
                    model.getLoginView().invisibleMask();
                } else {
                    model.getLoginView().visibleMask();
                }
            }
        }
    }

    /**
     * 设置充值界面的样式
     *
     * @param model
     */
    public static void setRechargeViewTheme(ThemeUtilsModel model) {
        // A fresh params object replaces any earlier one in the model, so earlier settings on the
        // model's params do not carry over.
        model.setWlayoutParams( new WindowManager.LayoutParams());
        model.getWlayoutParams().gravity = Gravity.LEFT;
        model.getWlayoutParams().format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //P版本-异性屏
            model.getWlayoutParams().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        model.getWlayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // The flags word is assigned whole, replacing the defaults of the new params.
        model.getWlayoutParams().flags = 67438336;
        // These BstConfig sizes are the defaults. Engine ids 1 and 2 may overwrite them below.
        model.getWlayoutParams().width = BstConfig.getScreenWidth(model.getActivity());
        model.getWlayoutParams().height = BstConfig.setLoginScreenHeight(model.getActivity());
        // The corner radius is reset to 0, and only the engine 2 branch below raises it to 30.
        model.getLoginView().getWebView().setRadius(0);
        // Engines 1 and 2 hide the top and then pick a layout by orientation. Any other id gets
        // the mask with the text hidden, at the default size.
        if (model.getEngineId() == 1 || model.getEngineId() == 2) {

            model.getLoginView().invisibleTop();


            // For engine 2 in portrait, mask2 and the mask are shown here. In the same case, the
            // branch further down then hides the mask again.
            if(model.getEngineId() == 2&&(BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait)){
                model.getLoginView().visibleMask2();
                model.getLoginView().visibleMask();
                model.getLoginView().invisibleText();
            }



            // Engine 1 in portrait takes the full metrics width and the full height, with the top
            // shown and no mask.
            if (model.getEngineId() == 1&&(BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait)) {
                //竖屏 全屏，无遮罩层
                model.getLoginView().getRootLayout().setSystemUiVisibility(14087);
                model.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                model.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                model.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                model.getLoginView().visibleTop();
                model.getLoginView().invisibleMask();
                model.getWlayoutParams().width = model.getDm().widthPixels;
            } else if (model.getEngineId() == 2) {
                model.getLoginView().getWebView().setRadius(30);
                model.getLoginView().getRootLayout().setSystemUiVisibility(14087);
                if (BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait) {
                    // This is a centred box of 45 percent of the height and 80 percent of the
                    // width. With 1080 by 2400 pixels, that is 864 wide and 1080 tall. Integer
                    // division happens first, so remainders are dropped.
                    model.getWlayoutParams().height = model.getDm().heightPixels / 20 * 9;
                    model.getWlayoutParams().width = model.getDm().widthPixels / 10 * 8;
                    model.getWlayoutParams().gravity = Gravity.CENTER;
                    model.getLoginView().invisibleMask();
                    model.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    model.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else if (BstConfig.getIsLandscape(model.getActivity()) == Orientation.Landscape) {
                    // Landscape swaps the ratios: with 2400 by 1080 pixels, the box is 1080 wide
                    // and 864 tall.
                    model.getWlayoutParams().height = model.getDm().heightPixels / 10 * 8;
                    model.getWlayoutParams().width = model.getDm().widthPixels / 20 * 9;
                    model.getWlayoutParams().gravity = Gravity.CENTER;
                    model.getLoginView().invisibleMask();
                    model.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    model.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        } else {
            model.getLoginView().visibleMask();
            model.getLoginView().invisibleText();
        }
        // Adding a view that is already attached makes WindowManager throw, so the previous root
        // layout must be removed before calling this again.
        model.getwManager().addView(model.getLoginView().getRootLayout(), model.getWlayoutParams());

    }
    /**
     * Shows the overlay only for a logged-in user. Otherwise it shows a toast and attaches
     * nothing. Any exception from the steps below, including from addView, is caught and dropped.
     */
    public static void presentPersonalInformation(ThemeUtilsModel model){
        model.setWlayoutParams(new WindowManager.LayoutParams());
        model.getWlayoutParams().gravity = Gravity.LEFT;
        model.getWlayoutParams().format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //P版本-异性屏
            model.getWlayoutParams().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        model.getWlayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // This flags word differs from the recharge one. Some portrait branches below overwrite it
        // again.
        model.getWlayoutParams().flags = 67437312;
        model.getWlayoutParams().width = BstConfig.getScreenWidth(model.getActivity());
        model.getWlayoutParams().height = BstConfig.setLoginScreenHeight(model.getActivity());
        try {
            if (!model.isLogin()) {
                Toast.makeText(model.getActivity(), "请先登录",
                        Toast.LENGTH_LONG).show();
            }else{
                // Engines 1 and 3 in landscape show the text and the mask, with immersive system
                // UI.
                if ((model.getEngineId() == 1 || model.getEngineId() == 3)&&(BstConfig.getIsLandscape(model.getActivity()) == Orientation.Landscape)) {
                    //横屏 显示文字，有遮罩层
                    model.getLoginView().visibleText();
                    model.getLoginView().visibleMask();
                    model.getLoginView().getRootLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    model.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // FILL_PARENT is the older name for MATCH_PARENT, so the width spans the
                    // window while the height keeps its default.
                    model.getWlayoutParams().width = WindowManager.LayoutParams.FILL_PARENT ;
                } else {
                    // Engine 2 in portrait goes full width and full height, with the top shown,
                    // mask2 hidden and the flags replaced.
                    if (model.getEngineId() == 2&&(BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait)) {
                            //竖屏 全屏
                            model.getLoginView().visibleTop();
                            model.getLoginView().invisibleMask2();
                            model.getWlayoutParams().flags = 201655040;
                            model.getLoginView().getRootLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            model.getWlayoutParams().width = model.getDm().widthPixels;
                            model.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                            model.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            model.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else if ((model.getEngineId() == 1||model.getEngineId() == 3)&&(BstConfig.getIsLandscape(model.getActivity()) == Orientation.Portrait)) {
                        //竖屏 全屏，无遮罩层
                        if (!model.isLogin()) {
                            model.getLoginView().invisibleTop();
                        } else {
                            model.getWlayoutParams().width = model.getDm().widthPixels;
                            model.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                            model.getLoginView().visibleTop();
                            model.getWlayoutParams().flags = 201655040;
                            model.getLoginView().getRootLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            model.getWlayoutParams().width = model.getDm().widthPixels;
                            model.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                            model.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            model.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                        // Engines 1 and 3 in portrait end with the mask hidden, whichever inner
                        // branch ran.
                        model.getLoginView().invisibleMask();
                    } else {
                        //有遮罩层
                        model.getLoginView().invisibleTop();
                        // Every other combination, such as engine 0 or engine 2 in landscape, gets
                        // the masked layout with the top and text hidden, at the default size.
                        model.getLoginView().invisibleText();
                        model.getLoginView().visibleMask();
                    }

                }
                model.getwManager().addView(model.getLoginView().getRootLayout(), model.getWlayoutParams());
            }

        }catch (Exception e){
            // The message is read but not used, so failures here leave no trace.
            e.getMessage();
        }
    }


}

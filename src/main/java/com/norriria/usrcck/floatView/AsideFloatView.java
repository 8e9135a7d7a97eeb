package com.norriria.usrcck.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 悬浮球：球图 + 边框图，可带角标
 */
public class AsideFloatView extends FrameLayout {
    private TextView badgeView;

    public AsideFloatView(Context context) {
        super(context);
        FloatViewConfig config = FloatViewConfig.getInstance();
        if (config.borderImage != null) {
            setBackground(new BitmapDrawable(getResources(), config.borderImage));
        }
        ImageView ball = new ImageView(context);
        ball.setImageBitmap(config.ballImage);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(ball, new LayoutParams(size, size));
    }

    /**
     * @param badge   角标，text 为显示的文字
     * @param gravity 1 靠右，0 靠左
     */
    public void addTextView(Activity activity, JSONObject badge, int gravity) {
        if (badgeView == null) {
            badgeView = new TextView(activity);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setTextSize(10);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(100);
            badgeView.setBackground(background);
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | (gravity == 1 ? Gravity.RIGHT : Gravity.LEFT)));
        }
        badgeView.setText(badge.optString("text"));
    }
}

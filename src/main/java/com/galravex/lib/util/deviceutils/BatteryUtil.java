package com.galravex.lib.util.deviceutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池温度（℃），监听系统电池广播
 */
public class BatteryUtil extends BroadcastReceiver {

    private final Context context;
    private float temperature;

    public BatteryUtil(Context context) {
        this.context = context.getApplicationContext();
        onReceive(this.context, this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        }
    }

    public float getTemperature() {
        return temperature;
    }

    public void unRegister() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.galravex.lib.util.deviceutils;

import android.os.Process;
import android.os.SystemClock;

/**
 * 本进程 CPU 使用率（%），按两次调用之间进程 CPU 时间占全部核心时间的比例
 */
public class CPUUtil {

    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastTime = SystemClock.elapsedRealtime();

    public synchronized float getCpuUsage() {
        long cpuTime = Process.getElapsedCpuTime();
        long time = SystemClock.elapsedRealtime();
        long elapsed = Math.max(1, time - lastTime) * Runtime.getRuntime().availableProcessors();
        float usage = Math.min(100f, (cpuTime - lastCpuTime) * 100f / elapsed);
        lastCpuTime = cpuTime;
        lastTime = time;
        return usage;
    }
}

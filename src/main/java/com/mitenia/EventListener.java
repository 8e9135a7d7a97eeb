package com.mitenia;

/**
 * 网络事件监听（由 APM 模块提供）
 */
public abstract class EventListener {

    public interface Factory {
    }
}

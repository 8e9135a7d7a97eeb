package net.rentarex;

import java.util.concurrent.Executor;

/**
 * 请求调度配置
 */
public class DispatchConfig {
    public Executor executor;
}

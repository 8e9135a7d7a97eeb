package net.rentarex;

/**
 * 一次请求: 异步执行, 结果交给回调
 */
public abstract class BaseCall {

    public abstract void enqueue(ResponseCallback callback);
}

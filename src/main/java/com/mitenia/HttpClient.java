package com.mitenia;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求执行：后台线程依次经过拦截器，最后由 HttpURLConnection 发出（走 JVM/系统的代理设置），结果回到主线程
 */
public class HttpClient {

    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "mitenia-http");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Interceptor> interceptors = new ArrayList<>();

    public HttpClient addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * 异步执行，2xx 回调 onResponse，其余状态码回调 onFailure(状态码)，网络异常回调 onFailure(0)
     */
    public void enqueue(final Request request, final CallBack callBack) {
        EXECUTOR.execute(() -> {
            Response response = null;
            Exception error = null;
            try {
                response = new RealChain(0, request).proceed(request);
            } catch (Exception e) {
                error = e;
            }
            if (callBack == null) return;
            final Response result = response;
            final Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == null) {
                    callBack.onFailure(0, null, failure);
                } else if (HttpUtil.isSucceedRequestWithCode(result.code)) {
                    callBack.onResponse(result);
                } else {
                    callBack.onFailure(result.code, result.body, null);
                }
            });
        });
    }

    private class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, request));
            }
            return execute(request);
        }
    }

    private static Response execute(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.httpUrl.toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.body.contentType());
                connection.setFixedLengthStreamingMode(request.body.contentLength());
                try (OutputStream out = connection.getOutputStream()) {
                    request.body.writeOrGetBody(out, true);
                }
            }
            Response response = new Response();
            response.code = connection.getResponseCode();
            InputStream in = response.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) body.write(buffer, 0, n);
                }
            }
            response.body = body.toString(StandardCharsets.UTF_8.name());
            return response;
        } finally {
            connection.disconnect();
        }
    }
}

package net.rentarex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 链的最后一环: 发出请求, 连接失败 (IOException) 时重试
 */
public class RetryInterceptor implements Interceptor {
    private static final int MAX_RETRY = 2;

    @Override
    public ChainResponse intercept(InterceptorChain chain) throws IOException {
        for (int retry = 0; ; retry++) {
            try {
                return execute(chain.request);
            } catch (IOException e) {
                if (retry >= MAX_RETRY) {
                    throw e;
                }
            }
        }
    }

    private static ChainResponse execute(RequestParams request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ChainResponse response = new ChainResponse();
            response.code = connection.getResponseCode();
            response.message = connection.getResponseMessage();
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    response.body = body.toString(StandardCharsets.UTF_8.name());
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}

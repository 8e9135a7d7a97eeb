package com.mitenia;

/**
 * 请求地址：scheme://host[:port]path[?query]
 */
public class HttpUrl {

    private String scheme = "";
    private String host = "";
    private int port = -1;
    private String path = "";
    private String query;

    /**
     * 解析地址，null 或 "" 得到各部分为空的地址
     */
    public static HttpUrl toHttpUrl(String url) {
        HttpUrl httpUrl = new HttpUrl();
        String rest = url == null ? "" : url.trim();
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            httpUrl.scheme = rest.substring(0, schemeEnd).toLowerCase();
            rest = rest.substring(schemeEnd + 3);
        }
        int queryStart = rest.indexOf('?');
        if (queryStart >= 0) {
            httpUrl.query = rest.substring(queryStart + 1);
            rest = rest.substring(0, queryStart);
        }
        int pathStart = rest.indexOf('/');
        String authority = pathStart < 0 ? rest : rest.substring(0, pathStart);
        httpUrl.path = pathStart < 0 ? "" : rest.substring(pathStart);
        int portStart = authority.lastIndexOf(':');
        httpUrl.host = portStart < 0 ? authority : authority.substring(0, portStart);
        httpUrl.port = portStart < 0 ? defaultPort(httpUrl.scheme) : Integer.parseInt(authority.substring(portStart + 1));
        return httpUrl;
    }

    private static int defaultPort(String scheme) {
        return "https".equals(scheme) ? 443 : "http".equals(scheme) ? 80 : -1;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return scheme + "://" + host + (port == defaultPort(scheme) ? "" : ":" + port) + path
                + (query == null ? "" : "?" + query);
    }

    private HttpUrl copy() {
        HttpUrl copy = new HttpUrl();
        copy.scheme = scheme;
        copy.host = host;
        copy.port = port;
        copy.path = path;
        copy.query = query;
        return copy;
    }

    public static class Builder {
        private final HttpUrl url;

        Builder(HttpUrl from) {
            url = from.copy();
        }

        public Builder scheme(String scheme) {
            url.scheme = scheme;
            return this;
        }

        public Builder host(String host) {
            url.host = host;
            return this;
        }

        public Builder port(int port) {
            url.port = port;
            return this;
        }

        public Builder path(String path) {
            url.path = path;
            return this;
        }

        public HttpUrl build() {
            return url.copy();
        }
    }
}

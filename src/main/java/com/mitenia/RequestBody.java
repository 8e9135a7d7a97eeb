/*
 * Holds an HTTP request body built through the nested Builder: a content type (plain UTF-8 text by
 * default), an optional byte payload and an optional insertion-ordered parameter map. The length
 * is worked out lazily: contentLength starts at -1, and writeOrGetBody fills it in from the byte
 * payload and can also stream those bytes. bodyString decodes the payload as UTF-8 for display and
 * caches the text.
 */
package com.mitenia;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBody {

    private String contentType;
    /**
     * -1 means "not yet computed", and it stays -1 when there is no byte payload, because
     * writeOrGetBody only sets it from bodyBytes.
     */
    protected long contentLength = -1L;
    protected Map<String , Object> paramsMap;
    protected String bodyString;
    protected byte[] bodyBytes;

    /**
     * The map and array references are taken from the builder, not copied. Parameters added to the
     * same builder after build also appear here if the map already existed. bodyString starts out
     * null.
     */
    protected RequestBody(Builder builder) {
        this.contentType = builder.contentType;
        this.paramsMap = builder.paramsMap;
        this.bodyBytes = builder.bodyBytes;
    }

    protected String contentType() {
        return this.contentType;
    }

    /**
     * Calls writeOrGetBody with write set to false only to fill in the length. With no payload the
     * result is still -1.
     */
    protected long contentLength() throws IOException {
        if (contentLength == -1) {
            writeOrGetBody(null, false);
        }
        return contentLength;
    }

    /**
     * Refreshes contentLength from bodyBytes whenever they are present. It writes and flushes only
     * when write is true, a stream is given and the payload is non-empty, so an empty array gives
     * a length of 0 and no write.
     */
    protected void writeOrGetBody(OutputStream stream, boolean write) throws IOException {
        if (bodyBytes != null){
            contentLength = bodyBytes.length;
        }
        if (write && stream != null && bodyBytes != null && bodyBytes.length != 0) {
            stream.write(bodyBytes);
            stream.flush();
        }
    }

    public String bodyString(){
        if (bodyBytes == null){
            try {
                writeOrGetBody( null, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With no bytes, returns whatever bodyString holds. The constructor never sets it, so it
        // stays null unless a subclass assigns it.
        if (bodyBytes == null) return bodyString;
        if (bodyString == null) {
            // The limit is 2,097,152 bytes. A 3,000,000-byte body gets a fixed notice instead of
            // decoded text. Either result is cached, so later changes to bodyBytes do not show up.
            final int size = 2 * 1024 * 1024; //2M
            if (bodyBytes.length <= size) {
                this.bodyString = new String(bodyBytes, StandardCharsets.UTF_8);
            } else {
                bodyString = "request body is more than " + "2M";
            }
        }
        return bodyString;
    }

    static public class Builder{
        protected Map<String , Object> paramsMap;
        protected byte[] bodyBytes;
        private String contentType = "text/plain; charset=UTF-8";

        public Builder() {
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Replaces any earlier payload, and passing null clears it.
         */
        public Builder addParameter(byte[] bodyBytes) {
            this.bodyBytes = bodyBytes;
            return this;
        }

        /**
         * A repeated key overwrites the earlier value but keeps its first position in the
         * LinkedHashMap.
         */
        public Builder addParameter(String key, Object value){
            HttpUtil.checkThrowNullPointException(key,"Params name is null");
            HttpUtil.checkThrowNullPointException(value,"Params value is null");
            if (paramsMap == null){
                paramsMap = new LinkedHashMap<>();
            }
            paramsMap.put(key,value);
            return this;
        }

        /**
         * Null or empty maps are rejected through HttpUtil before the map is created. The entries
         * are copied in, so the caller's map is not kept.
         */
        public Builder addParameter(Map<String, Object> params){
            if(params == null || params.isEmpty()){
                HttpUtil.throwNullPointException("Params is null or empty");
            }
            if (paramsMap == null){
                paramsMap = new LinkedHashMap<>();
            }
            paramsMap.putAll(params);
            return this;
        }

        public RequestBody build(){
            return new RequestBody(this);
        }
    }
}

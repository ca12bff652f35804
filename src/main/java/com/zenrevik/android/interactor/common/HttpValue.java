/*
 * Immutable carrier of request inputs (URL, optional token, optional JSON body and optional extra
 * headers), assembled through the nested Builder. Only the URL is required.
 */
package com.zenrevik.android.interactor.common;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Http value: url, token, jsonBody, headers
 */

public class HttpValue {
    private final String mUrl;
    private final String mToken;
    private final String mJsonBody;
    /**
     * The caller's map is stored by reference, so later changes to it show up in requests made
     * afterwards.
     */
    private final HashMap<String, String> mHeadersMap;

    private HttpValue(String url, String token, String jsonBody, HashMap<String, String> headersMap) {
        mUrl = url;
        mToken = token;
        mJsonBody = jsonBody;
        mHeadersMap = headersMap;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getToken() {
        return mToken;
    }

    public String getJsonBody() {
        return mJsonBody;
    }

    public HashMap<String, String> getHeadersMap() {
        return mHeadersMap;
    }

    public static class Builder {
        private String mUrl;
        private String mToken;
        private String mJsonBody;
        private HashMap<String, String> mHeadersMap;

        public Builder setUrl(@NonNull String url) {
            mUrl = url;
            return this;
        }

        public Builder setToken(@NonNull String token) {
            mToken = token;
            return this;
        }

        public Builder setJsonBody(String jsonBody) {
            mJsonBody = jsonBody;
            return this;
        }

        public Builder setHeadersMap(HashMap<String, String> headersMap) {
            mHeadersMap = headersMap;
            return this;
        }

        /**
         * Token, body and headers may all remain null; HttpPost and HttpPut reject a missing body
         * only when the request is being built.
         */
        public HttpValue build() {
            if (mUrl == null) {
                throw new RuntimeException("url must not be null");
            }
            return new HttpValue(mUrl, mToken, mJsonBody, mHeadersMap);
        }
    }

}

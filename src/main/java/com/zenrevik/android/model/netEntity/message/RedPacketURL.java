package com.zenrevik.android.model.netEntity.message;

/**
 * The answer to sending a red bag: uri is where the red bag is fetched from.
 */
public class RedPacketURL {
    private String uri;

    public String getUri() {
        return uri;
    }
}

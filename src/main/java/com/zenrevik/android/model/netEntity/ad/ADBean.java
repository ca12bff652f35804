package com.zenrevik.android.model.netEntity.ad;

/**
 * An advert pushed to the main screen: its image, how many seconds it stays, and the page it
 * opens when tapped.
 */
public class ADBean {
    private String image;
    private int keep;
    private String url;

    public String getImage() {
        return image;
    }

    public int getKeep() {
        return keep;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Pairs a feed string with a nested postDynamics; the two-argument constructor substitutes "{}"
 * for a null feed and, for a null back, a no-argument postDynamics whose fields are null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postFeedBack {
    public String feed;
    public postDynamics back;

    public postFeedBack() {
    }

    public postFeedBack(String feed, postDynamics back) {
        if (feed == null) {
            this.feed = "{}";
        } else {
            this.feed = feed;
        }
        if (back == null) {
            this.back = new postDynamics();
        } else {
            this.back = back;
        }
    }
}

/*
 * Wraps one user_icon string; a null argument leaves it at its default null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postUserImg {

    public String user_icon;

    public postUserImg() {}

    public postUserImg(String img) {
        if (img != null) {
            user_icon = img;
        }
    }
}

/*
 * Wraps one user_sex string; a null argument leaves it at its default null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postUserSex {
    public String user_sex;

    public postUserSex() {}

    public postUserSex(String sex) {
        if (sex != null) {
            user_sex = sex;
        }
    }
}

/*
 * Holds select and text; the two-argument constructor replaces a null argument with "{}" but keeps
 * an empty string, while the no-argument constructor leaves both null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postDynamics {

    public String select;
    public String text;

    public postDynamics() {
    }

    public postDynamics(String selectStr, String textStr) {
        if (selectStr == null) {
            this.select = "{}";
        } else {
            this.select = selectStr;
        }
        if (textStr == null) {
            this.text = "{}";
        } else {
            this.text = textStr;
        }
    }
}

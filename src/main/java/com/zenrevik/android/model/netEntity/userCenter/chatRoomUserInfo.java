/*
 * Holds four public fields about a chat room user, with no behaviour or validation.
 */
package com.zenrevik.android.model.netEntity.userCenter;

public class chatRoomUserInfo {
    public String icon;
    public int role;
    public String nickname;
    public int star;
}

/*
 * Holds a single public string, chatid, with no behaviour.
 */
package com.zenrevik.android.model.netEntity.tvInfo;

public class ChatRoomID {
	public String chatid;
}

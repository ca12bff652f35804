/*
 * Public-field holder for one chat account record, with every value kept as text and no parsing or
 * checks.
 */
package com.zenrevik.android.model.netEntity.userCenter;

public class emChatInfo {

        public String id;
        public String user_id;
        public String username;
        public String modified;
        public String password;
        public String nickname;
        public String uuid;
        public String type;
        public String active;
        public String created;
}

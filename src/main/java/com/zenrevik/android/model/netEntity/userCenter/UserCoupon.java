/*
 * Holds a user's coupons split into three groups, each group its own nested class with a text
 * count and a list of per-coupon records. The outer object only stores references to the three
 * groups: each getter hands back the stored object and each setter replaces it, with no copying,
 * validation or cross-checking. The three group classes have the same shape. Their record classes
 * differ only in the declared type of coupon_utime, which is String in the used group and Object
 * in the other two. All classes implement Serializable, so an instance can be written out as one
 * object graph as long as the list implementations are serializable too.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with all three groups null, and readers
 * must handle null until a setter has run. No serialVersionUID is declared, so the serialization
 * runtime derives one from the class shape, and any change to the fields alters it.
 */
public class UserCoupon  implements Serializable{


    /**
     * Each of the three fields has a different nested type, so a group object cannot be moved into
     * another slot without copying its data into the other type.
     */
    private UnusedBean unused;
    private UsedBean used;
    private ExpiredBean expired;

    /**
     * Returns the stored reference itself, so changes made through it, such as to its item list,
     * are seen by every holder of this UserCoupon.
     */
    public UnusedBean getUnused() {
        return unused;
    }

    /**
     * Accepts null and replaces the previous group outright; nothing is merged.
     */
    public void setUnused(UnusedBean unused) {
        this.unused = unused;
    }

    public UsedBean getUsed() {
        return used;
    }

    public void setUsed(UsedBean used) {
        this.used = used;
    }

    public ExpiredBean getExpired() {
        return expired;
    }

    public void setExpired(ExpiredBean expired) {
        this.expired = expired;
    }

    /**
     * Has the same layout as UsedBean and ExpiredBean, but the three are separate types, so code
     * written for one does not accept the others.
     */
    public static class UnusedBean  implements Serializable{

        /**
         * Kept as text and never compared with items.size() here, so the count and the list can
         * disagree; parse it before doing arithmetic, since Integer.parseInt throws
         * NumberFormatException on anything but a plain integer.
         */
        private String total;
        /**
         * May be null, empty or hold duplicates; nothing here checks for any of these.
         */
        private List<ItemsBean> items;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Hands out the live list, not a copy, so adding or removing items through it changes this
         * group.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Its name clashes with the record classes nested in UsedBean and ExpiredBean, so outside
         * code must qualify it as UnusedBean.ItemsBean, and a List of one cannot be assigned to a
         * List of another even though the fields match.
         */
        public static class ItemsBean  implements Serializable{

            private String id;
            private String user_id;
            private String coupon_ctime;
            /**
             * Declared as Object here and in ExpiredBean but as String in UsedBean, so code that
             * reads it must check the runtime type before casting.
             */
            private Object coupon_utime;
            private String coupon_no;
            private String coupon_amount;
            private String coupon_exp;
            private String coupon_class;
            private String coupon_status;
            private String coupon_from;
            private String limit_amount;
            /**
             * limit_store and limit_party are plain Object and hold whatever value was set;
             * callers must test the type before use, and null means nothing was stored.
             */
            private Object limit_store;
            private Object limit_party;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getCoupon_ctime() {
                return coupon_ctime;
            }

            public void setCoupon_ctime(String coupon_ctime) {
                this.coupon_ctime = coupon_ctime;
            }

            /**
             * Returns Object, so a caller wanting text has to check instanceof String or use
             * String.valueOf, which turns null into the text null.
             */
            public Object getCoupon_utime() {
                return coupon_utime;
            }

            public void setCoupon_utime(Object coupon_utime) {
                this.coupon_utime = coupon_utime;
            }

            public String getCoupon_no() {
                return coupon_no;
            }

            public void setCoupon_no(String coupon_no) {
                this.coupon_no = coupon_no;
            }

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public void setCoupon_amount(String coupon_amount) {
                this.coupon_amount = coupon_amount;
            }

            public String getCoupon_exp() {
                return coupon_exp;
            }

            public void setCoupon_exp(String coupon_exp) {
                this.coupon_exp = coupon_exp;
            }

            public String getCoupon_class() {
                return coupon_class;
            }

            public void setCoupon_class(String coupon_class) {
                this.coupon_class = coupon_class;
            }

            public String getCoupon_status() {
                return coupon_status;
            }

            public void setCoupon_status(String coupon_status) {
                this.coupon_status = coupon_status;
            }

            public String getCoupon_from() {
                return coupon_from;
            }

            public void setCoupon_from(String coupon_from) {
                this.coupon_from = coupon_from;
            }

            public String getLimit_amount() {
                return limit_amount;
            }

            public void setLimit_amount(String limit_amount) {
                this.limit_amount = limit_amount;
            }

            public Object getLimit_store() {
                return limit_store;
            }

            public void setLimit_store(Object limit_store) {
                this.limit_store = limit_store;
            }

            public Object getLimit_party() {
                return limit_party;
            }

            public void setLimit_party(Object limit_party) {
                this.limit_party = limit_party;
            }
        }
    }

    /**
     * Same shape as UnusedBean; the only difference is in its record class, where coupon_utime is
     * typed String.
     */
    public static class UsedBean implements Serializable {

        /**
         * As with UnusedBean.total, this is a string that is not derived from the item list.
         */
        private String total;
        private List<ItemsBean> items;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Record type for the used group; moving a record here from another group means building a
         * new instance, copying each field and converting coupon_utime to a String.
         */
        public static class ItemsBean implements Serializable {

            private String id;
            private String user_id;
            private String coupon_ctime;
            /**
             * The only String-typed coupon_utime among the three record classes, so code shared
             * across groups cannot treat this field the same way without converting it.
             */
            private String coupon_utime;
            private String coupon_no;
            private String coupon_amount;
            private String coupon_exp;
            private String coupon_class;
            private String coupon_status;
            private String coupon_from;
            private String limit_amount;
            private Object limit_store;
            private Object limit_party;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getCoupon_ctime() {
                return coupon_ctime;
            }

            public void setCoupon_ctime(String coupon_ctime) {
                this.coupon_ctime = coupon_ctime;
            }

            /**
             * Returns String rather than Object, so changing its type would break callers that
             * assign it to a String variable.
             */
            public String getCoupon_utime() {
                return coupon_utime;
            }

            public void setCoupon_utime(String coupon_utime) {
                this.coupon_utime = coupon_utime;
            }

            public String getCoupon_no() {
                return coupon_no;
            }

            public void setCoupon_no(String coupon_no) {
                this.coupon_no = coupon_no;
            }

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public void setCoupon_amount(String coupon_amount) {
                this.coupon_amount = coupon_amount;
            }

            public String getCoupon_exp() {
                return coupon_exp;
            }

            public void setCoupon_exp(String coupon_exp) {
                this.coupon_exp = coupon_exp;
            }

            public String getCoupon_class() {
                return coupon_class;
            }

            public void setCoupon_class(String coupon_class) {
                this.coupon_class = coupon_class;
            }

            public String getCoupon_status() {
                return coupon_status;
            }

            public void setCoupon_status(String coupon_status) {
                this.coupon_status = coupon_status;
            }

            public String getCoupon_from() {
                return coupon_from;
            }

            public void setCoupon_from(String coupon_from) {
                this.coupon_from = coupon_from;
            }

            public String getLimit_amount() {
                return limit_amount;
            }

            public void setLimit_amount(String limit_amount) {
                this.limit_amount = limit_amount;
            }

            public Object getLimit_store() {
                return limit_store;
            }

            public void setLimit_store(Object limit_store) {
                this.limit_store = limit_store;
            }

            public Object getLimit_party() {
                return limit_party;
            }

            public void setLimit_party(Object limit_party) {
                this.limit_party = limit_party;
            }
        }
    }

    /**
     * Third group, with the same structure as UnusedBean, including an Object-typed coupon_utime
     * in its records.
     */
    public static class ExpiredBean implements Serializable {

        private String total;
        private List<ItemsBean> items;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Matches UnusedBean.ItemsBean field for field, yet the two are unrelated types for
         * assignment and casting.
         */
        public static class ItemsBean implements Serializable {

            private String id;
            private String user_id;
            private String coupon_ctime;
            /**
             * Object-typed, as in the unused group.
             */
            private Object coupon_utime;
            private String coupon_no;
            private String coupon_amount;
            private String coupon_exp;
            private String coupon_class;
            private String coupon_status;
            private String coupon_from;
            private String limit_amount;
            private Object limit_store;
            private Object limit_party;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getCoupon_ctime() {
                return coupon_ctime;
            }

            public void setCoupon_ctime(String coupon_ctime) {
                this.coupon_ctime = coupon_ctime;
            }

            public Object getCoupon_utime() {
                return coupon_utime;
            }

            public void setCoupon_utime(Object coupon_utime) {
                this.coupon_utime = coupon_utime;
            }

            public String getCoupon_no() {
                return coupon_no;
            }

            public void setCoupon_no(String coupon_no) {
                this.coupon_no = coupon_no;
            }

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public void setCoupon_amount(String coupon_amount) {
                this.coupon_amount = coupon_amount;
            }

            public String getCoupon_exp() {
                return coupon_exp;
            }

            public void setCoupon_exp(String coupon_exp) {
                this.coupon_exp = coupon_exp;
            }

            public String getCoupon_class() {
                return coupon_class;
            }

            public void setCoupon_class(String coupon_class) {
                this.coupon_class = coupon_class;
            }

            public String getCoupon_status() {
                return coupon_status;
            }

            public void setCoupon_status(String coupon_status) {
                this.coupon_status = coupon_status;
            }

            public String getCoupon_from() {
                return coupon_from;
            }

            public void setCoupon_from(String coupon_from) {
                this.coupon_from = coupon_from;
            }

            public String getLimit_amount() {
                return limit_amount;
            }

            public void setLimit_amount(String limit_amount) {
                this.limit_amount = limit_amount;
            }

            public Object getLimit_store() {
                return limit_store;
            }

            /**
             * As with the other Object fields, any value is stored unchanged, and a later reader
             * gets back exactly that reference.
             */
            public void setLimit_store(Object limit_store) {
                this.limit_store = limit_store;
            }

            public Object getLimit_party() {
                return limit_party;
            }

            public void setLimit_party(Object limit_party) {
                this.limit_party = limit_party;
            }
        }
    }
}

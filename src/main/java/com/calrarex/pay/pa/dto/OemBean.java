/*
 * Groups three independent record types, OemOemBean, OemGameBean and OemDetailBean, which the
 * OemData classes hold as list entries, game summaries and detail payloads. The outer class has no
 * members of its own and serves only as a namespace. Each nested class stores strings and flags
 * behind setters and getters with no validation. Several pairs of differently named accessors read
 * or write the same field, so a value set through one name is visible through the other.
 */
package com.calrarex.pay.pa.dto;

public class OemBean {


    /**
     * One entry in the oem_arr lists of OemData. oem_id and surplus_count each have two setter
     * names and two getter names that share the one field.
     */
    public static class OemOemBean {

        private String oem_id;
        private String cdk_id;
        private String oem_name;
        private String oem_title;
        private String oem_type;
        private String oem_icon;
        private String oem_end_time;
        /**
         * Kept as a String although named a count, so no arithmetic happens here; setSurplus_count
         * and setSurplus_amount both write it.
         */
        private String surplus_count;
        private String land_page_url;
        private String cdk_code;
        /**
         * expire and receive default to false until their setters run.
         */
        private boolean expire;
        private boolean receive;

        public void setOem_id(String oem_id) {
            this.oem_id = oem_id;
        }


        public void setSurplus_count(String surplus_count) {
            this.surplus_count = surplus_count;
        }

        public void setLand_page_url(String land_page_url) {
            this.land_page_url = land_page_url;
        }

        /**
         * Writes the same oem_id as setOem_id, and whichever is called last wins. For example,
         * setOem_id("a") then setOemId("b") leaves getOem_id returning "b".
         */
        public void setOemId(String oemId) {
            this.oem_id = oemId;
        }


        public void setCdk_id(String cdk_id) {
            this.cdk_id = cdk_id;
        }

        public void setOem_icon(String oem_icon) {
            this.oem_icon = oem_icon;
        }

        public void setOem_name(String oem_name) {
            this.oem_name = oem_name;
        }

        public void setOem_title(String oem_title) {
            this.oem_title = oem_title;
        }

        public void setOem_type(String oem_type) {
            this.oem_type = oem_type;
        }

        /**
         * Despite the amount name, this stores into surplus_count, so getSurplus_count and
         * getSurplus_amount return the value from either setter.
         */
        public void setSurplus_amount(String surplus_amount) {
            this.surplus_count = surplus_amount;
        }


        public void setReceive(boolean receive) {
            this.receive = receive;
        }

        public void setOem_end_time(String oem_end_time) {
            this.oem_end_time = oem_end_time;
        }

        public void setExpire(boolean expire) {
            this.expire = expire;
        }

        public void setCdk_code(String cdk_code) {
            this.cdk_code = cdk_code;
        }

        public String getCdk_code() {
            return cdk_code;
        }

        public String getCdk_id() {
            return cdk_id;
        }

        public String getLand_page_url() {
            return land_page_url;
        }

        /**
         * Returns the same field as getOem_id.
         */
        public String getOemId() {
            return oem_id;
        }


        public String getOem_end_time() {
            return oem_end_time;
        }

        public String getOem_icon() {
            return oem_icon;
        }

        public String getOem_id() {
            return oem_id;
        }

        public String getOem_name() {
            return oem_name;
        }

        public String getOem_title() {
            return oem_title;
        }

        public String getOem_type() {
            return oem_type;
        }

        /**
         * Reads surplus_count, exactly as getSurplus_count does.
         */
        public String getSurplus_amount() {
            return surplus_count;
        }

        public String getSurplus_count() {
            return surplus_count;
        }

        public boolean isExpire() {
            return expire;
        }

        public boolean isReceive() {
            return receive;
        }
    }

    /**
     * A per-game summary of an icon, a name and three counts, all held as Strings. The OemData
     * payloads store one of these as game_arr.
     */
    public static class OemGameBean {

        private String game_icon;
        private String game_name;
        private String oem_count;
        private String new_add_oem_count;
        private String my_gift_count;

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setOem_count(String oem_count) {
            this.oem_count = oem_count;
        }

        public void setNew_add_oem_count(String new_add_oem_count) {
            this.new_add_oem_count = new_add_oem_count;
        }

        /**
         * The only setter for my_gift_count; it is paired with getMyGiftCount.
         */
        public void setMyGiftCount(String myGiftCount) {
            this.my_gift_count = myGiftCount;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getMyGiftCount() {
            return my_gift_count;
        }

        public String getNew_add_oem_count() {
            return new_add_oem_count;
        }

        public String getOem_count() {
            return oem_count;
        }
    }

    /**
     * Detail payload for one entry, carried as user_info in OemGetOemDetailData. It reaches two
     * fields under accessors with other names: setId and getId for oem_id, and setMy_oem and
     * getMy_oem for my_gift_count.
     */
    public static class OemDetailBean {

        private String oem_id;
        private String oem_name;
        private String oem_title;
        private String oem_type;
        private String oem_icon;
        private String oem_end_time;
        private String url;
        private String my_gift_count;
        /**
         * Defaults to false until setReceive is called.
         */
        private boolean receive;
        /**
         * A String written only through setSurplusCount and read through getSurplusCount.
         */
        private String surplus_count;
        /**
         * Kept as a String like the other count-like fields; no parsing is done.
         */
        private String papa_money_num;
        private String cdk_code;
        private String oem_use_method;
        private String oem_content;

        public void setSurplusCount(String surplusCount) {
            this.surplus_count = surplusCount;
        }

        public void setReceive(boolean receive) {
            this.receive = receive;
        }

        public void setCdk_code(String cdk_code) {
            this.cdk_code = cdk_code;
        }

        public void setOem_name(String oem_name) {
            this.oem_name = oem_name;
        }

        public void setOem_title(String oem_title) {
            this.oem_title = oem_title;
        }

        public void setOem_type(String oem_type) {
            this.oem_type = oem_type;
        }

        public void setOem_content(String oem_content) {
            this.oem_content = oem_content;
        }

        public void setOem_use_method(String oem_use_method) {
            this.oem_use_method = oem_use_method;
        }

        public void setOem_icon(String oem_icon) {
            this.oem_icon = oem_icon;
        }

        public void setOem_end_time(String oem_end_time) {
            this.oem_end_time = oem_end_time;
        }

        /**
         * Writes oem_id. There is no setOem_id in this class, so this is the only setter for that
         * field.
         */
        public void setId(String id) {
            this.oem_id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public void setPapa_money_num(String papa_money_num) {
            this.papa_money_num = papa_money_num;
        }


        /**
         * Stores into my_gift_count, which getMy_oem reads back.
         */
        public void setMy_oem(String my_oem) {
            this.my_gift_count = my_oem;
        }

        public String getCdk_code() {
            return cdk_code;
        }

        public String getId() {
            return oem_id;
        }

        public String getMy_oem() {
            return my_gift_count;
        }

        public String getOem_content() {
            return oem_content;
        }

        public String getOem_end_time() {
            return oem_end_time;
        }

        public String getOem_icon() {
            return oem_icon;
        }

        public String getOem_name() {
            return oem_name;
        }
        public String getOem_title() {
            return oem_title;
        }
        public String getOem_type() {
            return oem_type;
        }
        public String getOem_use_method() {
            return oem_use_method;
        }
        public String getPapa_money_num() {
            return papa_money_num;
        }
        public String getSurplusCount() {
            return surplus_count;
        }
        public String getUrl() {
            return url;
        }
        /**
         * Reads receive, which is false unless setReceive(true) was called.
         */
        public boolean isReceive() {
            return receive;
        }

    }
}

/*
 * Defines a base result with an error message and a success value, plus nested subclasses that
 * each add a typed user_info payload built from OemBean records. OemGetOmeByGameIdData and
 * OemMyOemListData wrap a list of OemOemBean and one OemGameBean; the second exposes its list
 * through my_oem_list accessors. OemGetOemDetailData wraps one OemDetailBean, OemReceiveCdkData
 * wraps an id, code and count, and OemDelCdkData adds nothing.
 */
package com.calrarex.pay.pa.dto;

import java.util.List;

public class OemData {

    protected String error_msg;
    /**
     * Unlike LoginResponseData and MobileResponse, is_success is a String here, so it is null
     * until set and must be compared as text.
     */
    protected String is_success;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getIs_success() {
        return is_success;
    }


    /**
     * Adds nothing to OemData; it carries only the inherited error message and success value.
     */
    public static class OemDelCdkData extends OemData {
    }

    public static class OemGetOmeByGameIdData extends OemData {
        private OemGetOmeByGameIdUserInfoData user_info;

        public void setUser_info(OemGetOmeByGameIdUserInfoData user_info) {
            this.user_info = user_info;
        }

        public OemGetOmeByGameIdUserInfoData getUser_info() {
            return user_info;
        }
    }

    public static class OemGetOmeByGameIdUserInfoData {

        private List<OemBean.OemOemBean> oem_arr;
        /**
         * Despite the arr suffix, this holds a single OemGameBean, not a list.
         */
        private OemBean.OemGameBean game_arr;

        public void setOem_arr(List<OemBean.OemOemBean> oem_arr) {
            this.oem_arr = oem_arr;
        }


        public void setGame_arr(OemBean.OemGameBean game_arr) {
            this.game_arr = game_arr;
        }

        public List<OemBean.OemOemBean> getOem_arr() {
            return oem_arr;
        }

        public OemBean.OemGameBean getGame_arr() {
            return game_arr;
        }
    }

    public static class OemMyOemListData extends OemData {

        private OemMyOemListUserInfoData user_info;

        public void setUser_info(OemMyOemListUserInfoData user_info) {
            this.user_info = user_info;
        }

        public OemMyOemListUserInfoData getUser_info() {
            return user_info;
        }
    }

    public static class OemMyOemListUserInfoData {

        private List<OemBean.OemOemBean> oem_arr;
        private OemBean.OemGameBean game_arr;

        /**
         * The setter and getter use the my_oem_list name but store into oem_arr, so the accessor
         * names and the field name differ.
         */
        public void setMy_oem_list(List<OemBean.OemOemBean> my_oem_list) {
            this.oem_arr = my_oem_list;
        }

        public void setGame_arr(OemBean.OemGameBean game_arr) {
            this.game_arr = game_arr;
        }

        public List<OemBean.OemOemBean> getMy_oem_list() {
            return oem_arr;
        }

        public OemBean.OemGameBean getGame_arr() {
            return game_arr;
        }
    }

    /**
     * Wraps a single OemDetailBean as user_info rather than a list.
     */
    public static class OemGetOemDetailData extends OemData {

        private OemBean.OemDetailBean user_info;

        public void setUser_info(OemBean.OemDetailBean user_info) {
            this.user_info = user_info;
        }

        public OemBean.OemDetailBean getUser_info() {
            return user_info;
        }
    }

    public static class OemReceiveCdkData extends OemData {
        private OemReceiveCdkUserInfoData user_info;

        public void setUser_info(OemReceiveCdkUserInfoData user_info) {
            this.user_info = user_info;
        }

        public OemReceiveCdkUserInfoData getUser_info() {
            return user_info;
        }
    }

    /**
     * Extends OemData, so this payload has its own error_msg and is_success accessors, separate
     * from those of the enclosing OemReceiveCdkData.
     */
    public static class OemReceiveCdkUserInfoData extends OemData {
        private String id;
        private String cdk_code;
        /**
         * Camel case field, unlike the snake case surplus_count in OemBean; held as a String.
         */
        private String surplusCount;

        public void setSurplusCount(String surplusCount) {
            this.surplusCount = surplusCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCdk_code(String cdk_code) {
            this.cdk_code = cdk_code;
        }

        public String getCdk_code() {
            return cdk_code;
        }

        public String getId() {
            return id;
        }

        public String getSurplusCount() {
            return surplusCount;
        }
    }
}

/*
 * Holds a reply with a success flag, an error message and a nested MobileBean that carries a
 * mobile value and a verify code, matching the key sample in the class comment.
 */
package com.calrarex.pay.pa.dto;

public class MobileResponse {

    /**
     * error_msg :
     * is_success : true
     * user_info : {"verify_code":"","mobile":""}
     */

    private String error_msg;
    private MobileBean user_info;
    /**
     * Defaults to false until setIs_success is called.
     */
    private boolean is_success;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setUser_info(MobileBean user_info) {
        this.user_info = user_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public MobileBean getUser_info() {
        return user_info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    /**
     * Static nested, so it can be created without a MobileResponse instance. Both of its fields
     * are plain Strings with no checks.
     */
    public static class MobileBean {
        /**
         * verify_code :
         * mobile :
         */

        private String verify_code;
        private String mobile;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }

        public String getMobile() {
            return mobile;
        }

        public String getVerify_code() {
            return verify_code;
        }
    }
}

/*
 * Pairs a login flag with an AccountBean. hasLogin starts false and accountBean starts null, and
 * neither setter checks that the two agree.
 */
package com.calrarex.pay.pa.dto;

public class WebAccountDataBean {

    private boolean hasLogin;
    private AccountBean  accountBean;

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }


    public boolean isHasLogin() {
        return hasLogin;
    }
}

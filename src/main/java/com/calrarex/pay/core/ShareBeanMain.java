package com.calrarex.pay.core;

/**
 * Holds a single ShareBean. Either constructor may leave it null.
 */
public class ShareBeanMain {
    private ShareBean share;

    public ShareBeanMain() {
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public ShareBeanMain(ShareBean share) {
        this.share = share;
    }

    public ShareBean getShare() {
        return share;
    }
}

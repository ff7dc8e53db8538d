package com.calrarex.pay.pa.dto;

/**
 * Forum banner types; no member of them is read yet.
 */
public class ForumBannerBean {

    public static class ForumBannerMessagesData {
    }

    public static class ForumBannerDataBannerCellBean {
    }
}

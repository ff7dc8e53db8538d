/*
 * Namespace for two forum banner types that have no fields.
 */
package com.calrarex.pay.pa.dto;

/**
 * Forum banner types.
 */
public class ForumBannerBean {

    public static class ForumBannerMessagesData {
    }

    public static class ForumBannerDataBannerCellBean {
    }
}

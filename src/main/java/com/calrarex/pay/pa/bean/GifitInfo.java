package com.calrarex.pay.pa.bean;

import java.util.List;

/**
 * A welfare gift: its icon and name, and the items it holds.
 */
public class GifitInfo {

    private String icon;
    private String name;
    private List<GiftItem> list;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<GiftItem> getList() {
        return list;
    }

    public static class GiftItem {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}

package com.calrarex.pay.adapter;

/**
 * One bank of the union-pay list: its drawable and name.
 */
public class UnionItem {

    private int resourceId;
    private String name;

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }
}

/*
 * Plain holder that the game fills for one payment. Amounts, ids and names are strings;
 * PA_OPEN_UID is the one int field.
 */
package com.calrarex.pay.pa.business;

/**
 * The game's arguments of one payment.
 */
public class PaayArg {
    public String APP_NAME;
    public String APP_ORDER_ID;
    public String GAME_SERVER;
    public String APP_USER_ID;
    public String APP_USER_NAME;
    public String MONEY_AMOUNT;
    public String NOTIFY_URI;
    public String PRODUCT_ID;
    public String PRODUCT_NAME;
    public String APP_EXT1;
    public String APP_EXT2;
    public int PA_OPEN_UID;
}

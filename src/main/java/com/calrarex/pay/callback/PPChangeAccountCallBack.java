package com.calrarex.pay.callback;

/**
 * The game's listener for a change of account, kept by PPayCenter.initChangAccountCallback.
 */
public interface PPChangeAccountCallBack {
}

package com.calrarex.pay.callback;

/**
 * The game's listener for a change of account; it is only stored so far.
 */
public interface PPChangeAccountCallBack {
}

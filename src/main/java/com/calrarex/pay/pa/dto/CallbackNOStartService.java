package com.calrarex.pay.pa.dto;

/**
 * Told when a pay dialog leaves the screen for another page, so the float window is not restarted.
 */
public interface CallbackNOStartService {
    void noStartService();
}

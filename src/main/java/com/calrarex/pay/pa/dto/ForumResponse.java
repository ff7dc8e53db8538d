package com.calrarex.pay.pa.dto;

/**
 * Reply wrapper of the forum calls; the same {error, data} shape as the gift calls.
 */
public class ForumResponse<E> extends OemResponse<E> {
}

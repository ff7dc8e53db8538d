package com.calrarex.pay.pa.dto;

/**
 * The user part of the device-check reply (ImeiBackMainBean); no member of it is read.
 */
public class ImeiBackBean {
}

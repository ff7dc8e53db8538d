package com.calrarex.pay.pa.dto;

/**
 * The user part of the device-check reply (ImeiBackMainBean).
 */
public class ImeiBackBean {
}

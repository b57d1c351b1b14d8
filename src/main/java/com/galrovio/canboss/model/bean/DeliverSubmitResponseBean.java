package com.galrovio.canboss.model.bean;

/**
 * The answer to a delivery; the screen only needs to know it came.
 */
public class DeliverSubmitResponseBean {
}

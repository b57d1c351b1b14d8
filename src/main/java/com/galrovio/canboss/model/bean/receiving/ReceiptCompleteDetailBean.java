package com.galrovio.canboss.model.bean.receiving;

/**
 * A completed receipt as the examination screen's callback names it; the screen reads none of its
 * contents.
 */
public class ReceiptCompleteDetailBean {
}

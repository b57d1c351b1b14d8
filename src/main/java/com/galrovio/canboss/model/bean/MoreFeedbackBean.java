package com.galrovio.canboss.model.bean;

/**
 * The answer to a sent feedback. The feedback screen only checks that an answer came.
 */
public class MoreFeedbackBean {
}

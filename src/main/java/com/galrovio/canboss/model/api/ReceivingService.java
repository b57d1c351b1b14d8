package com.galrovio.canboss.model.api;

/**
 * Receiving goods: examination, certificates and replenishment.
 */
public interface ReceivingService {
}

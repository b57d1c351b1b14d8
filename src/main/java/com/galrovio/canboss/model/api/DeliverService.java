package com.galrovio.canboss.model.api;

/**
 * Deliveries from the warehouse to the stalls and their returns.
 */
public interface DeliverService {
}

package com.galrovio.canboss.model.api;

/**
 * Returns of goods to suppliers.
 */
public interface ReturnService {
}

package com.galrovio.canboss.model.api;

/**
 * Revenue reports.
 */
public interface RevenueService {
}

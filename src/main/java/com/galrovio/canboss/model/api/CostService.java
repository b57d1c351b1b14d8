package com.galrovio.canboss.model.api;

/**
 * Cost reports: gross margin, purchase rates, profit and loss.
 */
public interface CostService {
}

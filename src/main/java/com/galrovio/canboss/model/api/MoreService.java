package com.galrovio.canboss.model.api;

/**
 * The More tab: feedback, password change, meal-time account and receipts.
 */
public interface MoreService {
}

package com.galrovio.canboss.model.api;

/**
 * Expense reports.
 */
public interface ExpenseService {
}

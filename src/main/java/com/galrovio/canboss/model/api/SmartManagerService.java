package com.galrovio.canboss.model.api;

/**
 * Smart management: profit manager, serving speed and change notices.
 */
public interface SmartManagerService {
}

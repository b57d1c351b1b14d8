package com.galrovio.canboss.model.event;

/**
 * EventBus event addressed to the More tab.
 */
public class IsMoreFragmentEvent {
}

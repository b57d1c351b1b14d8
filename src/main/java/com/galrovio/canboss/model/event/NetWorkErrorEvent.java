package com.galrovio.canboss.model.event;

/**
 * EventBus event for a failed network connection.
 */
public class NetWorkErrorEvent {
}

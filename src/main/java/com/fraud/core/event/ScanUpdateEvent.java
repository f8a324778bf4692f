package com.fraud.core.event;

/**
 * EventBus event: the scan records changed.
 */
public class ScanUpdateEvent {
}

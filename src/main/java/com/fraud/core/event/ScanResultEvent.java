package com.fraud.core.event;

/**
 * EventBus event: a scan finished, with the goal of its risk card and its check type.
 */
public class ScanResultEvent {
    public int goal;
    public int checkType;

    public ScanResultEvent(int goal, int checkType) {
        this.goal = goal;
        this.checkType = checkType;
    }
}

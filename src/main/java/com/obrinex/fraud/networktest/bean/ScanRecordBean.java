package com.obrinex.fraud.networktest.bean;

/**
 * Last scan of one scan type, kept in the preferences as JSON.
 */
public class ScanRecordBean {
    public int scanType;
    /**
     * Milliseconds since the epoch; 0 if never scanned.
     */
    public long scanTime;
    public int goal;

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    /**
     * Whole hours since the scan, truncated: 90 minutes gives 1.
     */
    public int getIntervalHour() {
        return (int) Math.abs((System.currentTimeMillis() - scanTime) / (1000 * 60 * 60));
    }
}

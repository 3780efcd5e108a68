/*
 * Per-status order counters, one String per bucket, held by Data.count_obj and accessed through
 * plain getters and setters. The values stay as text, so a caller must parse each one before
 * adding or comparing. A bucket that was never set reads as null, not 0.
 */
package com.dorronor.shbstaff.model;

public class CountArray {
    /**
     * The six buckets are independent, and nothing here keeps them adding up to any total.
     */
    private String finished;
    private String history;
    private String refund;
    private String wait_complete;
    private String wait_pei;
    private String wait_qiang;
    private String assign;
    private String transfer;

    public String getFinished() {
        return finished;
    }

    public String getHistory() {
        return history;
    }

    public String getRefund() {
        return refund;
    }

    public String getWait_complete() {
        return wait_complete;
    }

    public String getWait_pei() {
        return wait_pei;
    }

    public String getWait_qiang() {
        return wait_qiang;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setWait_complete(String wait_complete) {
        this.wait_complete = wait_complete;
    }

    public void setWait_pei(String wait_pei) {
        this.wait_pei = wait_pei;
    }

    public void setWait_qiang(String wait_qiang) {
        this.wait_qiang = wait_qiang;
    }
}

/*
 * Read-only record of one insurance policy: its number and name, the order number it belongs to,
 * start and end times as long values, and the premium as a double.
 */
package com.belranor.qmcs.model;

/**
 * 保险单: one policy of the rider, as selectInsuranceByTransmiterID lists it.
 */
public class Policy {

    private String policyNo;
    private String policyName;
    private String orderNo;
    private long startTime;
    private long endTime;
    private double premium;

    public String getPolicyNo() {
        return policyNo;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getPremium() {
        return premium;
    }
}

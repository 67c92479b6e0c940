/*
 * Plain mutable holder for one displayed probe table row. srNo is a primitive int that defaults to
 * 0, while result and range are text, so comparing a result with its range means parsing both.
 */
package com.dranovan.soiltest.ui.soilapp.tables;

/**
 * One row of the probe table: serial number, parameter, unit, result and normal range.
 */
public class ProbeData {
    private int srNo;
    private String parameter;
    private String unit;
    private String result;
    /**
     * The range is one string, not separate lower and upper bounds.
     */
    private String range;

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}

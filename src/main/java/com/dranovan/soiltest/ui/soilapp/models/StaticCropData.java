/*
 * Plain mutable holder whose requirement values are text. ViewResultCropAdapter parses N, P, K, PH
 * and EC with Double.parseDouble, so each must hold a plain decimal number or binding throws.
 */
package com.dranovan.soiltest.ui.soilapp.models;

/**
 * A crop's requirements (N, P, K, PH, EC) as listed by CropUtils.
 */
public class StaticCropData {
    /**
     * Shown as each adapter row's title, unparsed.
     */
    private String cropName;
    private String N;
    private String P;
    private String K;
    private String PH;
    private String EC;

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getN() {
        return N;
    }

    public void setN(String n) {
        N = n;
    }

    public String getP() {
        return P;
    }

    public void setP(String p) {
        P = p;
    }

    public String getK() {
        return K;
    }

    public void setK(String k) {
        K = k;
    }

    public String getPH() {
        return PH;
    }

    public void setPH(String PH) {
        this.PH = PH;
    }

    public String getEC() {
        return EC;
    }

    public void setEC(String EC) {
        this.EC = EC;
    }
}

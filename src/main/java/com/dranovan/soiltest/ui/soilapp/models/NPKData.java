/*
 * Plain mutable holder. Both fields are text, start null, and are parsed or formatted by callers.
 */
package com.dranovan.soiltest.ui.soilapp.models;

/**
 * One NPK card: a reading's name and value.
 */
public class NPKData {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

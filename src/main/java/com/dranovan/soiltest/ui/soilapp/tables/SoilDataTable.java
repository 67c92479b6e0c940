package com.dranovan.soiltest.ui.soilapp.tables;

/**
 * One row of the SoilDataTable table (see AppDatabase_Impl and SoilDao_Impl): a JSON text of
 * readings or recommendations, stored under its row id.
 */
public class SoilDataTable {
    private Integer _id;
    private String Data;
    private String Location;
    private String nextCrop;

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getNextCrop() {
        return nextCrop;
    }

    public void setNextCrop(String nextCrop) {
        this.nextCrop = nextCrop;
    }
}

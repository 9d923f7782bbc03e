/*
 * Mutable holder of a district's id and name, both kept as text; unset fields stay null, since the
 * setters store whatever they are given.
 */
package cn.gz.iletao.model;

/**
 * A business district as listed by the "/api/ble" service.
 */
public class DistrictinfoBean {

    private String _districtID;
    private String _district_name;

    public String get_districtID() {
        return _districtID;
    }

    public void set_districtID(String _districtID) {
        this._districtID = _districtID;
    }

    public String get_district_name() {
        return _district_name;
    }

    public void set_district_name(String _district_name) {
        this._district_name = _district_name;
    }
}

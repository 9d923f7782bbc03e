/*
 * Query holder for the four BLE values name, uuid, major and minor, all Strings. Unlike the add
 * bean, these fields start null, so unset values stay null.
 */
package cn.gz.iletao.model;

/**
 * 根据BLE信息查询接口
 *
 */
public class GetBLEGameInfoBean {
    /**
     * No defaults: each getter returns null until its setter runs.
     */
    private String _ble_name;
    private String _ble_uuid;
    private String _ble_major;
    private String _ble_minor;

    public String get_ble_name() {
        return _ble_name;
    }

    public void set_ble_name(String _ble_name) {
        this._ble_name = _ble_name;
    }

    public String get_ble_uuid() {
        return _ble_uuid;
    }

    public void set_ble_uuid(String _ble_uuid) {
        this._ble_uuid = _ble_uuid;
    }

    public String get_ble_major() {
        return _ble_major;
    }

    public void set_ble_major(String _ble_major) {
        this._ble_major = _ble_major;
    }

    public String get_ble_minor() {
        return _ble_minor;
    }

    public void set_ble_minor(String _ble_minor) {
        this._ble_minor = _ble_minor;
    }
}

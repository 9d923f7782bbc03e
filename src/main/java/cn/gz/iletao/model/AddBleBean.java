/*
 * Mutable holder for one BLE entry: its identifying values, district, store, position, time
 * window, screen and creator, each kept as a String with a getter and setter pair. No field is
 * validated or converted, so numbers, coordinates and times pass through as whatever text the
 * caller sets. Every field starts non-null, so a fresh instance can be read without null checks
 * until a setter passes null.
 */
package cn.gz.iletao.model;

/**
 * 页面：添加BLE活动场景
 */
public class AddBleBean {

    /**
     * 页面：活动详情，编辑页面（包括弹框--添加）
     */
    private String _ble_name = "11";
    /**
     * The uuid, major and minor values are Strings, so no format or numeric range is checked here.
     */
    private String _ble_uuid = "11";
    private String _ble_major = "11";
    private String _ble_minor = "11";
    /**
     * District and store each come as an id plus a display name. Each is set independently, and
     * nothing keeps them consistent.
     */
    private String _districtID = "11";
    private String _district_name = "11";
    private String _ble_address = "11";
    private String _addressX = "11"; //坐标
    private String _addressY = "11";
    private String _store_id = "11";
    private String _store_name = "11";
    /**
     * Start and end times are unparsed text; nothing checks that start comes before end.
     */
    private String _start_time = "11";
    private String _end_time = "11";
    private String _screen_no = "11";
    private String _screen_url = "11";
    /**
     * This is the one field whose initial value differs from the "11" used elsewhere, so a fresh
     * instance already names a creator.
     */
    private String _create_usrid = "iletao";
    private String _ble_plu_id = "11";

    public String get_ble_name() {
        return _ble_name;
    }

    /**
     * Setters store the argument as given. Passing null replaces the non-null default, and the
     * getter then returns null.
     */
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

    public String get_ble_address() {
        return _ble_address;
    }

    public void set_ble_address(String _ble_address) {
        this._ble_address = _ble_address;
    }

    public String get_addressX() {
        return _addressX;
    }

    public void set_addressX(String _addressX) {
        this._addressX = _addressX;
    }

    public String get_store_id() {
        return _store_id;
    }

    public void set_store_id(String _store_id) {
        this._store_id = _store_id;
    }

    public String get_store_name() {
        return _store_name;
    }

    public void set_store_name(String _store_name) {
        this._store_name = _store_name;
    }

    public String get_start_time() {
        return _start_time;
    }

    public void set_start_time(String _start_time) {
        this._start_time = _start_time;
    }

    public String get_end_time() {
        return _end_time;
    }

    public void set_end_time(String _end_time) {
        this._end_time = _end_time;
    }

    public String get_screen_no() {
        return _screen_no;
    }

    public void set_screen_no(String _screen_no) {
        this._screen_no = _screen_no;
    }

    public String get_screen_url() {
        return _screen_url;
    }

    public void set_screen_url(String _screen_url) {
        this._screen_url = _screen_url;
    }

    /**
     * The Y coordinate accessors sit apart from the X pair but work the same way, as plain text.
     */
    public String get_addressY() {
        return _addressY;
    }

    public void set_addressY(String _addressY) {
        this._addressY = _addressY;
    }

    public String get_create_usrid() {
        return _create_usrid;
    }

    public void set_create_usrid(String _create_usrid) {
        this._create_usrid = _create_usrid;
    }

    public String get_ble_plu_id() {
        return _ble_plu_id;
    }

    public void set_ble_plu_id(String _ble_plu_id) {
        this._ble_plu_id = _ble_plu_id;
    }
}

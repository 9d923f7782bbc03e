/*
 * Mutable record of one game: name, introduction, image, store, award and play time windows, a
 * prize chance, a delete flag and a linked BLE id. Text fields start as "11" and int fields as 11,
 * so nothing reads as null or zero on a new instance.
 */
package cn.gz.iletao.model;

// 活动设置
public class GameInfoBean {

    /**
     * 活动页面--新建游戏
     *
     */
    private int _id = 11;
    private String _game_name = "11";
    private String _introduction = "11";
    private String _game_img = "11";
    private String _store_id = "11";
    private String _store_name = "11";
    /**
     * The award and game windows are two separate start/end pairs kept as text. No ordering within
     * or between them is checked.
     */
    private String _awarding_start_time = "11";
    private String _awarding_end_time = "11";
    private String _game_start_time = "11";
    private String _game_end_time = "11";
    /**
     * A plain int with no range check; the setter accepts any value.
     */
    private int  _prize_chance = 11;
    /**
     * Delete marker held as an int, unlike the String-typed is_del in the show list model. Any
     * value is accepted.
     */
    private int _is_del = 11;
    /**
     * An int link to a BLE entry, while the BLE beans keep their values as Strings, so converting
     * between them needs parsing.
     */
    private int _ble_id = 11;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_game_name() {
        return _game_name;
    }

    public void set_game_name(String _game_name) {
        this._game_name = _game_name;
    }

    public String get_introduction() {
        return _introduction;
    }

    public void set_introduction(String _introduction) {
        this._introduction = _introduction;
    }

    public String get_game_img() {
        return _game_img;
    }

    public void set_game_img(String _game_img) {
        this._game_img = _game_img;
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

    public String get_awarding_start_time() {
        return _awarding_start_time;
    }

    public void set_awarding_start_time(String _awarding_start_time) {
        this._awarding_start_time = _awarding_start_time;
    }

    public String get_awarding_end_time() {
        return _awarding_end_time;
    }

    public void set_awarding_end_time(String _awarding_end_time) {
        this._awarding_end_time = _awarding_end_time;
    }

    public String get_game_start_time() {
        return _game_start_time;
    }

    public void set_game_start_time(String _game_start_time) {
        this._game_start_time = _game_start_time;
    }

    public String get_game_end_time() {
        return _game_end_time;
    }

    public void set_game_end_time(String _game_end_time) {
        this._game_end_time = _game_end_time;
    }

    public int get_prize_chance() {
        return _prize_chance;
    }

    /**
     * Stores the value as given, including zero or negatives.
     */
    public void set_prize_chance(int _prize_chance) {
        this._prize_chance = _prize_chance;
    }

    public int get_is_del() {
        return _is_del;
    }

    public void set_is_del(int _is_del) {
        this._is_del = _is_del;
    }

    public int get_ble_id() {
        return _ble_id;
    }

    public void set_ble_id(int _ble_id) {
        this._ble_id = _ble_id;
    }
}

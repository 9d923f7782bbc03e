/*
 * Holds one win record: the ids of the win, game and prize, the game, prize and store names, an
 * int state, win and awarding-period times, and a prize image URL. Each field has a plain getter
 * and setter pair, with no validation or conversion. Implementing Serializable lets instances go
 * through Java object serialization, for example as Intent extras.
 */
package cn.gz.iletao.net;

import java.io.Serializable;

public class Win implements Serializable
{
	private int _id;	
    private int _gameid;	
    private int _prizeid;
    private String _game_name;
    private String _prize_name;    
    /**
     * The meaning of the state values is not defined in this class.
     */
    private int _state;   
    /**
     * Times are kept as strings exactly as set, with no parsing or format check.
     */
    private String _win_time;
    private String _awarding_start_time;
    private String _awarding_end_time;
    private String _store_name;
    /**
     * The image URL is stored as given, and nothing here loads or checks it.
     */
    private String _prize_img_url;
    
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int get_gameid() {
		return _gameid;
	}
	public void set_gameid(int _gameid) {
		this._gameid = _gameid;
	}
	public int get_prizeid() {
		return _prizeid;
	}
	public void set_prizeid(int _prizeid) {
		this._prizeid = _prizeid;
	}
	public String get_game_name() {
		return _game_name;
	}
	public void set_game_name(String _game_name) {
		this._game_name = _game_name;
	}
	public String get_prize_name() {
		return _prize_name;
	}
	public void set_prize_name(String _prize_name) {
		this._prize_name = _prize_name;
	}
	public int get_state() {
		return _state;
	}
	public void set_state(int _state) {
		this._state = _state;
	}
	public String get_win_time() {
		return _win_time;
	}
	public void set_win_time(String _win_time) {
		this._win_time = _win_time;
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
	public String get_store_name() {
		return _store_name;
	}
	public void set_store_name(String _store_name) {
		this._store_name = _store_name;
	}
	public String get_prize_img_url() {
		return _prize_img_url;
	}
	public void set_prize_img_url(String _prize_img_url) {
		this._prize_img_url = _prize_img_url;
	}
       
}

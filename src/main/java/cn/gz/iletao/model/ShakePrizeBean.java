/*
 * Mutable holder for a shake-prize request: user id and name, two int ids and a key string, each
 * read and written through a plain getter and setter pair.
 */
package cn.gz.iletao.model;

public class ShakePrizeBean {

	private String _usrid;
	private String _usrname;
	private int _gameid;
	private int _bleid;
	/**
	 * Starts with a preset value, so get_key returns it until set_key replaces it.
	 */
	private String _key = "A.123456789";

	public ShakePrizeBean() {

	}

	public String get_usrid() {
		return _usrid;
	}

	public void set_usrid(String _usrid) {
		this._usrid = _usrid;
	}

	public String get_usrname() {
		return _usrname;
	}

	public void set_usrname(String _usrname) {
		this._usrname = _usrname;
	}

	public int get_gameid() {
		return _gameid;
	}

	public void set_gameid(int _gameid) {
		this._gameid = _gameid;
	}

	public int get_bleid() {
		return _bleid;
	}

	public void set_bleid(int _bleid) {
		this._bleid = _bleid;
	}

	public String get_key() {
		return _key;
	}

	public void set_key(String _key) {
		this._key = _key;
	}
}

/*
 * A VolleyError that keeps a second message in msg alongside the exception message.
 */
package cn.gz.iletao.utils;

import com.android.volley.VolleyError;

public class LossError extends VolleyError{
private String msg;
	
	public LossError(String exceptionMessage,String msg) {
		super(exceptionMessage);
		this.msg = msg;
	}

}

package cn.gz.iletao.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class GsonTypeToken<T> {
	Gson gson = new Gson();
	
	/**
	 * Returns null when the input is null or empty, as Gson's fromJson does.
	 */
	public LinkedList<T> parseList(String jso)
	{
		 Type listType = new TypeToken<LinkedList<T>>(){}.getType();
	     LinkedList<T> list =  (LinkedList<T>)gson.fromJson(jso,listType);
		return list;
	}
	
	public T parseObj(String jso)
	{
		Type objType = new TypeToken<T>(){}.getType();
	    return gson.fromJson(jso,objType);
	}
	
}

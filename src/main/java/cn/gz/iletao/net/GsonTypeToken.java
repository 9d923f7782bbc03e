package cn.gz.iletao.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class GsonTypeToken<T> {
	/**
	 * Each instance keeps its own Gson, which both parse methods use.
	 */
	Gson gson = new Gson();
	/** T itself, which the generic type leaves unknown at run time. */
	private final Class<T> clazz;

	public GsonTypeToken(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	public LinkedList<T> parseList(String jso)
	{
		 // Builds the runtime type LinkedList of clazz, so Gson creates elements of clazz; a raw
		 // list type would leave them as Gson's own map objects.
		 Type listType = TypeToken.getParameterized(LinkedList.class, clazz).getType();
	     LinkedList<T> list =  (LinkedList<T>)gson.fromJson(jso,listType);
		return list;
	}
	
	public T parseObj(String jso)
	{
		Type objType = TypeToken.get(clazz).getType();
	    return gson.fromJson(jso,objType);
	}
	
}

package cn.gz.iletao.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers.
 */
public class JSONUtils {

    /**
     * Returns a new object holding the keys of both; where a key is in both, the value of
     * {@code second} wins. Neither argument is changed; a null argument counts as empty.
     */
    public static JSONObject merge(JSONObject first, JSONObject second) throws JSONException {
        JSONObject merged = new JSONObject();
        copyInto(merged, first);
        copyInto(merged, second);
        return merged;
    }

    private static void copyInto(JSONObject target, JSONObject source) throws JSONException {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
    }
}

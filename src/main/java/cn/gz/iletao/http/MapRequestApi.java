/*
 * Lazily created singleton that builds request maps for map-related endpoints and sends them
 * through the inherited httpRequest.
 */
package cn.gz.iletao.http;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class MapRequestApi extends BaseNetworkRequestApi {

    private static MapRequestApi api = null;

    public static MapRequestApi getInstance() {
        if (api == null) {
            api = new MapRequestApi();
        }
        return api;
    }

    private MapRequestApi() {
    }

    /**
     * 根据uuid获取蓝牙数据
     */
    public void mapGetAreas(Context context, String uuid, IApiCallBack proxy){
        HashMap<String, Object> mapS = new HashMap<String, Object>();
        // A null or empty uuid leaves the map empty, so the request carries no uuid key at all.
        if (!TextUtils.isEmpty(uuid)) {
            mapS.put("uuid", uuid);
        }
        httpRequest.requestData(context, URLHelper.MAP_GET_AREAS_URL, mapS, proxy);
    }
}

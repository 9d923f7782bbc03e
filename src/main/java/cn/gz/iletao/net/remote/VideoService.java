/*
 * Uses the same URL pattern as RemoteService but rooted at SERVER + "/api/Show/". getTypes posts a
 * form map to the AddVideo path and parses the reply as GetTypesResp.
 */
package cn.gz.iletao.net.remote;

import android.content.Context;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.GetTypesReq;
import cn.gz.iletao.net.entity.GetTypesResp;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class VideoService {
    public static final String ENDPOINT = BuildConfig.SERVER + "/api/Show/";

    //视频说明
    public static final String GET_TYPES = "AddVideo";

    /**
     * getServiceUrl(GET_TYPES) yields SERVER + "/api/Show/AddVideo"; the separating slash comes
     * from ENDPOINT.
     */
    public static String getServiceUrl(String pattern){
        return ENDPOINT + pattern;

    }

    public static void getTypes(Context context, GetTypesReq typesReq, Response.Listener<GetTypesResp> listener){

        // Only a LeYaoBaseActivity context sends anything. Any other context returns without
        // calling the listener, and no error listener is passed to the post.
        if ( context instanceof LeYaoBaseActivity) {
            // 创建请求的请求参数
            Map<String, String> requestParams = new HashMap<String, String>();
            // The seven keys match AddVideoReq's field names one for one, so renaming a field
            // there means renaming its key here.
            requestParams.put("user_id", "241");
            requestParams.put("pic", "lexiu/241/video/241_24112324.png");
            requestParams.put("show_name", "名称");
            requestParams.put("introduction", "intro");
            requestParams.put("urladd", "lexiu/241/video/241_24112324.mp4");
            requestParams.put("oss_etag", "4341838367846221");
            requestParams.put("oss_response_id", "42d24dh332113rf2");
            ((LeYaoBaseActivity) context).executePostRequest(getServiceUrl(GET_TYPES), GetTypesResp.class, requestParams, listener);
        }

    }

}

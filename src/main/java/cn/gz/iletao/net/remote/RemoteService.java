/*
 * Builds portal URLs by appending a page name to ENDPOINT, and posts paged type-list queries
 * through a LeYaoBaseActivity context.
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

public class RemoteService {
    public static final String ENDPOINT = BuildConfig.SERVER + "/portalMng/";

    //根据资源类型查询列表内容
    public static final String GET_TYPES = "getTypesForPage.jspx";

    /**
     * Plain concatenation with no separator check: getServiceUrl(GET_TYPES) gives SERVER +
     * "/portalMng/getTypesForPage.jspx", relying on the trailing slash in ENDPOINT.
     */
    public static String getServiceUrl(String pattern){
        return ENDPOINT + pattern;

    }

    public static void getTypes(Context context, GetTypesReq typesReq, Response.Listener<GetTypesResp> listener){

        // Without a LeYaoBaseActivity nothing is posted and the listener is not called. Inside the
        // branch typesReq must be non-null, because its three getters are read there without a
        // check.
        if ( context instanceof LeYaoBaseActivity) {
            // 创建请求的请求参数
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("resourceType", typesReq.getResourceType());
            requestParams.put("rows", typesReq.getRows());
            requestParams.put("page", typesReq.getPage());
            ((LeYaoBaseActivity) context).executePostRequest(getServiceUrl(GET_TYPES), GetTypesResp.class, requestParams, listener);
        }

    }

}

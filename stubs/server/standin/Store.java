// Stand-in server state (see StandInServer): what the stand-in holds and what the app has sent, in memory.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Business circles (商圈) by city: each a map of the fields MapCommercialAreasBean reads. */
    public final Map<String, List<Map<String, Object>>> areasByCity = new LinkedHashMap<>();
    /** The districts near the user (MyAreasListBean.DataBean). */
    public final List<Map<String, Object>> districts = new ArrayList<>();
    /** Banner image names by appLocation (gameHomePage, ceremonyHomePage, tvBannerHomePage, ...). */
    public final Map<String, List<String>> banners = new LinkedHashMap<>();
    /** The newest app version the update check offers, and where its APK is. */
    public String newestVersion = "1.3.7";
    public String updateMessage = "修复了一些问题";
    public String updatePath = "/media/apk/iletao.apk";

    /**
     * Users by uuid, each a map of the fields the app's Role and profile beans read: uuid, userId, username,
     * nickname, telephone, avatar, consumePicture, sex (0 unknown), and password; QQ / WeChat users also
     * qqOpenid / wxUnionid. LoginRoutes.add makes them.
     */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** The last SMS code sent to each telephone (six digits; gone once used). */
    public final Map<String, String> codes = new LinkedHashMap<>();

    public Store() {
        addArea("广州", "1", "天河城商圈", 113.3245, 23.1378);
        addArea("广州", "2", "北京路商圈", 113.2697, 23.1253);
        addArea("深圳", "3", "华强北商圈", 114.0866, 22.5462);
        addDistrict("1", "天河城");
        addDistrict("2", "北京路");
        addDistrict("3", "华强北");
        banners.put("gameHomePage", new ArrayList<>(List.of("home1", "home2")));
        banners.put("ceremonyHomePage", new ArrayList<>(List.of("ceremony1")));
        banners.put("tvBannerHomePage", new ArrayList<>(List.of("tv1", "tv2")));
    }

    public void addArea(String city, String id, String name, double lng, double lat) {
        areasByCity.computeIfAbsent(city, c -> new ArrayList<>()).add(map("areaId", id, "areaName", name,
                "areaLongitude", lng, "areaLatitude", lat, "areaScope", 500, "type", 1,
                "polygonCoordinate", lng + "," + lat, "panoramaURL", "/appweb/html/panorama/index.html?areaId=" + id));
    }

    public void addDistrict(String id, String name) {
        districts.add(map("districtId", id, "districtName", name, "viewDistrictImgURL", "/media/district/" + id + ".png"));
    }

    /** The user a request's uuid names; an unknown uuid is answered as "not logged in". */
    public Map<String, Object> user(String uuid) {
        Map<String, Object> user = users.get(uuid);
        if (user == null) throw new StandInServer.Failure(200, "NotLogin", "请先登录");
        return user;
    }

    /** The user with this telephone, or null. */
    public Map<String, Object> userByPhone(String telephone) {
        for (Map<String, Object> user : users.values()) {
            if (telephone.equals(user.get("telephone"))) return user;
        }
        return null;
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        return m;
    }

    /** The usual {success, msg, data} answer of the /iletao/m API. */
    public static Map<String, Object> ok(Object data) {
        return map("success", true, "msg", "", "code", "1", "data", data);
    }
}

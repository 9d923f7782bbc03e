// Stand-in server (see StandInServer): the map screen: goods, stores, search, shake, indoor maps, voice;
// the semantic parser the voice search asks; and the older program's BLE shake map game (/api/ble/...).
package standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MapRoutes {

    /** Goods categories (MapRecommendedGoodsBean). */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /** Stores (MapSearchSiteBean) with the business circle ("areaId") and indoor map ("mapId", "" outdoors) they are in. */
    public final List<Map<String, Object>> sites = new ArrayList<>();
    /** Goods on sale: id, goodsName, categoryId, siteId, salePrice, discount, popularity, comment, credit. */
    public final List<Map<String, Object>> goods = new ArrayList<>();
    /** Buildings with an indoor map (IndoorPositionBean) and their business circle ("areaId"). */
    public final List<Map<String, Object>> buildings = new ArrayList<>();
    /** BLE beacons of the older program's shake game (AddBleBean), each with "_ble_id". */
    public final List<Map<String, Object>> beacons = new ArrayList<>();
    /** BLE games (GameInfoBean) by "_ble_id", each with the prizes it still has ("prizesLeft"). */
    public final List<Map<String, Object>> games = new ArrayList<>();
    /** Every phrase the semantic parser was asked to understand. */
    public final List<String> phrases = new ArrayList<>();

    MapRoutes(StandInServer server) {
        addCategory("c1", "鞋");
        addCategory("c2", "服装");
        addCategory("c3", "茶叶");
        addCategory("c4", "数码");
        addBuilding("1", "1001", "天河城购物中心", 23.1379, 113.3247);
        addSite("1", "1001", "s101", "天河城百货", 113.3250, 23.1380);
        addSite("1", "", "s102", "运动鞋专卖店", 113.3240, 23.1375);
        addSite("1", "1001", "s103", "时尚女装", 113.3248, 23.1372);
        addSite("2", "", "s201", "北京路皮鞋店", 113.2699, 23.1255);
        addSite("2", "", "s202", "老字号茶庄", 113.2694, 23.1250);
        addSite("3", "", "s301", "华强北数码城", 114.0868, 22.5460);
        addGoods("g1", "跑步鞋", "c1", "s102", 159, 8, 120, 4.5, 4.8);
        addGoods("g2", "篮球鞋", "c1", "s102", 399, 9, 80, 4.2, 4.8);
        addGoods("g3", "高跟鞋", "c1", "s103", 180, 6, 60, 4.0, 4.6);
        addGoods("g4", "连衣裙", "c2", "s103", 260, 7, 150, 4.7, 4.6);
        addGoods("g5", "衬衫", "c2", "s101", 150, 5, 90, 4.1, 4.9);
        addGoods("g6", "皮鞋", "c1", "s201", 320, 8, 70, 4.3, 4.7);
        addGoods("g7", "铁观音", "c3", "s202", 88, 10, 40, 4.9, 5.0);
        addGoods("g8", "手机", "c4", "s301", 1999, 9.5, 300, 4.6, 4.5);
        addBeacon("1", 1, "BQL-iLeTao-101", "s101");
        addBeacon("1", 2, "BQL-iLeTao-102", "s102");
        games.add(Store.map("_id", 11, "_game_name", "摇一摇抽好礼", "_introduction", "在店铺旁摇一摇，赢取礼品",
                "_store_id", "s101", "_store_name", "天河城百货", "_prize_chance", 100, "_is_del", 0, "_ble_id", 1,
                "prizeName", "50元代金券", "prizesLeft", 1));

        Store store = server.store;
        server.route("/iletao/m/homepage/category/default", call -> Store.ok(categories));
        server.route("/iletao/m/homepage/search/limit", call -> {
            Map<String, Object> scope = Store.map();
            for (String[] f : new String[][]{{"discountMax", "discount"}, {"salePriceMax", "salePrice"},
                    {"popularityMax", "popularity"}, {"commentMax", "comment"}, {"creditMax", "credit"}}) {
                double max = 0;
                for (Map<String, Object> g : goods) max = Math.max(max, number(g.get(f[1])));
                scope.put(f[0], max);
            }
            return Store.ok(scope);
        });
        server.route("/iletao/m/homepage/search/map", call -> {
            String keyword = call.param("keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            if (call.json.containsKey("ipalMapId")) {
                // a search inside one building's indoor map: its stores by name or goods
                for (Map<String, Object> site : sites) {
                    if (call.param("ipalMapId").equals(site.get("mapId"))
                            && (site.get("siteName").toString().contains(keyword) || !matchingGoods(call, keyword, site).isEmpty())) {
                        found.add(site);
                    }
                }
            } else if (call.json.containsKey("scope")) {
                // type 2 (the only one that sends a scope): the stores that sell goods matching the keyword, ranges and categories
                for (Map<String, Object> site : inScope(call)) {
                    if (!matchingGoods(call, keyword, site).isEmpty()) found.add(site);
                }
            } else {
                // the stores of the business circle, by name
                for (Map<String, Object> site : areaSites(call.param("areaId"))) {
                    if (site.get("siteName").toString().contains(keyword)) found.add(site);
                }
            }
            return Store.ok(sitesOut(found));
        });
        server.route("/iletao/m/homepage/recommend/shake", call ->
                Store.ok(recommend(call, Integer.parseInt(call.param("recommendType")), null)));
        server.route("/iletao/m/homepage/search/remmend", call -> Store.ok(recommend(call, 2, call.param("keyword"))));
        server.route("/iletao/m/homepage/storeMaps/position", call -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> b : buildings) {
                if (call.param("areaId").equals(b.get("areaId"))) {
                    data.add(Store.map("mapId", b.get("mapId"), "buildingName", b.get("buildingName"),
                            "gdlat", b.get("gdlat"), "gdlnt", b.get("gdlnt")));
                }
            }
            return Store.ok(data);
        });
        server.route("/iLeTaoSemanticParser/RestService/understand", call -> {
            phrases.add(call.param("value"));
            return understand(call.param("value"));
        });

        server.route("/api/ble/GetAllBLEAddress", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : beacons) {
                if (call.param("_districtId").equals(b.get("_districtID"))) list.add(b);
            }
            return Store.map("status", 1, "result", StandInServer.GSON.toJson(list));
        });
        server.route("/api/ble/GetNowBLEGameInfo", call -> {
            Map<String, Object> game = gameOf(call.param("_ble_name"));
            return game == null ? Store.map("status", 2, "result", null)
                    : Store.map("status", 1, "result", StandInServer.GSON.toJson(game));
        });
        server.route("/api/ble/ShakePrize", call -> {
            Map<String, Object> game = null;
            for (Map<String, Object> g : games) {
                if (call.param("_gameid").equals(String.valueOf(g.get("_id")))
                        && call.param("_bleid").equals(String.valueOf(g.get("_ble_id")))) game = g;
            }
            if (game == null) return Store.map("status", 2, "result", null);
            String user = call.param("_usrid");
            if (user.isEmpty()) return Store.map("status", 5, "result", null);
            for (Map<String, Object> w : server.legacy.wins) {
                if (user.equals(w.get("_usrid")) && game.get("_id").equals(w.get("_gameid"))) {
                    return Store.map("status", 4, "result", null);
                }
            }
            if ((Integer) game.get("prizesLeft") <= 0) return Store.map("status", 4, "result", null);
            game.put("prizesLeft", (Integer) game.get("prizesLeft") - 1);
            Map<String, Object> win = Store.map("_id", server.legacy.wins.size() + 1, "_gameid", game.get("_id"), "_prizeid", 1,
                    "_game_name", game.get("_game_name"), "_prize_name", game.get("prizeName"), "_state", 0,
                    "_win_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "_store_name", game.get("_store_name"),
                    "_awarding_start_time", LocalDate.now().toString(), "_awarding_end_time", LocalDate.now().plusDays(30).toString(),
                    "_usrid", user);
            server.legacy.wins.add(win);
            return Store.map("status", 1, "result", StandInServer.GSON.toJson(win));
        });
    }

    public void addCategory(String id, String name) {
        categories.add(Store.map("categoryId", id, "categoryName", name, "categoryLevel", 1,
                "categoryIcon", "/media/category/" + id + ".png", "selectedIcon", "/media/category/" + id + "_on.png"));
    }

    public void addSite(String areaId, String mapId, String id, String name, double lng, double lat) {
        sites.add(Store.map("siteId", id, "siteName", name, "siteLongitude", lng, "siteLatitude", lat,
                "areaId", areaId, "mapId", mapId));
    }

    public void addGoods(String id, String name, String categoryId, String siteId, double salePrice, double discount,
                         double popularity, double comment, double credit) {
        goods.add(Store.map("id", id, "goodsName", name, "categoryId", categoryId, "siteId", siteId,
                "salePrice", salePrice, "discount", discount, "popularity", popularity, "comment", comment, "credit", credit));
    }

    public void addBuilding(String areaId, String mapId, String name, double lat, double lng) {
        buildings.add(Store.map("mapId", mapId, "buildingName", name, "gdlat", lat, "gdlnt", lng, "areaId", areaId));
    }

    /** A beacon beside a store: the store's position is the beacon's (_addressX latitude, _addressY longitude). */
    public void addBeacon(String districtId, int bleId, String name, String siteId) {
        Map<String, Object> site = site(siteId);
        beacons.add(Store.map("_ble_id", bleId, "_ble_name", name, "_ble_uuid", "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0",
                "_ble_major", "10", "_ble_minor", String.valueOf(bleId), "_districtID", districtId,
                "_ble_address", site.get("siteName"), "_addressX", String.valueOf(site.get("siteLatitude")),
                "_addressY", String.valueOf(site.get("siteLongitude")), "_store_id", siteId, "_store_name", site.get("siteName")));
    }

    private Map<String, Object> site(String id) {
        for (Map<String, Object> site : sites) {
            if (id.equals(site.get("siteId"))) return site;
        }
        return null;
    }

    private List<Map<String, Object>> areaSites(String areaId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> site : sites) {
            if (areaId.equals(site.get("areaId"))) list.add(site);
        }
        return list;
    }

    /** The business circle's stores; with a known position and a scope > 0, only those within scope metres of it. */
    private List<Map<String, Object>> inScope(StandInServer.Call call) {
        double lng = number(call.json.get("longitude")), lat = number(call.json.get("latitude"));
        double scope = number(call.json.get("scope"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> site : areaSites(call.param("areaId"))) {
            if (lng == 0 && lat == 0 || scope <= 0
                    || metres(lat, lng, number(site.get("siteLatitude")), number(site.get("siteLongitude"))) <= scope) {
                list.add(site);
            }
        }
        return list;
    }

    /** The store's goods that match the keyword (in the goods or category name), the categories and every range sent. */
    private List<Map<String, Object>> matchingGoods(StandInServer.Call call, String keyword, Map<String, Object> site) {
        Set<String> wanted = new LinkedHashSet<>();
        Object categories = call.json.get("productCategories");
        if (categories instanceof Collection) {
            for (Object c : (Collection<?>) categories) {
                if (c instanceof Map) wanted.add(String.valueOf(((Map<?, ?>) c).get("categoryId")));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (!site.get("siteId").equals(g.get("siteId"))) continue;
            if (!wanted.isEmpty() && !wanted.contains(g.get("categoryId"))) continue;
            String category = String.valueOf(categoryName(g.get("categoryId")));
            if (!keyword.isEmpty() && !g.get("goodsName").toString().contains(keyword) && !category.contains(keyword)) continue;
            boolean inRanges = true;
            for (String field : new String[]{"discount", "salePrice", "popularity", "comment", "credit"}) {
                if (call.json.containsKey(field + "Max")) {
                    double v = number(g.get(field));
                    inRanges &= v >= number(call.json.get(field + "Min")) && v <= number(call.json.get(field + "Max"));
                }
            }
            if (inRanges) list.add(g);
        }
        return list;
    }

    private Object categoryName(Object id) {
        for (Map<String, Object> c : categories) {
            if (c.get("categoryId").equals(id)) return c.get("categoryName");
        }
        return null;
    }

    /**
     * A shake: up to three stores in scope, with matching goods when a keyword is given (the shake search),
     * the most popular first (the popularity of their matching goods added up).
     */
    private Map<String, Object> recommend(StandInServer.Call call, int recommendType, String keyword) {
        Map<Map<String, Object>, Double> popularity = new LinkedHashMap<>();
        List<Object> varietyIds = new ArrayList<>();
        for (Map<String, Object> site : inScope(call)) {
            List<Map<String, Object>> matching = matchingGoods(call, keyword == null ? "" : keyword, site);
            double sum = 0;
            for (Map<String, Object> g : matching) sum += number(g.get("popularity"));
            if (!matching.isEmpty()) popularity.put(site, sum);
        }
        List<Map<String, Object>> ranked = new ArrayList<>(popularity.keySet());
        ranked.sort(Comparator.comparingDouble(popularity::get).reversed());
        ranked = ranked.subList(0, Math.min(3, ranked.size()));
        for (Map<String, Object> site : ranked) varietyIds.add(site.get("siteId"));
        return Store.map("recommendType", recommendType, "varietyType", recommendType, "varietyIds", varietyIds,
                "recommendSites", sitesOut(ranked));
    }

    private static List<Object> sitesOut(List<Map<String, Object>> sites) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> site : sites) {
            out.add(Store.map("siteId", site.get("siteId"), "siteName", site.get("siteName"),
                    "siteLongitude", site.get("siteLongitude"), "siteLatitude", site.get("siteLatitude")));
        }
        return out;
    }

    private static final Pattern DISCOUNT = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(?:到|至|-)\\s*(\\d+(?:\\.\\d+)?)\\s*折");
    private static final Pattern PRICE = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(?:元|块)?\\s*(?:到|至|-)\\s*(\\d+(?:\\.\\d+)?)\\s*(?:元|块)?");

    /**
     * The semantic parser: the discount ("5到7折") and price ("100到200") ranges in the phrase, and as content
     * the longest goods or category name it knows that the phrase names ("" when it names none).
     */
    private Map<String, Object> understand(String phrase) {
        Map<String, Object> object = Store.map();
        String rest = phrase;
        Matcher d = DISCOUNT.matcher(rest);
        if (d.find()) {
            object.put("discount", Store.map("min", d.group(1), "max", d.group(2)));
            rest = rest.substring(0, d.start()) + " " + rest.substring(d.end());
        }
        Matcher p = PRICE.matcher(rest);
        if (p.find()) object.put("price", Store.map("min", p.group(1), "max", p.group(2)));
        String content = "";
        List<String> names = new ArrayList<>();
        for (Map<String, Object> c : categories) names.add(c.get("categoryName").toString());
        for (Map<String, Object> g : goods) names.add(g.get("goodsName").toString());
        for (String name : names) {
            if (phrase.contains(name) && name.length() > content.length()) content = name;
        }
        return Store.map("params", Store.map("semantics", Store.map("content", content, "object", object)));
    }

    private Map<String, Object> gameOf(String bleName) {
        for (Map<String, Object> b : beacons) {
            if (!bleName.equals(b.get("_ble_name"))) continue;
            for (Map<String, Object> g : games) {
                if (b.get("_ble_id").equals(g.get("_ble_id"))) return g;
            }
        }
        return null;
    }

    private static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Distance in metres between two points (equirectangular, good enough within a city). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.hypot(x, y) * 6371000;
    }
}

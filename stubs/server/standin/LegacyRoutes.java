// Stand-in server (see StandInServer): the older program's /api/... service: users, channels, games, shows, mall,
// sign-in, and the OSS bucket its shows are uploaded to.
package standin;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class LegacyRoutes {

    /** Posted shows (photos type_id 2, videos type_id 1), each a map of the fields LxShowListModel reads. */
    public final List<Map<String, Object>> shows = new ArrayList<>();

    LegacyRoutes(StandInServer server) {
        server.route("/api/Show/GetMyList", call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> show : shows) {
                if (call.param("user_id").equals(show.get("user_id"))
                        && call.param("type_id").equals(String.valueOf(show.get("type_id")))) {
                    mine.add(show);
                }
            }
            int size = Math.max(1, parse(call.param("pageSize"), 10)), page = Math.max(1, parse(call.param("pageNow"), 1));
            List<Map<String, Object>> pageOf = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
            return Store.map("status", 1, "result", StandInServer.GSON.toJson(pageOf));
        });
        server.route("/api/Show/DelShow", call -> {
            boolean removed = shows.removeIf(show -> call.param("show_id").equals(show.get("show_id")));
            return Store.map("status", removed ? 1 : 0);
        });
        startAndChannels(server);
        showRoutes(server);
        mallRoutes(server);
        signInRoutes(server);
        winRoutes(server);
        portalRoutes(server);
    }

    // ---- The older program's start (User/...) and its channels: hot lists, live rooms, comments, coins, games.
    // Users are the Store's (found by username or telephone; the shop's buyerId also by userId); their LeTao
    // coins (gifts and the mall spend them) are kept in their entry as "coins", their i乐美播 id is their
    // "userId". Media, pages and videos are kept as paths on this server.

    /** The profiles sent by User/updateUserInfo, by telephone, as sent (nick_name, sex, tel, head_portrait, coins). */
    public final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    /**
     * Hot lists by place_id (22 today's business-circle show, 23 its history, 41 the live room's gifts): maps of
     * the fields net.entity.Banner reads; url_page_id is the live id (url_page_type 3) or a path (1, 2, 5, 6).
     */
    public final Map<Integer, List<Map<String, Object>>> hot = new LinkedHashMap<>();
    /** Live rooms: maps of the fields GetLiveListResp.Device and GetLiveResp.Live read. */
    public final List<Map<String, Object>> lives = new ArrayList<>();
    /** Comments in the order sent: object_type, object_id, user_id and the fields model.Comment reads. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    /** The interactive games of Game/list (InteractGame), and the panorama treasure hunt's page (Game/GetqjxbURL). */
    public final List<Map<String, Object>> games = new ArrayList<>();
    public String qjxbPage = "/appweb/html/game/qjxb.html";

    private void startAndChannels(StandInServer server) {
        Store store = server.store;
        addHot(22, "商圈直播间", 3, "1", 0);
        addHot(22, "商圈视频", 6, "/media/video/district-2.mp4", 0);
        addHot(22, "幸运大转盘", 4, "", 0);
        addHot(22, "商圈活动", 5, "/appweb/html/activity/detail.html?hot_id=4", 0);
        addHot(23, "精彩回看", 1, "/media/video/replay-5.mp4", 0);
        addHot(23, "直播回看", 2, "/media/video/replay-6.mp4", 0);
        addHot(41, "鲜花", 0, "", 1);
        addHot(41, "棒棒糖", 0, "", 5);
        addHot(41, "跑车", 0, "", 100);
        addLive("天河城商圈直播", "主播小美", 128, "1", "1");
        addLive("北京路美食直播", "主播阿杰", 56, "0", "");
        addGame("全景寻宝", "在商圈全景中寻找店铺标志，集齐6个即可兑奖", "天河城大屏");
        addGame("摇一摇发现精彩", "靠近店铺的蓝牙设备摇一摇，即有机会中奖", "北京路大屏");
        addGame("幸运大转盘", "排队后转动大屏上的转盘，指针停在哪里就得哪个奖", "华强北大屏");

        // The shop user named by buyerid, with its i乐美播 id in result (a JSON text); an unknown user is not found.
        server.route("/api/User/GetUserInfo", call -> {
            Map<String, Object> user = byName(store, call.param("buyerid"));
            if (user == null) throw new StandInServer.Failure(404, "no such user: " + call.param("buyerid"));
            Map<String, Object> info = Store.map("username", user.get("username"), "nickname", user.get("nickname"),
                    "telephone", user.get("telephone"), "url", url(server, (String) user.get("avatar")),
                    "coins", String.valueOf(coins(user)), "sex", user.get("sex"));
            return Store.map("status", 1, "data", Store.map("userinfo", info),
                    "result", StandInServer.GSON.toJson(Store.map("user_id", user.get("userId"))));
        });
        server.route("/api/User/updateUserInfo", call -> {
            if (call.header("token").isEmpty() || call.param("tel").isEmpty()) return Store.map("status", 0);
            profiles.put(call.param("tel"), new LinkedHashMap<>(call.json));
            return Store.map("status", 1);
        });
        server.route("/api/Hot/GetHotList", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : hot.getOrDefault(LegacyRoutes.parse(call.param("place_id"), -1), List.of())) {
                Map<String, Object> shown = new LinkedHashMap<>(item);
                shown.put("pic", url(server, (String) item.get("pic")));
                shown.put("fullpic", url(server, (String) item.get("fullpic")));
                if (((String) item.get("url_page_id")).startsWith("/")) {
                    shown.put("url_page_id", url(server, (String) item.get("url_page_id")));
                }
                list.add(shown);
            }
            return Store.map("status", 1, "result", StandInServer.GSON.toJson(list));
        });
        server.route("/api/Live/GetLiveList", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> live : lives) list.add(shownLive(server, live));
            return Store.map("status", 1, "remark", "", "result", StandInServer.GSON.toJson(list));
        });
        server.route("/api/Live/GetLive", call -> {
            for (Map<String, Object> live : lives) {
                if (String.valueOf(live.get("live_id")).equals(call.param("live_id"))) {
                    return Store.map("status", 1, "remark", "", "result", StandInServer.GSON.toJson(List.of(shownLive(server, live))));
                }
            }
            throw new StandInServer.Failure(404, "no such live room: " + call.param("live_id"));
        });
        // The comments of one object after comment_id; when there are none, remark names the newest id known.
        server.route("/api/Comment/GetCommentListByID", call -> {
            long after = parse(call.param("comment_id"), 0), newest = after;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> comment : comments) {
                if (comment.get("object_id").equals(call.param("object_id"))
                        && comment.get("object_type").equals(call.param("object_type"))) {
                    long id = (Long) comment.get("comment_id");
                    newest = Math.max(newest, id);
                    if (id > after) list.add(comment);
                }
            }
            if (list.isEmpty()) return Store.map("status", 1, "remark", "MaxCommentID:" + newest, "result", "[]");
            return Store.map("status", 1, "remark", "", "result", StandInServer.GSON.toJson(list));
        });
        server.route("/api/Comment/AddComment", call -> {
            if (call.header("token").isEmpty() || call.param("comment_content").isEmpty()) return Store.map("status", 0);
            Map<String, Object> user = null;
            for (Map<String, Object> u : store.users.values()) {
                if (!call.param("user_id").isEmpty() && call.param("user_id").equals(u.get("userId"))) user = u;
            }
            comments.add(Store.map("comment_id", (long) comments.size() + 1, "object_type", call.param("object_type"),
                    "object_id", call.param("object_id"), "user_id", call.param("user_id"),
                    "user_name", user == null ? "游客" : user.get("nickname"),
                    "head_portrait", user == null ? "" : url(server, (String) user.get("avatar")),
                    "comment_content", call.param("comment_content"),
                    "add_time", new SimpleDateFormat("HH:mm:ss").format(new Date()), "comment_point", 0));
            return Store.map("status", 1);
        });
        // The shop's coin bookings: type 3 spends the coins (a gift); a balance too small is refused.
        server.route("/shop/rest/thirdInterface/coinsManager", call -> {
            Map<String, Object> user = byUserId(store, call.param("buyerId"));
            if (user == null) return Store.map("success", false, "code", "-2", "msg", "请先登录");
            int amount = (int) parse(call.param("coins"), -1);
            if (!"3".equals(call.param("type")) || amount < 0) return Store.map("success", false, "code", "-1", "msg", "参数错误");
            if (coins(user) < amount) return Store.map("success", false, "code", "-7", "msg", "乐淘币不足");
            user.put("coins", coins(user) - amount);
            return Store.map("success", true, "code", "1", "msg", call.param("desc"));
        });
        server.route("/api/Game/list/1", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> game : games) {
                Map<String, Object> shown = new LinkedHashMap<>(game);
                shown.put("small_headpicture", url(server, (String) game.get("small_headpicture")));
                list.add(shown);
            }
            return Store.map("status", 1, "result", StandInServer.GSON.toJson(list));
        });
        server.route("/api/Game/GetqjxbURL", call -> Store.map("status", 1, "result", url(server, qjxbPage)));
    }

    /** Adds an entry to the hot list of a place; its pictures are media of this server. */
    public void addHot(int placeId, String title, int urlPageType, String urlPageId, int letaoCoin) {
        List<Map<String, Object>> list = hot.computeIfAbsent(placeId, p -> new ArrayList<>());
        int id = 0;
        for (List<Map<String, Object>> place : hot.values()) id += place.size();
        list.add(Store.map("hot_id", id + 1, "title", title, "pic", "/media/hot/" + (id + 1) + "-small.png",
                "fullpic", "/media/hot/" + (id + 1) + ".png", "url_page_type", urlPageType, "url_page_id", urlPageId,
                "sort_num", list.size() + 1, "letao_coin", letaoCoin));
    }

    /** Adds a live room; ad_type 0 is no advert, 1 a shop (ad_parm its storeId), else a product sort. */
    public void addLive(String name, String anchor, int showNum, String adType, String adParam) {
        int id = lives.size() + 1;
        lives.add(Store.map("live_id", id, "live_room_id", String.valueOf(1000 + id), "name", name, "user_name", anchor,
                "show_num", showNum, "fullpic", "/media/live/" + id + ".png",
                "room_par1", "/appweb/html/live/room.html?live_id=" + id, "live_url", "/media/live/" + id + ".m3u8",
                "ad_type", adType, "ad_parm", adParam, "fullpic_ad", "/media/live/ad-" + id + ".png"));
    }

    /** Adds an interactive game that is being played now (YORN 游戏中). */
    public void addGame(String name, String rule, String screenPlace) {
        int id = games.size() + 1;
        games.add(Store.map("interact_game_id", String.valueOf(id), "game_name", name, "game_rule", rule,
                "introduction", rule, "small_headpicture", "/media/game/" + id + ".png", "start_time", "10:00",
                "end_time", "22:00", "current_number", "0", "max_queue_num", "20", "game_state", "1",
                "screen_id", String.valueOf(id), "screen_place", screenPlace, "YORN", "游戏中", "memo", "0人参与"));
    }

    private static Map<String, Object> shownLive(StandInServer server, Map<String, Object> live) {
        Map<String, Object> shown = new LinkedHashMap<>(live);
        for (String key : new String[]{"fullpic", "room_par1", "live_url", "fullpic_ad"}) {
            shown.put(key, url(server, (String) live.get(key)));
        }
        return shown;
    }

    /** The Store user whose username or telephone this is, or null. */
    private static Map<String, Object> byName(Store store, String name) {
        if (name.isEmpty()) return null;
        for (Map<String, Object> user : store.users.values()) {
            if (name.equals(user.get("username"))) return user;
        }
        return store.userByPhone(name);
    }

    private static int coins(Map<String, Object> user) {
        Object coins = user.get("coins");
        return coins instanceof Number ? ((Number) coins).intValue() : 0;
    }

    private static String url(StandInServer server, String path) {
        return path == null || path.isEmpty() ? "" : server.base() + path;
    }

    // ---- posting shows: the OSS bucket "leyao" (the SDK puts objects at /leyao/<key>), AddVideo, AddImages

    /** The objects uploaded to the OSS bucket, by key (e.g. lexiu/1/video/1_1700000000000.mp4). */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    private int nextShow = 1;

    private void showRoutes(StandInServer server) {
        server.routePrefix("/leyao/", call -> {
            String key = call.path.substring("/leyao/".length());
            if (!"PUT".equals(call.method)) throw new StandInServer.Failure(405, "PUT only");
            objects.put(key, call.body);
            // The JDK server writes these names as "Etag" and "X-oss-request-id"; the SDK looks them up in
            // exactly this case, so the app's posts carry an empty oss_etag and oss_response_id.
            String etag = "\"" + hex(MessageDigest.getInstance("MD5").digest(call.body)) + "\"";
            call.exchange.getResponseHeaders().set("ETag", etag);
            call.exchange.getResponseHeaders().set("x-oss-request-id", "req" + objects.size());
            return Store.map();
        });
        // the uploaded objects, where the show lists load them from (BuildConfig.SERVER + "/" + key)
        server.routePrefix("/lexiu/", call -> {
            byte[] object = objects.get(call.path.substring(1));
            if (object == null) throw new StandInServer.Failure(404, "no such object");
            return object;
        });
        server.route("/api/Show/AddVideo", call -> addShow(call, 1, call.param("pic"), call.param("urladd")));
        // a picture show's address is its object on the media host (MyPicAdapter loads urladd as it is)
        server.route("/api/Show/AddImages", call -> addShow(call, 2, "", server.base() + "/" + call.param("urladd")));
    }

    /** A new show of the user, waiting for review (show_status 0); refused without a user or an uploaded object. */
    private Map<String, Object> addShow(StandInServer.Call call, int type, String pic, String urladd) {
        if (call.param("user_id").isEmpty() || !objects.containsKey(call.param("urladd"))) return Store.map("status", 0);
        shows.add(Store.map("show_id", String.valueOf(nextShow++), "type_id", type, "user_id", call.param("user_id"),
                "show_name", call.param("show_name"), "introduction", call.param("introduction"), "pic", pic,
                "urladd", urladd, "oss_etag", call.param("oss_etag"), "oss_response_id", call.param("oss_response_id"),
                "show_status", 0, "view_count", "0", "creat_time", LocalDate.now().toString()));
        return Store.map("status", 1);
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02X", b));
        return out.toString();
    }

    // ---- the mall (乐美商城): the buyer's coins, products by area, orders that spend the coins

    /** Products by area: each a map of the fields LxProductListModel reads, plus areaId. */
    public final List<Map<String, Object>> products = new ArrayList<>();
    /** Orders made, each {buyerId, storeId, productId, productNum, coins}. */
    public final List<Map<String, Object>> orders = new ArrayList<>();

    private void mallRoutes(StandInServer server) {
        addProduct("1", "s1", "星巴克天河城店", "1", "星巴克马克杯", new String[][]{{"p1", "3.5", "5", "颜色", "白"},
                {"p2", "4.5", "2", "颜色", "黑"}});
        addProduct("1", "s2", "优衣库天河城店", "2", "优衣库T恤", new String[][]{{"p3", "9.9", "3", "尺寸", "170"},
                {"p4", "9.9", "1", "尺寸", "175"}});
        server.route("/app/rest/thirdInterface/getUserInfo", call -> {
            Map<String, Object> user = byUserId(server.store, call.param("buyerId"));
            if (user == null) return Store.map("status", 0);
            // a user without an avatar has the shop's default head
            String avatar = String.valueOf(user.get("avatar"));
            return Store.map("status", 1, "data", Store.map("userinfo", Store.map("username", user.get("username"),
                    "nickname", user.get("nickname"), "telephone", user.get("telephone"),
                    "url", avatar.isEmpty() ? server.base() + "/media/avatar/default.png" : avatar,
                    "coins", String.valueOf(coins(user)), "sex", user.get("sex"))));
        });
        server.route("/app/rest/thirdInterface/product/search", call -> {
            double priceMax = Double.parseDouble(call.param("priceMax").isEmpty() ? "0" : call.param("priceMax"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : products) {
                if (!call.param("areaId").equals(item.get("areaId"))) continue;
                List<Object> affordable = new ArrayList<>();
                for (Object o : (List<?>) item.get("availableProducts")) {
                    Map<?, ?> product = (Map<?, ?>) o;
                    if (priceMax == 0 || price(product) <= priceMax) {
                        Map<Object, Object> shown = new LinkedHashMap<>(product);
                        shown.put("productCover", server.base() + product.get("productCover"));
                        affordable.add(shown);
                    }
                }
                if (affordable.isEmpty()) continue;
                Map<String, Object> copy = new LinkedHashMap<>(item);
                copy.put("productCover", server.base() + item.get("productCover"));
                copy.put("availableProducts", affordable);
                found.add(copy);
            }
            int size = Math.max(1, parse(call.param("pageSize"), 10)), page = Math.max(1, parse(call.param("pageNo"), 1));
            return Store.map("success", true, "data", Store.map("results",
                    found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))));
        });
        server.route("/app/rest/thirdInterface/order/create", call -> {
            Map<String, Object> user = byUserId(server.store, call.param("buyerId"));
            if (user == null) return refusal("-2");
            Map<String, Object> product = null;
            for (Map<String, Object> item : products) {
                for (Object o : (List<?>) item.get("availableProducts")) {
                    @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) o;
                    if (call.param("productId").equals(p.get("productId")) && call.param("storeId").equals(item.get("storeId"))) product = p;
                }
            }
            if (product == null) return refusal("-5");
            int number = parse(call.param("productNum"), 0), stock = (Integer) product.get("productStock");
            if (number < 1) return refusal("-1");
            if (stock < number) return refusal("-6");
            int cost = (int) Math.round(price(product) * number), left = coins(user);
            if (left < cost) return refusal("-7");
            user.put("coins", left - cost);
            product.put("productStock", stock - number);
            orders.add(Store.map("buyerId", user.get("userId"), "storeId", call.param("storeId"),
                    "productId", call.param("productId"), "productNum", number, "coins", cost));
            return Store.map("success", true, "code", "1", "msg", "");
        });
    }

    /**
     * A mall item of a store in an area, with its variants: each {productId, salePrice (yuan), stock,
     * standardName, standardValue}.
     */
    public void addProduct(String areaId, String storeId, String storeName, String sortId, String name, String[][] variants) {
        List<Object> available = new ArrayList<>();
        for (String[] v : variants) {
            available.add(Store.map("productId", v[0], "productCover", "/media/product/" + v[0] + ".png", "salePrice", v[1],
                    "productStock", Integer.parseInt(v[2]),
                    "productStandards", List.of(Store.map("standardName", v[3], "standardValue", v[4]))));
        }
        products.add(Store.map("areaId", areaId, "productSortId", sortId, "productName", name,
                "productCover", "/media/product/" + sortId + ".png", "storeId", storeId, "storeName", storeName,
                "availableProducts", available));
    }

    /** A product's price in coins: 100 coins to the yuan, as the mall shows it. */
    private static double price(Map<?, ?> product) {
        return Double.parseDouble(String.valueOf(product.get("salePrice"))) * 100;
    }

    /**
     * The Store user a shop buyerId names, or null: the app sends the signed-in user's userId, or the account
     * (username or telephone) the launcher handed over or the mall's profile set (Constant.setUsername).
     */
    private static Map<String, Object> byUserId(Store store, String userId) {
        for (Map<String, Object> user : store.users.values()) {
            if (!userId.isEmpty() && userId.equals(user.get("userId"))) return user;
        }
        return byName(store, userId);
    }

    private static Map<String, Object> refusal(String code) {
        return Store.map("success", false, "code", code, "msg", "");
    }

    // ---- daily sign-in (每日签到): one a day for each buyer

    /** The days each buyer signed in, by buyerId. */
    public final Map<String, TreeSet<LocalDate>> signIns = new LinkedHashMap<>();

    private void signInRoutes(StandInServer server) {
        // result "1": not signed in today; remark: the days in a row signed in up to today
        server.route("/api/SignIn/IsSignIn", call -> {
            TreeSet<LocalDate> days = signIns.getOrDefault(call.param("buyerId"), new TreeSet<>());
            return Store.map("status", 1, "result", days.contains(LocalDate.now()) ? "0" : "1",
                    "remark", String.valueOf(streak(days)));
        });
        // result "1": signed in now; "0": refused (already today, or no buyer)
        server.route("/api/SignIn/SignIn", call -> {
            String buyer = call.param("buyerId");
            if (buyer.isEmpty() || !signIns.computeIfAbsent(buyer, b -> new TreeSet<>()).add(LocalDate.now())) {
                return Store.map("status", 1, "result", "0");
            }
            return Store.map("status", 1, "result", "1");
        });
    }

    /** Days in a row ending today (or yesterday, while today is not signed yet). */
    private static int streak(TreeSet<LocalDate> days) {
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    // ---- win records of the BLE games (GameMyWinList) and marking one redeemed (Game/SetPrizeState)

    /** Wins, each a map of the fields net.Win reads (_id, _state 0/1 redeemed, ...) plus _usrid. */
    public final List<Map<String, Object>> wins = new ArrayList<>();

    private void winRoutes(StandInServer server) {
        server.route("/api/ble/GameMyWinList", call -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> w : wins) {
                if (call.param("_usrid").equals(w.get("_usrid"))) mine.add(w);
            }
            int size = Math.max(1, parse(call.param("pageSize"), 10)), page = Math.max(1, parse(call.param("pageNow"), 1));
            return Store.map("status", 1, "result",
                    StandInServer.GSON.toJson(mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))));
        });
        server.route("/api/Game/SetPrizeState", call -> {
            for (Map<String, Object> w : wins) {
                if (call.param("win_result_id").equals(String.valueOf(w.get("_id"))) && Integer.valueOf(0).equals(w.get("_state"))) {
                    w.put("_state", 1);
                    return Store.map("status", 1);
                }
            }
            return Store.map("status", 0);
        });
    }

    // ---- the portal's resource types (the older login asks for them) and the local-life poster

    /** Resource types (LeyaoType) by resourceType. */
    public final List<Map<String, Object>> types = new ArrayList<>();

    private void portalRoutes(StandInServer server) {
        String[] movies = {"动作", "喜剧", "爱情", "科幻", "动画", "纪录片"};
        for (int i = 0; i < movies.length; i++) {
            types.add(Store.map("id", "m" + (i + 1), "name", movies[i], "resourceType", "movie", "order", i + 1,
                    "disable", "0", "createDate", 1470000000000L + i));
        }
        server.route("/portalMng/getTypesForPage.jspx", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> type : types) {
                if (call.param("resourceType").equals(type.get("resourceType"))) found.add(type);
            }
            int size = Math.max(1, parse(call.param("rows"), 10)), page = Math.max(1, parse(call.param("page"), 1));
            return Store.map("total", found.size(), "rows",
                    found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        });
        server.route("/api/images/bdsh.jpg", call -> HomeRoutes.png(call.path));
    }

    static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

// Stand-in server (see StandInServer): the older program's /api/... service: users, channels, games, shows, mall,
// sign-in.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    }

    // ---- The older program's start (User/...) and its channels: hot lists, live rooms, comments, coins, games.
    // Users are the Store's (found by username or telephone); their LeTao coins are kept in their entry as
    // "coins", their i乐美播 id is their "userId". Media, pages and videos are kept as paths on this server.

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
            Map<String, Object> user = byName(store, call.param("buyerId"));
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

    static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

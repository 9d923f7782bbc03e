// Stand-in server (see StandInServer): the games: DBQB shake-for-prize, panorama treasure hunt, wheel game
// (the older program's /api/Game paths), and the coins a share earns.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class GameRoutes {

    // ---- DBQB (夺宝奇兵): shake near a beacon for a piece of a prize

    /** The event's beacons by name, each the store it stands in (storeId, storeName, storeImgUrl). */
    public final Map<String, Map<String, Object>> beacons = new LinkedHashMap<>();
    /** Prizes given in pieces: prizeId, prizeName, totalPiece, and "stock", the pieces still to give. */
    public final List<Map<String, Object>> dbqbPrizes = new ArrayList<>();
    /** Every piece given, as ActionShakePrizeBean.DataBean reads it, with the uuid and beacon it went to. */
    public final List<Map<String, Object>> dbqbWins = new ArrayList<>();

    // ---- panorama treasure hunt (全景寻宝)

    /** Games each user may start per day, and how long one lasts (seconds). */
    public int panoramaTimesPerDay = 2;
    public int panoramaGameTime = 120;
    /** Treasure boxes by hot point id: the store whose logo the box hides, or an empty map for an empty box. */
    public final Map<String, Map<String, Object>> boxes = new LinkedHashMap<>();
    /** Prizes for a complete logo set by time taken: seconds, prizeLevel, prizeName, stock. */
    public final List<Map<String, Object>> panoramaPrizes = new ArrayList<>();
    /** Games by id: uuid, day, started / stopped (ms), logos (store ids), opened (hot point ids), prizeName. */
    public final Map<String, Map<String, Object>> panoramaGames = new LinkedHashMap<>();

    // ---- wheel game (转盘, game 1 of the older program)

    public int wheelTotalDraws = 50;
    public int wheelMaxQueue = 10;
    /** Wheel prizes: prize_id, prize_name, prize_rank_name, total_prize_num, remain_prize_num (as GamePrize reads them). */
    public final List<Map<String, Object>> wheelPrizes = new ArrayList<>();
    /** The queue in order: user_id, name, add_time, queue_state, draw_state, draw_time, prize_id (GameQueue). */
    public final List<Map<String, Object>> wheelQueue = new ArrayList<>();
    /** Draws that won, newest first: name, prize_name, win_time (GameWin). */
    public final List<Map<String, Object>> wheelWins = new ArrayList<>();
    /** Names of the older program's users by user_id, for the queue and the winners; the id stands in otherwise. */
    public final Map<String, String> wheelNames = new LinkedHashMap<>();
    public int wheelDraws;
    public Random random = new Random();

    // ---- share to earn

    /** Coins one share earns, and each user's coins (by uuid). */
    public int goldsPerShare = 10;
    public final Map<String, Integer> golds = new LinkedHashMap<>();

    private int nextId = 1;

    GameRoutes(StandInServer server) {
        Store store = server.store;
        String[][] stores = {{"s1", "星巴克"}, {"s2", "优衣库"}, {"s3", "屈臣氏"}, {"s4", "周大福"}, {"s5", "肯德基"}, {"s6", "万达影城"}};
        for (int i = 0; i < stores.length; i++) {
            Map<String, Object> shop = Store.map("storeId", stores[i][0], "storeName", stores[i][1],
                    "storeImgUrl", "/media/logo/" + stores[i][0] + ".png");
            beacons.put("BQL-iLeTao-" + (i + 1), shop);
            boxes.put("h" + (i + 1), shop);
        }
        boxes.put("h7", Store.map());
        boxes.put("h8", Store.map());
        dbqbPrizes.add(Store.map("prizeId", "p1", "prizeName", "智趣商圈100元礼券", "totalPiece", 6, "stock", 60));
        panoramaPrizes.add(Store.map("seconds", 15, "prizeLevel", "一等奖", "prizeName", "iPad mini 4", "stock", 1));
        panoramaPrizes.add(Store.map("seconds", 30, "prizeLevel", "二等奖", "prizeName", "iPhone Lightning基座", "stock", 5));
        panoramaPrizes.add(Store.map("seconds", 60, "prizeLevel", "三等奖", "prizeName", "smile开心笑脸不锈钢餐具套装", "stock", 20));
        panoramaPrizes.add(Store.map("seconds", 120, "prizeLevel", "优秀奖", "prizeName", "海岸城商户优惠券", "stock", 100));
        wheelPrizes.add(Store.map("prize_id", "1", "interact_game_id", "1", "prize_name", "iPad mini", "prize_rank_name", "一等奖",
                "prize_rank", "1", "total_prize_num", "1", "remain_prize_num", "1"));
        wheelPrizes.add(Store.map("prize_id", "2", "interact_game_id", "1", "prize_name", "蓝牙音箱", "prize_rank_name", "二等奖",
                "prize_rank", "2", "total_prize_num", "5", "remain_prize_num", "5"));
        wheelPrizes.add(Store.map("prize_id", "3", "interact_game_id", "1", "prize_name", "电影票", "prize_rank_name", "三等奖",
                "prize_rank", "3", "total_prize_num", "20", "remain_prize_num", "20"));

        // DBQB: one piece per beacon per user; the piece is the lowest one the user lacks of a prize still in stock
        server.route("/iletao/m/game/dbqb/shakePrize", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            Map<String, Object> shop = beacons.get(call.param("bleName"));
            if (shop == null) throw new StandInServer.Failure(200, "NoBeacon", "附近没有本次活动的信标");
            Map<String, Object> data = Store.map("storeName", shop.get("storeName"), "storeId", shop.get("storeId"),
                    "storeImgUrl", server.base() + shop.get("storeImgUrl"), "winResultId", null);
            for (Map<String, Object> win : dbqbWins) {
                if (uuid.equals(win.get("uuid")) && call.param("bleName").equals(win.get("bleName"))) return Store.ok(data);
            }
            for (Map<String, Object> prize : dbqbPrizes) {
                int total = (Integer) prize.get("totalPiece");
                Set<Integer> owned = new LinkedHashSet<>();
                for (Map<String, Object> win : dbqbWins) {
                    if (uuid.equals(win.get("uuid")) && prize.get("prizeId").equals(win.get("prizeId"))) owned.add((Integer) win.get("pieceIndex"));
                }
                if ((Integer) prize.get("stock") <= 0 || owned.size() >= total) continue;
                int index = 1;
                while (owned.contains(index)) index++;
                prize.put("stock", (Integer) prize.get("stock") - 1);
                data.putAll(Store.map("winResultId", "w" + nextId++, "prizeId", prize.get("prizeId"), "prizeName", prize.get("prizeName"),
                        "prizeType", "piece", "pieceType", "dbqb", "fromAdmin", 0, "special", 0, "status", 0,
                        "totalPiece", total, "pieceIndex", index, "obtainedNumber", owned.size() + 1, "ownerPiece", owned.size() + 1,
                        "imgUrl", server.base() + "/media/prize/" + prize.get("prizeId") + ".png",
                        "pieceImgUrl", server.base() + "/media/prize/" + prize.get("prizeId") + "_" + index + ".png",
                        "winTime", now(), "awardingStartTime", day(0), "awardingEndTime", day(30)));
                Map<String, Object> win = Store.map("uuid", uuid, "bleName", call.param("bleName"));
                win.putAll(data);
                dbqbWins.add(win);
                server.ticket.givePiece(uuid, String.valueOf(prize.get("prizeId")), String.valueOf(prize.get("prizeName")), index - 1);
                break;
            }
            return Store.ok(data);
        });

        // panorama: the game page, plays left, start, stop, opening boxes
        server.route("/iletao/m/game/panoramaGame/url", call -> Store.ok(server.base() + "/appweb/html/game/panorama.html"));
        server.route("/appweb/html/game/panorama.html", call -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>全景寻宝</title></head><body>"
                    + "<h1>全景寻宝</h1><p><button onclick=\"alert('gaode_button')\">地图</button></p><ul>");
            for (Map.Entry<String, Map<String, Object>> box : boxes.entrySet()) {
                html.append("<li><button onclick=\"alert('box_").append(box.getKey()).append("')\">宝箱 ").append(box.getKey()).append("</button>");
                if (box.getValue().containsKey("storeId")) {
                    html.append(" <button onclick=\"alert('tomall_").append(box.getValue().get("storeId")).append("')\">")
                            .append(PageRoutes.escape(String.valueOf(box.getValue().get("storeName")))).append("</button>");
                }
                html.append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
        server.route("/iletao/m/game/panoramaGame/gameTimes", call -> {
            store.user(call.param("uuid"));
            return Store.ok(panoramaTimesPerDay - playsToday(call.param("uuid")) - 1);
        });
        server.route("/iletao/m/game/panoramaGame/stop", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            Map<String, Object> game = game(uuid, call.param("gameId"));
            if ((Long) game.get("stopped") == 0L) game.put("stopped", System.currentTimeMillis());
            return Store.ok(Store.map("gameId", call.param("gameId"), "ownerPiece", ((Set<?>) game.get("logos")).size(),
                    "totalPiece", logoStores().size()));
        });
        server.route("/iletao/m/game/panoramaGame/start", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            if (playsToday(uuid) >= panoramaTimesPerDay) throw new StandInServer.Failure(200, "NoTimes", "今日寻宝次数已用完");
            String gameId = "g" + nextId++;
            panoramaGames.put(gameId, Store.map("uuid", uuid, "day", day(0), "started", System.currentTimeMillis(), "stopped", 0L,
                    "logos", new LinkedHashSet<String>(), "opened", new LinkedHashSet<String>(), "prizeName", null));
            return Store.ok(Store.map("gameId", gameId, "gameTime", panoramaGameTime));
        });
        server.route("/iletao/m/game/panoramaGame/getStoreLogo", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            Map<String, Object> game = game(uuid, call.param("gameId"));
            @SuppressWarnings("unchecked") Set<String> logos = (Set<String>) game.get("logos");
            @SuppressWarnings("unchecked") Set<String> opened = (Set<String>) game.get("opened");
            long started = (Long) game.get("started");
            Map<String, Object> data = Store.map("gameId", call.param("gameId"), "totalPiece", logoStores().size(),
                    "ownerPiece", logos.size(), "count", opened.size(), "hasComplete", false);
            Map<String, Object> box = boxes.get(call.param("hotPointId"));
            String refusal = null;
            if ((Long) game.get("stopped") != 0L || System.currentTimeMillis() > started + panoramaGameTime * 1000L) refusal = "游戏已结束";
            else if (box == null) refusal = "这里没有宝箱";
            else if (opened.contains(call.param("hotPointId"))) refusal = "这个宝箱已经打开过了";
            if (refusal != null) return Store.map("success", false, "msg", refusal, "code", "0", "data", data);
            opened.add(call.param("hotPointId"));
            data.put("count", opened.size());
            String msg = "宝箱里什么都没有";
            if (box.containsKey("storeId")) {
                logos.add((String) box.get("storeId"));
                data.putAll(Store.map("ownerPiece", logos.size(), "storeName", box.get("storeName"),
                        "logoImgUrl", server.base() + box.get("storeImgUrl"), "hideLogoImgUrl", server.base() + box.get("storeImgUrl")));
                msg = "获得" + box.get("storeName") + "的标志";
                if (logos.containsAll(logoStores())) {
                    data.put("hasComplete", true);
                    game.put("stopped", System.currentTimeMillis());
                    long seconds = ((Long) game.get("stopped") - started + 999) / 1000;
                    data.put("prizeName", "奖品已发完");
                    for (Map<String, Object> prize : panoramaPrizes) {
                        if (seconds > (Integer) prize.get("seconds") || (Integer) prize.get("stock") <= 0) continue;
                        prize.put("stock", (Integer) prize.get("stock") - 1);
                        game.put("prizeName", prize.get("prizeName"));
                        data.putAll(Store.map("prizeLevel", prize.get("prizeLevel"), "prizeName", prize.get("prizeName"),
                                "prizeUrl", server.base() + "/media/prize/panorama" + prize.get("seconds") + ".png"));
                        server.ticket.givePanorama(uuid, String.valueOf(prize.get("prizeName")), (int) seconds, 0, 1, 2, 3, 4, 5);
                        break;
                    }
                    msg = "集齐全部标志，用时" + seconds + "秒";
                }
            }
            return Store.map("success", true, "msg", msg, "code", "1", "data", data);
        });

        // wheel game: result is JSON text (a list or an object) or, for a refusal or a join, the message itself
        server.route("/api/Game/GameInfo/1", call -> {
            int left = 0;
            for (Map<String, Object> prize : wheelPrizes) left += Integer.parseInt((String) prize.get("remain_prize_num"));
            List<Object> info = List.of(Store.map("interact_game_id", "1", "game_category_id", "1", "game_name", "幸运大转盘",
                    "introduction", "排队上大屏转转盘，赢取好礼", "game_rule",
                    "<p>1. 点击“加入排队”进入队列；</p><p>2. 轮到您时点击转盘中间的按钮抽奖；</p><p>3. 每人每次排队抽奖一次，奖品以大屏公布为准。</p>",
                    "prize_num", String.valueOf(left), "total_draw_times", String.valueOf(wheelTotalDraws),
                    "remain_draw_times", String.valueOf(wheelTotalDraws - wheelDraws), "game_state", "1", "is_delete", "0",
                    "is_queue", "1", "queue_intervel_s", "30", "max_queue_num", String.valueOf(wheelMaxQueue), "point_cost", "0"));
            return wheel(1, StandInServer.GSON.toJson(info));
        });
        server.route("/api/Game/GameQueue/1", call -> wheel(1, StandInServer.GSON.toJson(wheelQueue)));
        server.route("/api/Game/GamePrizeList/1", call -> wheel(1, StandInServer.GSON.toJson(wheelPrizes)));
        server.route("/api/Game/GameWinList/1", call -> wheel(1, StandInServer.GSON.toJson(wheelWins)));
        server.route("/api/Game/addQueue/", call -> {
            String userId = call.param("user_id");
            if (userId.isEmpty()) return wheel(0, "请先登录");
            if (queued(userId) != null) return wheel(0, "您已在排队中");
            if (wheelQueue.size() >= wheelMaxQueue) return wheel(0, "排队人数已满，请稍后再来");
            wheelQueue.add(Store.map("user_id", userId, "name", wheelNames.getOrDefault(userId, userId), "add_time", now(),
                    "queue_state", "排队中", "draw_state", "0", "draw_time", "", "prize_id", ""));
            return wheel(1, "加入排队成功，您前面还有" + (wheelQueue.size() - 1) + "人");
        });
        server.route("/api/Game/draw/", call -> {
            Map<String, Object> entry = queued(call.param("user_id"));
            if (entry == null) return wheel(0, "请先加入排队");
            if (wheelQueue.indexOf(entry) > 0) return wheel(0, "还没轮到您，前面还有" + wheelQueue.indexOf(entry) + "人");
            if (wheelDraws >= wheelTotalDraws) return wheel(0, "本场抽奖次数已用完");
            // sectors: one per prize, then 谢谢参与; a prize's chance follows its stock
            int left = 0;
            for (Map<String, Object> prize : wheelPrizes) left += Integer.parseInt((String) prize.get("remain_prize_num"));
            int pick = random.nextInt(left + wheelTotalDraws - wheelDraws);
            int sector = wheelPrizes.size();
            for (int i = 0; i < wheelPrizes.size() && sector == wheelPrizes.size(); i++) {
                pick -= Integer.parseInt((String) wheelPrizes.get(i).get("remain_prize_num"));
                if (pick < 0) sector = i;
            }
            wheelDraws++;
            wheelQueue.remove(entry);
            String winInfo = "";
            if (sector < wheelPrizes.size()) {
                Map<String, Object> prize = wheelPrizes.get(sector);
                prize.put("remain_prize_num", String.valueOf(Integer.parseInt((String) prize.get("remain_prize_num")) - 1));
                winInfo = prize.get("prize_rank_name") + "：" + prize.get("prize_name");
                wheelWins.add(0, Store.map("name", entry.get("name"), "prize_name", prize.get("prize_name"), "win_time", now()));
            }
            int span = 360 / (wheelPrizes.size() + 1);
            int angle = 360 * 5 + 360 - (sector * span + span / 2);
            return wheel(1, StandInServer.GSON.toJson(Store.map("draw_result", winInfo.isEmpty() ? 0 : 1,
                    "move_angle", angle, "win_info", winInfo)));
        });

        // share to earn: SharePopup sends this after a share went through
        server.route("/iletao/m/buyer/sendGolds", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            golds.merge(uuid, goldsPerShare, Integer::sum);
            return Store.map("success", true, "msg", "分享成功，获得" + goldsPerShare + "乐淘币", "code", "1",
                    "data", Store.map("shareCode", call.param("shareCode"), "golds", golds.get(uuid)));
        });
    }

    private Map<String, Object> game(String uuid, String gameId) {
        Map<String, Object> game = panoramaGames.get(gameId);
        if (game == null || !uuid.equals(game.get("uuid"))) throw new StandInServer.Failure(200, "NoGame", "没有这局游戏");
        return game;
    }

    private int playsToday(String uuid) {
        int plays = 0;
        for (Map<String, Object> game : panoramaGames.values()) {
            if (uuid.equals(game.get("uuid")) && day(0).equals(game.get("day"))) plays++;
        }
        return plays;
    }

    /** The stores whose logos make a complete set: those hidden in the boxes. */
    private Set<Object> logoStores() {
        Set<Object> stores = new LinkedHashSet<>();
        for (Map<String, Object> box : boxes.values()) {
            if (box.containsKey("storeId")) stores.add(box.get("storeId"));
        }
        return stores;
    }

    private Map<String, Object> queued(String userId) {
        for (Map<String, Object> entry : wheelQueue) {
            if (userId.equals(entry.get("user_id"))) return entry;
        }
        return null;
    }

    private static Map<String, Object> wheel(int status, String result) {
        return Store.map("status", status, "result", result);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }
}

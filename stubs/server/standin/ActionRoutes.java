// Stand-in server (see StandInServer): the action center, district pages, smart life and the on-site lottery.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ActionRoutes {

    /** The 智趣活动 events (districtTv/interFun/list): each a heading and the media path of its picture. */
    public final List<Map<String, Object>> events = new ArrayList<>();
    /** On-site lottery points left, by uuid; a user not yet here has startPoints. */
    public final Map<String, Integer> points = new LinkedHashMap<>();
    public int startPoints = 100;
    /** Points one lottery ticket costs. */
    public int ticketPrice = 10;
    /** The draw now open for tickets, and when it is drawn (ms since the epoch); one draw every drawPeriod. */
    public int drawId = 1;
    public long drawPeriod = 60 * 60 * 1000L;
    public long drawAt = System.currentTimeMillis() + drawPeriod;
    /** The prizes of each draw, first prize first. */
    public final List<String> prizes = new ArrayList<>(List.of("一等奖 平板电脑", "二等奖 蓝牙音箱", "三等奖 50元购物券"));
    /** Every ticket issued: id, lotteryNumber, uuid, drawId. */
    public final List<Map<String, Object>> tickets = new ArrayList<>();
    /** Winners of the draws held, newest first: nickName, prizeName, winTime. */
    public final List<Map<String, Object>> winners = new ArrayList<>();
    private final Random random = new Random();

    ActionRoutes(StandInServer server) {
        Store store = server.store;
        addEvent("/media/interfun/1.png", "周末亲子手工坊");
        addEvent("/media/interfun/2.png", "商圈夜跑");
        addEvent("/media/interfun/3.png", "美食节试吃");
        server.route("/iletao/m/districtTv/interFun/list", call -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> event : events) {
                data.add(Store.map("url", server.base() + event.get("url"), "heading", event.get("heading")));
            }
            return Store.ok(data);
        });
        server.route("/iletao/m/game/liveLottery/integral", call -> {
            store.user(call.param("uuid"));
            return Store.ok(pointsOf(call.param("uuid")));
        });
        server.route("/iletao/m/game/liveLottery/exchange", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            draw(server);
            int left = pointsOf(uuid);
            if (left < ticketPrice) {
                throw new StandInServer.Failure(200, "NotEnoughIntegral", "积分不足，每张抽奖券需要" + ticketPrice + "积分");
            }
            points.put(uuid, left - ticketPrice);
            Map<String, Object> ticket = Store.map("id", String.valueOf(tickets.size() + 1),
                    "lotteryNumber", String.format("%d%04d", drawId, tickets.size() + 1), "uuid", uuid, "drawId", drawId);
            tickets.add(ticket);
            return Store.ok(Store.map("id", ticket.get("id"), "lotteryNumber", ticket.get("lotteryNumber")));
        });
        server.route("/iletao/m/game/liveLottery/nextTime", call -> {
            store.user(call.param("uuid"));
            draw(server);
            return Store.ok(Store.map("id", String.valueOf(drawId), "nextTime", drawAt - System.currentTimeMillis()));
        });
        server.route("/iletao/m/game/liveLottery/lottery/list", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> ticket : tickets) {
                if (uuid.equals(ticket.get("uuid")) && call.param("id").equals(String.valueOf(ticket.get("drawId")))) {
                    data.add(Store.map("id", ticket.get("id"), "lotteryNumber", ticket.get("lotteryNumber")));
                }
            }
            return Store.ok(data);
        });
        server.route("/iletao/m/game/liveLottery/winning/list", call -> {
            draw(server);
            int size = Math.max(1, parse(call.param("pageSize"), 10));
            int from = Math.max(0, (parse(call.param("pageNo"), 1) - 1) * size);
            List<Map<String, Object>> page = from >= winners.size() ? List.of()
                    : winners.subList(from, Math.min(winners.size(), from + size));
            return Store.ok(Store.map("results", new ArrayList<>(page)));
        });
    }

    public void addEvent(String mediaPath, String heading) {
        events.add(Store.map("url", mediaPath, "heading", heading));
    }

    private int pointsOf(String uuid) {
        return points.computeIfAbsent(uuid, u -> startPoints);
    }

    /**
     * Holds every draw whose time has come: each prize goes to a ticket of that draw not yet drawn, and into its
     * user's wallet as an on-site ("live") ticket.
     */
    private void draw(StandInServer server) {
        Store store = server.store;
        long now = System.currentTimeMillis();
        while (drawAt <= now) {
            List<Map<String, Object>> pool = new ArrayList<>();
            for (Map<String, Object> ticket : tickets) {
                if (Integer.valueOf(drawId).equals(ticket.get("drawId"))) pool.add(ticket);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(drawAt));
            List<Map<String, Object>> held = new ArrayList<>();
            for (String prize : prizes) {
                if (pool.isEmpty()) break;
                Map<String, Object> ticket = pool.remove(random.nextInt(pool.size()));
                Map<String, Object> user = store.users.get(ticket.get("uuid"));
                Object name = user == null ? null : user.get("nickname");
                held.add(Store.map("nickName", name == null ? ticket.get("lotteryNumber") : name,
                        "prizeName", prize, "winTime", time));
                server.ticket.give((String) ticket.get("uuid"), "live", prize);
            }
            winners.addAll(0, held);
            drawId++;
            drawAt += drawPeriod;
        }
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

// Stand-in server (see StandInServer): the prize tickets wallet: lists, write-off, piece and panorama sets.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TicketRoutes {

    /** The fields of a ticket the app reads (GetPersonelWinListResp.DataBean.ResultsBean). */
    private static final String[] FIELDS = {"winResultId", "prizeId", "prizeName", "prizeType", "special", "imgUrl",
            "storeName", "storeImgUrl", "ownerPiece", "totalPiece", "obtainedNumber", "winTime",
            "awardingStartTime", "awardingEndTime"};
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Each user's tickets by uuid, in the order won: maps of the FIELDS (media paths relative to the server)
     * plus "used" (written off or converted) and, for "piece" and "panorama" sets, "pieces" (how many of each
     * piece or logo the user holds) and, for panorama, "gameTime" (seconds).
     */
    public final Map<String, List<Map<String, Object>>> tickets = new LinkedHashMap<>();
    private int lastId;

    TicketRoutes(StandInServer server) {
        Store store = server.store;
        server.route("/iletao/m/prize/list", call -> {
            store.user(call.param("uuid"));
            boolean canSettle = "1".equals(call.param("canSettle"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> ticket : of(call.param("uuid"))) {
                if (ticket.get("prizeType").equals(call.param("prizeType")) && settleable(ticket) == canSettle) {
                    found.add(shown(ticket, server.base()));
                }
            }
            int pageNo = Math.max(1, Integer.parseInt(call.param("pageNo"))), pageSize = Integer.parseInt(call.param("pageSize"));
            int from = Math.min(found.size(), (pageNo - 1) * pageSize), to = Math.min(found.size(), from + pageSize);
            return Store.ok(Store.map("pageNo", pageNo, "pageSize", pageSize, "total", found.size(),
                    "results", found.subList(from, to)));
        });
        // One ticket written off at the counter, or a complete set converted; false when it cannot be.
        server.route("/iletao/m/prize/writeOff", call -> {
            store.user(call.param("uuid"));
            Map<String, Object> ticket = find(call.param("uuid"), call.param("winResultId"));
            if (ticket == null || !settleable(ticket) || !ticket.get("prizeId").equals(call.param("prizeId"))
                    || ticket.containsKey("pieces") && !complete(ticket)) {
                return Store.ok(false);
            }
            ticket.put("used", true);
            return Store.ok(true);
        });
        // The pieces of the user's set of one DBQB prize (PiecesTicketBean).
        server.route("/iletao/m/prize/piece/list", call -> {
            store.user(call.param("uuid"));
            Map<String, Object> set = null;
            for (Map<String, Object> ticket : of(call.param("uuid"))) {
                if ("piece".equals(ticket.get("prizeType")) && ticket.get("prizeId").equals(call.param("prizeId"))
                        && settleable(ticket) == "1".equals(call.param("canSettle"))) {
                    set = ticket;
                }
            }
            List<Object> pieces = new ArrayList<>();
            List<Integer> counts = set == null ? List.of() : pieces(set);
            for (int i = 0; i < counts.size(); i++) {
                pieces.add(Store.map("prizeId", set.get("prizeId"), "prizeName", set.get("prizeName"), "special", 1,
                        "totalPiece", counts.size(), "pieceIndex", i, "prizeType", "piece",
                        "pieceImgUrl", server.base() + "/media/piece/" + set.get("prizeId") + "-" + i + ".png",
                        "winResultId", set.get("winResultId"), "obtainedNumber", counts.get(i),
                        "storeName", set.get("storeName"), "awardingStartTime", set.get("awardingStartTime"),
                        "awardingEndTime", set.get("awardingEndTime"), "status", Boolean.TRUE.equals(set.get("used")) ? 1 : 0));
            }
            return Store.ok(Store.map("complete", set != null && complete(set),
                    "settled", set != null && Boolean.TRUE.equals(set.get("used")), "totalPiece", counts.size(),
                    "specialPrizeList", pieces));
        });
        // The store logos of one panorama game (its ticket's winResultId), found or not (PanoramaLogoListBean).
        server.route("/iletao/m/game/panoramaGame/logo/list", call -> {
            store.user(call.param("uuid"));
            Map<String, Object> ticket = find(call.param("uuid"), call.param("gameId"));
            if (ticket == null || !"panorama".equals(ticket.get("prizeType"))) {
                throw new StandInServer.Failure(404, "no panorama game " + call.param("gameId"));
            }
            List<Object> logos = new ArrayList<>();
            List<Integer> counts = pieces(ticket);
            for (int i = 0; i < counts.size(); i++) {
                logos.add(Store.map("logoImgUrl", server.base() + "/media/logo/" + ticket.get("prizeId") + "-" + i + ".png",
                        "hasComplete", counts.get(i) > 0));
            }
            return Store.ok(Store.map("gameTime", ticket.get("gameTime"), "logoList", logos));
        });
    }

    /**
     * Gives the user a ticket of this prizeType ("normal", "piece", "panorama" or "live"), won now and to be
     * redeemed from yesterday for 30 days; "piece" and "panorama" tickets are sets of 6 empty slots.
     * Returns it, so that a caller may change its fields.
     */
    public synchronized Map<String, Object> give(String uuid, String prizeType, String prizeName) {
        String id = String.valueOf(++lastId);
        long now = System.currentTimeMillis();
        Map<String, Object> ticket = Store.map("winResultId", "w" + id, "prizeId", "p" + id, "prizeName", prizeName,
                "prizeType", prizeType, "special", 0, "imgUrl", "/media/prize/p" + id + ".png", "storeName", "天河城旗舰店",
                "storeImgUrl", "/media/store/p" + id + ".png", "winTime", time(now),
                "awardingStartTime", time(now - DAY), "awardingEndTime", time(now + 30 * DAY), "used", false);
        if (prizeType.equals("piece") || prizeType.equals("panorama")) {
            ticket.put("special", 1);
            ticket.put("pieces", new ArrayList<>(Collections.nCopies(6, 0)));
            ticket.put("gameTime", 0);
        }
        tickets.computeIfAbsent(uuid, u -> new ArrayList<>()).add(ticket);
        return ticket;
    }

    /** Adds one piece (0–5) of a DBQB prize to the user's open set of that prize, starting a set if none is open. */
    public synchronized Map<String, Object> givePiece(String uuid, String prizeId, String prizeName, int pieceIndex) {
        Map<String, Object> set = null;
        for (Map<String, Object> ticket : of(uuid)) {
            if ("piece".equals(ticket.get("prizeType")) && prizeId.equals(ticket.get("prizeId")) && settleable(ticket)) {
                set = ticket;
            }
        }
        if (set == null) {
            set = give(uuid, "piece", prizeName);
            set.put("prizeId", prizeId);
        }
        pieces(set).set(pieceIndex, pieces(set).get(pieceIndex) + 1);
        return set;
    }

    /** A panorama ticket for a game that took gameTime seconds and found the store logos at these slots (0–5). */
    public synchronized Map<String, Object> givePanorama(String uuid, String prizeName, int gameTime, int... logos) {
        Map<String, Object> ticket = give(uuid, "panorama", prizeName);
        ticket.put("gameTime", gameTime);
        for (int i : logos) pieces(ticket).set(i, 1);
        return ticket;
    }

    private List<Map<String, Object>> of(String uuid) {
        return tickets.getOrDefault(uuid, List.of());
    }

    private Map<String, Object> find(String uuid, String winResultId) {
        for (Map<String, Object> ticket : of(uuid)) {
            if (ticket.get("winResultId").equals(winResultId)) return ticket;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> pieces(Map<String, Object> ticket) {
        return (List<Integer>) ticket.get("pieces");
    }

    private static boolean complete(Map<String, Object> ticket) {
        return !pieces(ticket).contains(0);
    }

    /** Not yet written off or converted, and its redemption period has not ended. */
    private static boolean settleable(Map<String, Object> ticket) {
        if (Boolean.TRUE.equals(ticket.get("used"))) return false;
        try {
            return new SimpleDateFormat(TIME).parse((String) ticket.get("awardingEndTime")).getTime() > System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    /** The ticket as the app reads it: its FIELDS, set progress counted from its pieces, media as full addresses. */
    private static Map<String, Object> shown(Map<String, Object> ticket, String base) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : FIELDS) {
            if (ticket.containsKey(field)) out.put(field, ticket.get(field));
        }
        if (ticket.containsKey("pieces")) {
            List<Integer> counts = pieces(ticket);
            int owned = 0, obtained = 0;
            for (int count : counts) {
                if (count > 0) owned++;
                obtained += count;
            }
            out.put("ownerPiece", owned);
            out.put("totalPiece", counts.size());
            out.put("obtainedNumber", obtained);
        }
        out.put("imgUrl", base + ticket.get("imgUrl"));
        out.put("storeImgUrl", base + ticket.get("storeImgUrl"));
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }
}

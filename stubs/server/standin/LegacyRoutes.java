// Stand-in server (see StandInServer): the older program's /api/... service: users, channels, games, shows, mall,
// sign-in.
package standin;

import java.util.ArrayList;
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
    }

    static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

// Stand-in server (see StandInServer): the H5 pages under /appweb/html, as plain pages that show the
// page's name and the data they were opened with.
package standin;

import java.util.Map;

final class PageRoutes {

    private PageRoutes() {
    }

    static void register(StandInServer server) {
        server.routePrefix("/appweb/", call -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(call.path)).append("</title></head><body><h1>").append(escape(call.path)).append("</h1><dl>");
            for (Map.Entry<String, String> e : call.query.entrySet()) {
                html.append("<dt>").append(escape(e.getKey())).append("</dt><dd>").append(escape(e.getValue())).append("</dd>");
            }
            return html.append("</dl></body></html>").toString();
        });
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

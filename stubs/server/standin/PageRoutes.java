// Stand-in server (see StandInServer): the H5 pages under /appweb/html, as plain pages that show the
// page's name and the data they were opened with, and carry the links an H5 page uses to reach the app:
// iletaourl://start.app?{json} commands of the app's bridge (SpecialBrowserActivity), built from what the
// stand-in holds (shops, orders, live rooms, uploaded pictures), and plain links to the other pages.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PageRoutes {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private PageRoutes() {
    }

    static void register(StandInServer server) {
        server.routePrefix("/appweb/", call -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(call.path)).append("</title></head><body><h1>").append(escape(call.path)).append("</h1><dl>");
            for (Map.Entry<String, String> e : call.query.entrySet()) {
                html.append("<dt>").append(escape(e.getKey())).append("</dt><dd>").append(escape(e.getValue())).append("</dd>");
            }
            html.append("</dl><ul>");
            for (String[] link : links(server, call)) {
                html.append("<li>");
                if (link[1] == null) {
                    html.append(escape(link[0]));
                } else {
                    html.append("<a href=\"").append(escape(link[1])).append("\">").append(escape(link[0])).append("</a>");
                }
                html.append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
    }

    /** The page's links as {label, href}; a null href is a plain line of text. */
    private static List<String[]> links(StandInServer server, StandInServer.Call call) {
        BrowserRoutes browser = server.browser;
        String pages = server.base() + "/appweb/html";
        Map<String, Object> data = data(call);
        List<String[]> links = new ArrayList<>();
        if (call.path.endsWith("/index.html")) {
            for (Map<String, Object> shop : browser.shops.values()) {
                links.add(new String[]{String.valueOf(shop.get("storeName")), shopPage(pages, shop.get("storeId"))});
            }
            links.add(new String[]{"乐美直播", pages + "/live/live_list.html"});
            return links;
        }
        if (call.path.endsWith("/shop/shop_detail.html")) {
            Object id = data.containsKey("storeId") ? data.get("storeId") : call.query.get("storeId");
            Map<String, Object> shop = browser.shops.get(String.valueOf(id));
            if (shop != null) {
                links.add(new String[]{String.valueOf(shop.get("storeName")), null});
                links.add(new String[]{"拨打电话", bridge(Store.map("cmd", 30002, "jsonStr", "tel:" + shop.get("telephone")))});
                links.add(new String[]{"查看地图", bridge(Store.map("cmd", 10018, "jsonStr", Store.map("longitude", shop.get("longitude"),
                        "latitude", shop.get("latitude"), "areaId", encode(shop.get("areaId")))))});
                links.add(new String[]{"分享店铺", bridge(Store.map("cmd", 10017, "jsonStr", Store.map("type", "1",
                        "url", shopPage(pages, id), "imageUrl", server.base() + "/media/shop/" + id + ".png",
                        "title", encode(shop.get("storeName")), "content", encode(shop.get("storeName") + "欢迎您"))))});
            }
        }
        if (call.path.endsWith("/order/stay_list.html") || call.path.endsWith("/order/history_list.html")) {
            boolean unpaid = call.path.endsWith("/stay_list.html");
            for (Map<String, Object> order : browser.orders) {
                if ("unpay".equals(order.get("status")) != unpaid) continue;
                links.add(new String[]{order.get("orderNo") + " " + order.get("productInfo") + " " + order.get("salePrice") + "元", null});
                if (unpaid) {
                    links.add(new String[]{"去支付", bridge(Store.map("cmd", 10011, "callback", "onPay", "jsonStr",
                            Store.map("productInfo", encode(order.get("productInfo")), "orderId", order.get("orderId"),
                                    "orderNo", order.get("orderNo"), "storeId", order.get("storeId"), "salePrice", order.get("salePrice"))))});
                }
                links.add(new String[]{"查看店铺", bridge(Store.map("cmd", 10007, "jsonStr",
                        Store.map("url", shopPage(pages, order.get("storeId")))))});
            }
        }
        if (call.path.endsWith("/live/live_list.html")) {
            for (Map<String, Object> room : server.tv.rooms.values()) {
                links.add(new String[]{String.valueOf(room.get("roomName")), bridge(Store.map("cmd", 30004, "jsonStr",
                        Store.map("roomNo", room.get("roomNo"))))});
            }
        }
        if (call.path.endsWith("/map/category.html")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> category : browser.categories) {
                Map<String, Object> copy = Store.map();
                copy.putAll(category);
                copy.put("categoryName", encode(category.get("categoryName")));
                copy.put("categoryIcon", server.base() + category.get("categoryIcon"));
                copy.put("selectedIcon", server.base() + category.get("selectedIcon"));
                list.add(copy);
            }
            links.add(new String[]{"选好了", bridge(Store.map("cmd", 10004, "jsonStr", list))});
        }
        links.add(new String[]{"登录", bridge(Store.map("cmd", 10001, "callback", "onLogin"))});
        links.add(new String[]{"登录状态", bridge(Store.map("cmd", 10008, "callback", "onLoginState"))});
        links.add(new String[]{"上传图片", bridge(Store.map("cmd", 10005, "callback", "onUpload"))});
        if (!browser.uploads.isEmpty()) {
            List<Object> urls = new ArrayList<>();
            for (Map<String, Object> upload : browser.uploads) urls.add(server.base() + upload.get("path"));
            links.add(new String[]{"查看图片", bridge(Store.map("cmd", 10012, "jsonStr", urls))});
        }
        links.add(new String[]{"我的位置", bridge(Store.map("cmd", 30001, "callback", "onLocation"))});
        links.add(new String[]{"返回首页", bridge(Store.map("cmd", 10014))});
        links.add(new String[]{"收起键盘", bridge(Store.map("cmd", 10016))});
        links.add(new String[]{"留在本页", bridge(Store.map("cmd", 10009))});
        links.add(new String[]{"可以关闭", bridge(Store.map("cmd", 10010))});
        return links;
    }

    /** The JSON the page was opened with (?data={...}), or empty. */
    private static Map<String, Object> data(StandInServer.Call call) {
        try {
            Map<String, Object> data = GSON.fromJson(call.query.getOrDefault("data", ""),
                    new TypeToken<Map<String, Object>>() { }.getType());
            return data == null ? Store.map() : data;
        } catch (RuntimeException e) {
            return Store.map();
        }
    }

    private static String shopPage(String pages, Object storeId) {
        return pages + "/shop/shop_detail.html?data=" + GSON.toJson(Store.map("storeId", String.valueOf(storeId)));
    }

    /** A command of the app's bridge, as the H5 pages raise it. */
    static String bridge(Map<String, Object> command) {
        return "iletaourl://start.app?" + GSON.toJson(command);
    }

    /** Text the app URL-decodes (names, titles) is sent URL-encoded, as the pages' encodeURIComponent does. */
    private static String encode(Object text) {
        // URLEncoder uses form encoding, which differs from encodeURIComponent: a space becomes
        // "+" rather than "%20", and ! ' ( ) ~ are percent-encoded where encodeURIComponent leaves
        // them as they are. Letters, digits and Chinese text come out the same in both, as UTF-8
        // percent escapes.
        return URLEncoder.encode(String.valueOf(text), StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// Stand-in server (see StandInServer): the H5 bridge's uploads and paying an order.
package standin;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BrowserRoutes {

    /** Shops by storeId: storeName, telephone, longitude, latitude, areaId, merchantNo, sellerAccount, payTypes. */
    public final Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
    /** Orders the H5 order pages list: orderId, orderNo, storeId, productInfo, salePrice, status (unpay / paid). */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Live rooms the H5 live list shows: roomNo, title. */
    /** Goods categories the H5 category page returns to the map: the fields MapRecommendedGoodsBean reads. */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /** Pictures uploaded for H5 pages: id, path (where they are served), name, bytes. */
    public final List<Map<String, Object>> uploads = new ArrayList<>();
    /** Payments asked for: orderNo, paytype, salePrice or paymentNo, state (unpaid / paid). */
    public final List<Map<String, Object>> payments = new ArrayList<>();
    /** The merchants' signing key handed to the app with the payment info (Base64 of its PKCS#8 form). */
    private String merchantKey;

    BrowserRoutes(StandInServer server) {
        addShop("1", "天河城旗舰店", "020-38888888", 113.3245, 23.1378, "1", "支付宝", 1, "微信支付", 2);
        addShop("2", "北京路小店", "020-83333333", 113.2697, 23.1253, "2");
        orders.add(Store.map("orderId", "101", "orderNo", "T20160001", "storeId", "1",
                "productInfo", "休闲衬衫 x1", "salePrice", "128.00", "status", "unpay"));
        orders.add(Store.map("orderId", "102", "orderNo", "T20160002", "storeId", "2",
                "productInfo", "试吃装 x1", "salePrice", "0.00", "status", "unpay"));
        categories.add(Store.map("categoryId", "1", "categoryName", "服装", "categoryLevel", 1,
                "categoryIcon", "/media/category/1.png", "selectedIcon", "/media/category/1_on.png"));
        categories.add(Store.map("categoryId", "2", "categoryName", "美食", "categoryLevel", 1,
                "categoryIcon", "/media/category/2.png", "selectedIcon", "/media/category/2_on.png"));

        Store store = server.store;
        server.route("/iletao/m/mobile/pay/getPayTypeList", call -> {
            store.user(call.param("uuid"));
            Map<String, Object> shop = shops.get(call.param("storeId"));
            List<?> types = shop == null ? List.of() : (List<?>) shop.get("payTypes");
            return Store.map("success", true, "msg", types.isEmpty() ? "该店铺暂不支持在线支付" : "", "code", "1", "data", types);
        });
        server.route("/iletao/m/mobile/pay/getPaymentInfoByOrderid", call -> {
            store.user(call.param("uuid"));
            Map<String, Object> order = order(call.param("orderNo"));
            Map<String, Object> shop = shops.get(order.get("storeId"));
            Map<String, Object> type = null;
            for (Object t : (List<?>) shop.get("payTypes")) {
                if (String.valueOf(((Map<?, ?>) t).get("payType")).equals(call.param("paytype"))) type = (Map<String, Object>) t;
            }
            if (type == null) throw new StandInServer.Failure(200, "0", "该店铺不支持此支付方式");
            payments.add(Store.map("orderNo", order.get("orderNo"), "paytype", call.param("paytype"),
                    "salePrice", call.param("salePrice"), "state", "unpaid"));
            return Store.ok(Store.map("paytype", call.param("paytype"), "merchantNo", shop.get("merchantNo"),
                    "sellerAccount", shop.get("sellerAccount"), "merchantKey", merchantKey(), "sellerName", shop.get("storeName")));
        });
        server.route("/iletao/m/mobile/pay/paySimulate", call -> {
            store.user(call.param("uuid"));
            Map<String, Object> order = order(call.param("orderNo"));
            // billing stand-in: a simulated payment settles only a free order, a priced one stays unpaid
            if (Double.parseDouble(String.valueOf(order.get("salePrice"))) > 0) throw new StandInServer.Failure(402, "订单未支付");
            order.put("status", "paid");
            payments.add(Store.map("orderNo", order.get("orderNo"), "paytype", call.param("paytype"),
                    "paymentNo", call.param("paymentNo"), "state", "paid"));
            return Store.ok(Store.map("orderNo", order.get("orderNo"), "paymentNo", call.param("paymentNo")));
        });
        server.route("/iletao/rest/chatMessageFile/uploads", call -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> part : call.files()) {
                String id = String.valueOf(uploads.size() + 1);
                String path = "/iletao/upload/h5/" + id;
                uploads.add(Store.map("id", id, "path", path, "name", part.get("name"), "bytes", part.get("bytes")));
                data.add(Store.map("id", id, "viewUrl", server.base() + path));
            }
            if (data.isEmpty()) throw new StandInServer.Failure(200, "0", "没有收到图片");
            return Store.ok(data);
        });
        server.routePrefix("/iletao/upload/h5/", call -> {
            for (Map<String, Object> upload : uploads) {
                if (upload.get("path").equals(call.path)) return upload.get("bytes");
            }
            throw new StandInServer.Failure(404, "no such picture: " + call.path);
        });
    }

    public void addShop(String id, String name, String telephone, double lng, double lat, String areaId, Object... payTypes) {
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < payTypes.length; i += 2) types.add(Store.map("name", payTypes[i], "payType", payTypes[i + 1]));
        shops.put(id, Store.map("storeId", id, "storeName", name, "telephone", telephone, "longitude", lng, "latitude", lat,
                "areaId", areaId, "merchantNo", "20880000000000" + id, "sellerAccount", "shop" + id + "@iletao.example",
                "payTypes", types));
    }

    private Map<String, Object> order(String orderNo) {
        for (Map<String, Object> order : orders) {
            if (order.get("orderNo").equals(orderNo)) return order;
        }
        throw new StandInServer.Failure(200, "0", "订单不存在");
    }

    private String merchantKey() throws Exception {
        if (merchantKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            merchantKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        }
        return merchantKey;
    }
}

// Stand-in server (see StandInServer): the home page's paths — banners, business circles, districts,
// the update check — and the media they name.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/iletao/m/banner/img/list", call -> {
            List<Object> data = new ArrayList<>();
            for (String name : store.banners.getOrDefault(call.param("appLocation"), List.of())) {
                data.add(Store.map("imgUrl", server.base() + "/media/banner/" + name + ".png"));
            }
            return Store.ok(data);
        });
        server.route("/iletao/m/homepage/areas", call -> {
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> city : store.areasByCity.entrySet()) {
                data.add(Store.map("cityName", city.getKey(), "commercialAreas", city.getValue()));
            }
            return Store.ok(data);
        });
        server.route("/iletao/m/homepage/areas/list", call -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> district : store.districts) {
                Map<String, Object> copy = Store.map();
                copy.putAll(district);
                copy.put("viewDistrictImgURL", server.base() + district.get("viewDistrictImgURL"));
                data.add(copy);
            }
            return Store.ok(data);
        });
        server.route("/iletao/m/homepage/update", call -> {
            String current = call.param("currentVersion");
            boolean newer = compare(store.newestVersion, current) > 0;
            return Store.ok(Store.map("newestVersion", store.newestVersion, "neededUpdate", newer,
                    "updateMessage", store.updateMessage, "updateUrl", server.base() + store.updatePath));
        });
        server.routePrefix("/media/", call -> png(call.path));
    }

    /** Compares dotted version numbers; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A small solid PNG whose colour follows the name, so that different images look different. */
    static byte[] png(String name) throws Exception {
        int w = 64, h = 36, rgb = name.hashCode() & 0xffffff | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}

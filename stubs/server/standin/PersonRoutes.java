// Stand-in server (see StandInServer): the Me and More tabs: profile, avatar, phone, consumption avatar, orders,
// and the APK the update check names.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PersonRoutes {

    /** The fields of a user the profile answers carry (the app's Role and SettingPersonDataBean). */
    private static final String[] PROFILE = {"uuid", "userId", "username", "nickname", "telephone", "avatar",
            "consumePicture", "sex"};
    /** The counters of SETTING_PERSON_ORDER_URL, kept in each user's map (0 when absent). */
    private static final String[] COUNTS = {"orderCount", "buyerBasketCount", "couponCount",
            "unReadProductCollectCount", "unReadStoreCollectCount"};

    /** The consumption avatars offered to choose from, as server paths. */
    public final List<String> consumePictures = new ArrayList<>(List.of(
            "/image/consume/1.png", "/image/consume/2.png", "/image/consume/3.png", "/image/consume/4.png"));
    /** The files uploaded to /rest/fileController/uploadAvatar, by the path they are served at. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The APK served at the update check's updatePath: a small zip, as an APK is. */
    public byte[] apk = zip("assets/version.txt", "i乐淘 stand-in update");

    private final Random random = new Random();

    PersonRoutes(StandInServer server) {
        Store store = server.store;
        server.route("/iletao/m/buyer/detail", call -> Store.ok(profile(store.user(call.param("uuid")))));
        server.route("/iletao/m/order/orderCount", call -> {
            Map<String, Object> user = store.user(call.param("uuid"));
            Map<String, Object> counts = Store.map();
            for (String name : COUNTS) counts.put(name, user.getOrDefault(name, 0));
            return Store.ok(counts);
        });
        // Only the fields sent are changed; avatar and consumePicture come as server paths and are kept as addresses.
        server.route("/iletao/m/buyer/update", call -> {
            Map<String, Object> user = store.user(call.param("uuid"));
            if (!call.param("nickname").isEmpty()) user.put("nickname", call.param("nickname"));
            if (!call.param("sex").isEmpty()) user.put("sex", Integer.parseInt(call.param("sex")));
            if (!call.param("avatar").isEmpty()) user.put("avatar", server.base() + call.param("avatar"));
            if (!call.param("consumePicture").isEmpty()) {
                user.put("consumePicture", server.base() + call.param("consumePicture"));
            }
            return Store.ok(profile(user));
        });
        server.route("/iletao/m/buyer/resetAvatar", call -> {
            store.user(call.param("uuid")).put("avatar", "");
            return Store.ok(null);
        });
        server.route("/iletao/m/buyer/consumePictures", call -> {
            store.user(call.param("uuid"));
            List<Object> data = new ArrayList<>();
            for (String path : consumePictures) {
                data.add(Store.map("picturePath", path, "pictureUrl", server.base() + path));
            }
            return Store.ok(data);
        });
        server.route("/iletao/rest/fileController/uploadAvatar", call -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> file : call.files()) {
                String name = (String) file.get("name"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                String path = "/image/upload/" + (files.size() + 1) + ext;
                files.put(path, (byte[]) file.get("bytes"));
                data.add(Store.map("url", path, "viewUrl", server.base() + path));
            }
            if (data.isEmpty()) throw new StandInServer.Failure(200, "NoFile", "没有上传文件");
            return Store.ok(data);
        });
        server.routePrefix("/image/", call -> {
            if (files.containsKey(call.path)) return files.get(call.path);
            if (consumePictures.contains(call.path)) return HomeRoutes.png(call.path);
            throw new StandInServer.Failure(404, "no such image: " + call.path);
        });
        // A new telephone gets a code (store.codes) unless another user has it already.
        server.route("/iletao/m/buyer/update/telephone/verify", call -> {
            store.user(call.param("uuid"));
            String telephone = call.param("telephone");
            if (store.userByPhone(telephone) != null) throw new StandInServer.Failure(200, "Exist", "该手机号已被绑定");
            store.codes.put(telephone, String.format("%06d", random.nextInt(1000000)));
            return Store.ok(null);
        });
        server.route("/iletao/m/buyer/update/telephone/submit", call -> {
            Map<String, Object> user = store.user(call.param("uuid"));
            String telephone = call.param("telephone");
            if (call.param("verifyCode").isEmpty() || !call.param("verifyCode").equals(store.codes.get(telephone))) {
                throw new StandInServer.Failure(200, "CodeError", "验证码错误");
            }
            store.codes.remove(telephone);
            user.put("telephone", telephone);
            return Store.ok(null);
        });
        server.routePrefix("/media/apk/", call -> apk);
    }

    private static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> profile = Store.map();
        for (String name : PROFILE) profile.put(name, user.get(name));
        return profile;
    }

    private static byte[] zip(String entry, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

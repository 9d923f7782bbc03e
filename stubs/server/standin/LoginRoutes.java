// Stand-in server (see StandInServer): sign-in, SMS codes, register and password reset.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class LoginRoutes {

    /** The last SMS text sent to each telephone, as the phone would receive it (the code is also in store.codes). */
    public final Map<String, String> sms = new LinkedHashMap<>();
    private final Store store;
    private final Random random = new Random();

    LoginRoutes(StandInServer server) {
        store = server.store;
        // type 0: username (name or telephone) + password; 1: username (telephone) + code;
        // 2: WeChat unionid, 3: QQ openid, both as channelId with the nickname
        server.route("/iletao/m/login", call -> {
            String type = call.param("type");
            Map<String, Object> user;
            if ("0".equals(type)) {
                user = byName(call.param("username"));
                if (user == null || !user.get("password").equals(call.param("password"))) {
                    throw refusal("用户名或密码错误");
                }
            } else if ("1".equals(type)) {
                user = byName(call.param("username"));
                if (user == null) throw refusal("该手机号未注册");
                useCode((String) user.get("telephone"), call.param("code"));
            } else if ("2".equals(type) || "3".equals(type)) {
                String channel = "2".equals(type) ? "wxUnionid" : "qqOpenid";
                user = null;
                for (Map<String, Object> u : store.users.values()) {
                    if (call.param("channelId").equals(u.get(channel))) user = u;
                }
                if (user == null) {
                    user = add("", "", "", call.param("nickname"));
                    user.put(channel, call.param("channelId"));
                }
            } else {
                throw refusal("登录方式错误");
            }
            return Store.ok(role(user));
        });
        server.route("/iletao/m/sendLoginVerifyCode", call -> {
            Map<String, Object> user = byName(call.param("username"));
            if (user == null) throw refusal("该手机号未注册");
            send((String) user.get("telephone"), "登录");
            return Store.ok(null);
        });
        server.route("/iletao/m/register/check", call -> {
            if (byName(call.param("username")) != null) throw refusal("用户名已存在");
            return Store.ok(null);
        });
        server.route("/iletao/m/register/verify", call -> {
            String telephone = call.param("telephone");
            if (store.userByPhone(telephone) != null) throw refusal("该手机号已注册");
            send(telephone, "注册");
            return Store.ok(null);
        });
        server.route("/iletao/m/register/submit", call -> {
            String telephone = call.param("telephone");
            if (store.userByPhone(telephone) != null) throw refusal("该手机号已注册");
            if (byName(call.param("username")) != null) throw refusal("用户名已存在");
            useCode(telephone, call.param("verificationCode"));
            return Store.ok(role(add(call.param("username"), call.param("password"), telephone, call.param("nickname"))));
        });
        server.route("/iletao/m/register/reset/verify", call -> {
            String telephone = call.param("telephone");
            if (store.userByPhone(telephone) == null) throw refusal("该手机号未注册");
            send(telephone, "重置密码");
            return Store.ok(null);
        });
        server.route("/iletao/m/register/reset/submit", call -> {
            Map<String, Object> user = store.userByPhone(call.param("telephone"));
            if (user == null) throw refusal("该手机号未注册");
            useCode(call.param("telephone"), call.param("verificationCode"));
            user.put("password", call.param("password"));
            return Store.ok(null);
        });
    }

    /**
     * A new user as Store.users keeps it: the fields of the app's Role and SettingPersonDataBean
     * (uuid, userId, username, nickname, telephone, avatar, consumePicture, sex) and its password;
     * QQ / WeChat users also carry qqOpenid / wxUnionid.
     */
    public Map<String, Object> add(String username, String password, String telephone, String nickname) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> user = Store.map("uuid", uuid, "userId", String.valueOf(store.users.size() + 1),
                "username", username, "nickname", nickname, "telephone", telephone, "avatar", "",
                "consumePicture", "", "sex", 0, "password", password);
        store.users.put(uuid, user);
        return user;
    }

    /** The user whose username or telephone this is, or null. */
    private Map<String, Object> byName(String name) {
        if (name.isEmpty()) return null;
        for (Map<String, Object> user : store.users.values()) {
            if (name.equals(user.get("username"))) return user;
        }
        return store.userByPhone(name);
    }

    /** "Sends" a new six-digit code by SMS: keeps it in store.codes and the text in sms. */
    private void send(String telephone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(telephone, code);
        sms.put(telephone, "【i乐淘】尊敬的用户，您的" + purpose + "验证码是：" + code + "，请勿告诉他人。");
    }

    /** A code is good once, for the telephone it was sent to. */
    private void useCode(String telephone, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(telephone))) throw refusal("验证码错误");
        store.codes.remove(telephone);
    }

    /** The user as the app's Role reads it (without the password and sign-in channels). */
    private static Map<String, Object> role(Map<String, Object> user) {
        Map<String, Object> role = Store.map();
        for (String key : new String[]{"uuid", "userId", "username", "nickname", "telephone", "avatar", "consumePicture"}) {
            role.put(key, user.get(key));
        }
        return role;
    }

    private static StandInServer.Failure refusal(String message) {
        return new StandInServer.Failure(200, "0", message);
    }
}

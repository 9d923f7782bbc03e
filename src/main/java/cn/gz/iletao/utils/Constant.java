package cn.gz.iletao.utils;

import android.os.Environment;
import android.text.TextUtils;

import cn.gz.iletao.base.BaseApplication;

import java.io.File;

/**
 * Session values and constants of the i乐美播 (LeYao) screens: the current user's ids and name,
 * the local folder for show covers, and the API status codes.
 */
public class Constant {

    /**
     * API status codes in the "status" field of the LeYao responses.
     */
    public enum Status {
        /**
         * The only status code defined here.
         */
        SUCCEED(1);

        private final int status;

        Status(int status) {
            this.status = status;
        }

        /**
         * The misspelt getter name is kept; callers use it under this name.
         */
        public int getStaus() {
            return status;
        }
    }

    /**
     * Local folder of the LeXiu (乐秀) show files, such as the cover images of recorded videos;
     * ends with a separator.
     */
    public static final String LOCAL_DATA_LEXIU_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "ILeTao" + File.separator + "lexiu" + File.separator;

    /**
     * A comment list whose remark starts with this prefix carries no comments; the rest of the
     * remark is the newest comment id to poll from.
     */
    public static final String MAX_COMMENTID_PREFIX = "MaxCommentID:";

    /**
     * The user's id on the i乐淘 shop side (coins, sign-in, mall); "" when unknown.
     */
    public static String userid_letao = "";

    private static String userid = "";
    private static String username = "";

    /**
     * The user's id on the LeYao API (shows, comments, win lists); the signed-in user's id while
     * the splash set none; "" when unknown.
     */
    public static String getUserid() {
        // Falls back on every call, so clearing userid with "" switches back to the signed-in
        // user.
        return TextUtils.isEmpty(userid) ? roleUserId() : userid;
    }

    public static void setUserid(String userid) {
        // Stored as given; null or "" makes getUserid fall back to the role.
        Constant.userid = userid;
    }

    /**
     * {@link #userid_letao}, or the signed-in i乐淘 user's id (BaseApplication's role) while it is "".
     */
    public static String getUserid_letao() {
        return TextUtils.isEmpty(userid_letao) ? roleUserId() : userid_letao;
    }

    private static String roleUserId() {
        // With no one signed in the fallback is "", never null.
        return BaseApplication.getRole() == null ? "" : BaseApplication.getRole().getUserId();
    }

    /**
     * The account name handed over by the launcher (stored as given, so null when the launcher
     * sent none), or the name from the shop profile; the signed-in i乐淘 user's name while it is empty.
     */
    public static String getUsername() {
        // When username is empty and no one is signed in, the stored value is returned as it is,
        // which may be null.
        return TextUtils.isEmpty(username) && BaseApplication.getRole() != null ? BaseApplication.getRole().getUsername() : username;
    }

    public static void setUsername(String username) {
        // A null name leaves userid_letao as "", so getUserid_letao falls back to the role.
        Constant.username = username;
        // the account the launcher hands over is the user's buyer id on the shop side
        userid_letao = username != null ? username : "";
    }

    /**
     * The business area chosen on the map, kept by BaseApplication in the "map" preferences;
     * "" before the application exists or while none is chosen.
     */
    public static String getAreaId() {
        BaseApplication app = BaseApplication.getInstance();
        // The application instance is missing before it is created, which gives "".
        return app == null ? "" : app.getAreaId();
    }
}

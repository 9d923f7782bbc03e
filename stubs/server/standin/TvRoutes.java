// Stand-in server (see StandInServer): area TV, video comments and the LeShow live rooms.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TvRoutes {

    /** Area TV videos in list order, by id: the fields AreaTvBean.DataBean.ResultsBean reads (paths relative to the server). */
    public final Map<String, Map<String, Object>> videos = new LinkedHashMap<>();
    /** Comments by video id, newest first: the fields CommentListBean.DataBean.ResultsBean reads. */
    public final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    /** The uuids that liked each video. */
    public final Map<String, Set<String>> likes = new LinkedHashMap<>();
    /** LeShow live rooms by room number (roomNo, roomName). */
    public final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    /** Chat messages by room number, oldest first: nickName, msg and the server time they came in. */
    public final Map<String, List<Map<String, Object>>> chat = new LinkedHashMap<>();

    TvRoutes(StandInServer server) {
        Store store = server.store;
        addVideo("1", "天河城商圈真人秀", "normal");
        addVideo("2", "北京路步行街", "normal");
        addVideo("3", "华强北全景", "panorama");
        addRoom("1001", "天河城直播间");
        addRoom("1002", "北京路直播间");

        server.route("/iletao/m/districtTv/list", call -> {
            List<Object> results = new ArrayList<>();
            for (Map<String, Object> video : page(new ArrayList<>(videos.values()), call)) {
                Map<String, Object> copy = Store.map();
                copy.putAll(video);
                copy.put("tvUrl", server.base() + video.get("tvUrl"));
                copy.put("imgUrl", server.base() + video.get("imgUrl"));
                results.add(copy);
            }
            return Store.ok(Store.map("results", results));
        });
        server.route("/iletao/m/districtTv/comment/list", call -> {
            video(call.param("districTvId"));
            return Store.ok(Store.map("results", page(comments.get(call.param("districTvId")), call)));
        });
        server.route("/iletao/m/districtTv/comment", call -> {
            Map<String, Object> user = store.user(call.param("uuid"));
            video(call.param("districtTvId"));
            String msg = call.param("msg");
            if (msg.trim().isEmpty()) throw new StandInServer.Failure(200, "EmptyMsg", "评论内容不能为空");
            Map<String, Object> comment = Store.map("msg", msg, "nickName", user.get("nickname"),
                    "buyerImgUrl", user.get("avatar"), "msgTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comments.get(call.param("districtTvId")).add(0, comment);
            return Store.ok(comment);
        });
        server.route("/iletao/m/districtTv/video/addLikeTimes", call -> {
            String uuid = call.param("uuid");
            store.user(uuid);
            Map<String, Object> video = video(call.param("id"));
            if (!likes.get(call.param("id")).add(uuid)) throw new StandInServer.Failure(200, "Liked", "您已经点过赞了");
            video.put("followNum", (Integer) video.get("followNum") + 1);
            return Store.ok(Store.map("id", video.get("id"), "followNum", video.get("followNum")));
        });
        server.route("/iletao/m/districtTv/video/addWatchTimes", call -> {
            Map<String, Object> video = video(call.param("id"));
            video.put("times", (Integer) video.get("times") + 1);
            return Store.ok(Store.map("id", video.get("id"), "times", video.get("times")));
        });

        server.routePrefix("/iletao/m/leShow/live/roomInfo/", call -> {
            Map<String, Object> room = room(call.path.substring("/iletao/m/leShow/live/roomInfo/".length()));
            Map<String, Object> data = Store.map();
            data.putAll(room);
            data.put("playUrl", server.base() + "/media/live/" + room.get("roomNo") + ".m3u8");
            return Store.ok(data);
        });
        server.route("/iletao/m/leShowChat/getMsg", call -> {
            long since = (long) Double.parseDouble(call.param("lastVisitTime"));
            room(call.param("roomNum"));
            List<Object> msgList = new ArrayList<>();
            for (Map<String, Object> message : chat.get(call.param("roomNum"))) {
                if ((Long) message.get("time") > since) {
                    msgList.add(Store.map("nickName", message.get("nickName"), "msg", message.get("msg")));
                }
            }
            return Store.ok(Store.map("msgList", msgList));
        });
        server.route("/iletao/m/leShowChat/sendMsg", call -> {
            Map<String, Object> user = store.user(call.param("uuid"));
            room(call.param("roomNum"));
            String msg = call.param("msg");
            if (msg.trim().isEmpty()) throw new StandInServer.Failure(200, "EmptyMsg", "消息内容不能为空");
            say(call.param("roomNum"), String.valueOf(user.get("nickname")), msg);
            return Store.ok(null);
        });
    }

    public void addVideo(String id, String name, String type) {
        videos.put(id, Store.map("id", id, "name", name, "type", type, "tvUrl", "/media/tv/" + id + ".mp4",
                "imgUrl", "/media/tv/" + id + ".png", "followNum", 0, "times", 0));
        comments.put(id, new ArrayList<>());
        likes.put(id, new HashSet<>());
    }

    public void addRoom(String roomNo, String roomName) {
        rooms.put(roomNo, Store.map("roomNo", roomNo, "roomName", roomName));
        chat.put(roomNo, new ArrayList<>());
    }

    /** A chat message from someone in the room, stamped with the server's time. */
    public void say(String roomNo, String nickName, String msg) {
        chat.get(roomNo).add(Store.map("nickName", nickName, "msg", msg, "time", System.currentTimeMillis()));
    }

    private Map<String, Object> video(String id) {
        Map<String, Object> video = videos.get(id);
        if (video == null) throw new StandInServer.Failure(200, "NoVideo", "视频不存在");
        return video;
    }

    private Map<String, Object> room(String roomNo) {
        Map<String, Object> room = rooms.get(roomNo);
        if (room == null) throw new StandInServer.Failure(200, "NoRoom", "直播间不存在");
        return room;
    }

    /** The pageNo-th page (from 1) of pageSize items. */
    private static <T> List<T> page(List<T> all, StandInServer.Call call) {
        int size = Integer.parseInt(call.param("pageSize")), from = (Integer.parseInt(call.param("pageNo")) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}

/*
 * Response holder for a live list. It holds two strings, remark and result, next to whatever state
 * BaseResp adds. It also nests a Device type for one live entry: name, an int show_num, room and
 * live ids, a picture, a user name and live_url. The outer class has no field or collection typed
 * Device.
 */
package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

import java.io.Serializable;

/**
 * 直播列表
 */
public class GetLiveListResp extends BaseResp {


    /**
     * Both fields are package-private, unlike the private fields of Device, so other classes in
     * this package can read them directly as well as through the getters.
     */
    String remark;
    String result;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Device is a non-static inner class, so outside code must create it through an enclosing
     * instance (resp.new Device()). Each Device keeps a reference to that instance. It implements
     * Serializable, unlike GetLiveResp.Live.
     */
    public class Device implements Serializable {
        private String name;
        private int show_num;
        /**
         * Here live_id and live_room_id are Strings, whereas GetLiveResp.Live stores live_id as an
         * int.
         */
        private String live_room_id;
        private String live_id;
        private String fullpic;
        private String room_par1;
        private String user_name;
        private String live_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getFullpic() {
            return fullpic;
        }

        public void setFullpic(String fullpic) {
            this.fullpic = fullpic;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getShow_num() {
            return show_num;
        }

        public String getRoom_par1() {
            return room_par1;
        }

        public void setRoom_par1(String room_par1) {
            this.room_par1 = room_par1;
        }

        public void setShow_num(int show_num) {
            this.show_num = show_num;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public String getLive_room_id() {
            return live_room_id;
        }

        public void setLive_room_id(String live_room_id) {
            this.live_room_id = live_room_id;
        }
    }
}

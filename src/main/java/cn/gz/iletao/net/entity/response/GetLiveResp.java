/*
 * Response holder for a single live item. It holds remark and result strings next to BaseResp
 * state, plus a nested Live type with one entry's room, naming, advertising, picture and URL
 * fields. Live is a non-static inner class, so outside code needs an enclosing GetLiveResp to
 * create one.
 */
package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * 直播结果
 */
public class GetLiveResp extends BaseResp {

    /**
     * Package-private, so code in the same package can reach these directly as well as through the
     * getters.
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

    public class Live {
        private String name;
        private String user_name;
        private int show_num;
        /**
         * An int here, while GetLiveListResp.Device keeps live_id as a String, so ids moved
         * between the two need converting.
         */
        private int live_id;
        private String live_room_id;
        private String ad_type;
        /**
         * The field is spelled ad_parm, but its accessors are getAd_param and setAd_param. Code
         * that matches by field name sees ad_parm, and bean-style property access sees ad_param.
         */
        private String ad_parm;
        private String fullpic_ad;
        private String fullpic;
        private String live_url;

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public String getFullpic_ad() {
            return fullpic_ad;
        }

        public void setFullpic_ad(String fullpic_ad) {
            this.fullpic_ad = fullpic_ad;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_param() {
            return ad_parm;
        }

        public void setAd_param(String ad_param) {
            ad_parm = ad_param;
        }

        public String getLive_room_id() {
            return live_room_id;
        }

        public void setLive_room_id(String live_room_id) {
            this.live_room_id = live_room_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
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

        public void setShow_num(int show_num) {
            this.show_num = show_num;
        }
    }

}

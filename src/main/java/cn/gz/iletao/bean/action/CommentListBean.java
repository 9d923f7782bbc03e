/*
 * Carries a success flag next to a page of comments reached through data and then results. Each
 * comment holds msg, nickName, buyerImgUrl and msgTime. Because every setter is public, the same
 * entry type serves both received comments and ones assembled on the device.
 */
package cn.gz.iletao.bean.action;

import java.util.List;

/**
 * One page of comments (danmaku) of an area TV video. New comments are also built
 * locally with the setters and put at the top of the list.
 */
public class CommentListBean {

    /**
     * A primitive flag, so it reads false until set, the same as an explicit failure.
     */
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        public static class ResultsBean {

            private String msg;
            private String nickName;
            private String buyerImgUrl;
            /**
             * msgTime is kept as a String, so this class does no date parsing, formatting or time
             * zone handling.
             */
            private String msgTime;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getBuyerImgUrl() {
                return buyerImgUrl;
            }

            public void setBuyerImgUrl(String buyerImgUrl) {
                this.buyerImgUrl = buyerImgUrl;
            }

            public String getMsgTime() {
                return msgTime;
            }

            public void setMsgTime(String msgTime) {
                this.msgTime = msgTime;
            }
        }
    }
}

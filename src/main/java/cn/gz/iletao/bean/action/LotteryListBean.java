package cn.gz.iletao.bean.action;

import java.util.List;

/**
 * The lottery tickets the user holds for the current draw; data is null when the
 * server only sends a message.
 */
public class LotteryListBean {

    /**
     * Null when the server only sends a message, so check for null before iterating; an empty list
     * is a separate case.
     */
    private List<DataBean> data;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String id;
        /**
         * A String, so the number is kept exactly as sent.
         */
        private String lotteryNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLotteryNumber() {
            return lotteryNumber;
        }

        public void setLotteryNumber(String lotteryNumber) {
            this.lotteryNumber = lotteryNumber;
        }
    }
}

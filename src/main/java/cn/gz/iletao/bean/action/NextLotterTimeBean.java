package cn.gz.iletao.bean.action;

/**
 * The next on-site draw: its id and the time left until it, in milliseconds. data is
 * null when the server only sends a message.
 */
public class NextLotterTimeBean {

    /**
     * Null when the server only sends a message; read msg in that case.
     */
    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
         * The time left, not a clock time: 90000 means the draw is 90 seconds away. It is a long
         * because an int overflows past about 24.8 days of milliseconds.
         */
        private long nextTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getNextTime() {
            return nextTime;
        }

        public void setNextTime(long nextTime) {
            this.nextTime = nextTime;
        }
    }
}

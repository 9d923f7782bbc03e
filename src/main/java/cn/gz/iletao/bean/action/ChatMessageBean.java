/*
 * Holds one poll's chat messages nested as data and then msgList, each entry pairing a nickName
 * with its msg text; all members are plain getters and setters with no copying or checks.
 */
package cn.gz.iletao.bean.action;

import java.util.List;

/**
 * New chat messages of a live room since the last poll.
 */
public class ChatMessageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept in the order it was set; getMsgList returns this same list, which is null until
         * setMsgList runs.
         */
        private List<MsgListBean> msgList;

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        public void setMsgList(List<MsgListBean> msgList) {
            this.msgList = msgList;
        }

        public static class MsgListBean {

            private String nickName;
            private String msg;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}

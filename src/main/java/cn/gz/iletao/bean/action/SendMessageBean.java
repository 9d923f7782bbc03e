package cn.gz.iletao.bean.action;

/**
 * Reply of sending a chat message to a live room.
 */
public class SendMessageBean {

    /**
     * A primitive, so it reads false unless the reply sets it to true.
     */
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

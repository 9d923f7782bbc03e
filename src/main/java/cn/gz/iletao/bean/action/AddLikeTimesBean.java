package cn.gz.iletao.bean.action;

/**
 * Reply of the "add like" / "add watch" calls of an area TV video.
 */
public class AddLikeTimesBean {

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

package cn.gz.iletao.bean.action;

/**
 * Reply of exchanging points for a lottery ticket. data is null when the exchange was
 * refused, and msg then says why.
 */
public class ExchangeLotteryBean {

    /**
     * Typed as Object, so nothing here depends on its shape. Null means the exchange was refused.
     */
    private Object data;
    private String msg;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

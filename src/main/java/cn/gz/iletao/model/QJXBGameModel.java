package cn.gz.iletao.model;

/**
 * Reply of the panorama treasure hunt ("全景寻宝") address call: status 1 = ok, result is the game URL.
 */
public class QJXBGameModel {

    private int status;
    /**
     * result holds the game URL only when status is 1.
     */
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

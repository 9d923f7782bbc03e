package cn.gz.iletao.net.entity;

/**
 * Reply of the "/api/Game/..." calls; result is a JSON string (list or object) parsed by the caller.
 */
public class GameResp extends BaseResp {

    /**
     * JSON text; parse it again into a list or an object as the call requires.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

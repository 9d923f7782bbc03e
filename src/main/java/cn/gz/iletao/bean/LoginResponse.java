package cn.gz.iletao.bean;

/**
 * Login reply; data is the logged-in user, which callers keep as the current Role.
 */
public class LoginResponse extends BaseResponse {

    /**
     * This is null when the reply has no data field.
     */
    private Role data;

    public Role getData() {
        return data;
    }

    public void setData(Role data) {
        this.data = data;
    }
}

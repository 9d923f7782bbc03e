package cn.gz.iletao.bean;

/**
 * Reply of the register / verify-code / reset calls; only the envelope is read.
 */
public class RegisteredResponse extends BaseResponse {
}

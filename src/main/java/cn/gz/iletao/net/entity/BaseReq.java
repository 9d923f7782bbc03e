/*
 * Declares no fields or methods, so its instances carry no state.
 */
package cn.gz.iletao.net.entity;

public class BaseReq {
}

/*
 * An empty class with no fields or methods, so it holds no state.
 */
package cn.gz.iletao.model;

public class HomeMediasModel {

}

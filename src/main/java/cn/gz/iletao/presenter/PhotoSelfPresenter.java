/*
 * Declares an empty presenter class with no fields or methods.
 */
package cn.gz.iletao.presenter;

public class PhotoSelfPresenter {
}

/*
 * Declares a single init method with no arguments and no result.
 */
package cn.gz.iletao.model;

/**
 * photoself

 */

public interface IphotoSelfModel {
	public void init();
}

/*
 * Holds a single private name field with no accessors or constructor.
 */
package cn.gz.iletao.model;

public class Video {
	
	private String name;
	
}

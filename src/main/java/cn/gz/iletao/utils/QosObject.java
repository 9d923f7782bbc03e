package cn.gz.iletao.utils;

/**
 * 客户端QoS体验数据模型
 * 
 */
public class QosObject {

	/**
	 * 当前应用所使用的CPU使用率
	 */
	public String cpuUsage;

	/**
	 * 当前应用虚拟内存使用量
	 */
	public int vss;

	/**
	 * 进程PSS
	 */
	public int pss;
}

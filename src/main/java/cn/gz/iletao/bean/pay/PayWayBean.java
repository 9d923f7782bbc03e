package cn.gz.iletao.bean.pay;

/**
 * A payment option of a store: its display name and the pay type code sent with the order.
 */
public class PayWayBean {

	private String name;
	/**
	 * Sent with the order as it is. A primitive, so it reads 0 when the reply omits it.
	 */
	private int payType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}

package cn.gz.iletao.ui.pay;

import android.text.TextUtils;

/**
 * The result string that Alipay's PayTask.pay returns, split into its parts. The raw form is
 * <code>resultStatus={9000};memo={...};result={...}</code>; the parts may come in any order.
 * resultStatus "9000" means paid, "8000" means the payment is still being confirmed.
 */
public class PayResult {
	private static final String KEY_RESULT_STATUS = "resultStatus";
	private static final String KEY_RESULT = "result";
	private static final String KEY_MEMO = "memo";

	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, KEY_RESULT_STATUS);
		result = getValue(rawResult, KEY_RESULT);
		memo = getValue(rawResult, KEY_MEMO);
	}

	/**
	 * Returns what stands between "key={" and the closing "}" of that part, i.e. the "}" that is
	 * followed by ";" or ends the string. An absent key gives "".
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start;
		// The first part has no leading ";". Later parts are looked up as ";key={", so a key name
		// inside another part's value is not taken for the key.
		if (raw.startsWith(prefix)) {
			start = prefix.length();
		} else {
			int index = raw.indexOf(";" + prefix);
			if (index < 0) {
				return "";
			}
			start = index + 1 + prefix.length();
		}
		// The value ends at the first "};" after its start; the last part ends at the final "}".
		// With "resultStatus={9000};memo={};result={ok}" this gives "9000", "" and "ok".
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		// A part with no closing brace after its start gives "".
		if (end < start) {
			return "";
		}
		return raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}

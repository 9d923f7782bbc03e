package cn.gz.iletao.ui.pay;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the Alipay order string on the device: RSA with SHA-1 over the UTF-8 bytes, with the
 * merchant's private key given as Base64 of its PKCS#8 encoding. The signature is returned as
 * Base64 without line breaks.
 */
public class SignUtils {
	private static final String TAG = "SignUtils";
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	private SignUtils() {
	}

	/**
	 * @return the Base64 signature, or "" when the key is missing or cannot be used (Alipay then
	 *         rejects the order instead of the app crashing on a null).
	 */
	public static String sign(String content, String privateKey) {
		if (content == null || privateKey == null || privateKey.length() == 0) {
			Log.e(TAG, "sign: no content or no private key");
			return "";
		}
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyFactory.generatePrivate(keySpec);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			// The verifier must hash the same UTF-8 bytes, or a non-ASCII order string fails
			// verification.
			signature.update(content.getBytes(DEFAULT_CHARSET));
			byte[] signed = signature.sign();
			// NO_WRAP keeps the signature on one line so it stays a single value in the order
			// string.
			return Base64.encodeToString(signed, Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(TAG, "sign failed", e);
			return "";
		}
	}
}

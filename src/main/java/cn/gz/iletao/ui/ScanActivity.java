package cn.gz.iletao.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 扫一扫. The app has no camera decoder of its own, so the scan is handed to an installed
 * barcode scanner through the ZXing "SCAN" intent. A scanned http(s) link opens in
 * SpecialBrowserActivity; any other text is shown in a dialog. The screen closes afterwards.
 */
public class ScanActivity extends Activity {
	private static final int REQUEST_SCAN = 1;
	private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
	private static final String EXTRA_SCAN_MODE = "SCAN_MODE";
	private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startScan();
		}
	}

	private void startScan() {
		Intent intent = new Intent(ACTION_SCAN);
		intent.putExtra(EXTRA_SCAN_MODE, "QR_CODE_MODE");
		try {
			startActivityForResult(intent, REQUEST_SCAN);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "未找到扫码应用,请先安装条码扫描器", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SCAN) {
			return;
		}
		String result = null;
		if (resultCode == RESULT_OK && data != null) {
			result = data.getStringExtra(EXTRA_SCAN_RESULT);
		}
		if (TextUtils.isEmpty(result)) {
			finish();
			return;
		}
		showResult(result.trim());
	}

	private void showResult(String result) {
		if (result.startsWith("http://") || result.startsWith("https://")) {
			Intent intent = new Intent(this, SpecialBrowserActivity.class);
			intent.putExtra(SpecialBrowserActivity.URL, result);
			startActivity(intent);
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle("扫描结果").setMessage(result)
				.setPositiveButton("确定", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				}).show();
	}
}

package cn.gz.iletao.utils.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks up to "max" minus "has_check" pictures (extras; 9 and 0 by default) for an upload. The
 * grid (SelectPictureAdapter) shows the pictures picked so far plus an "add" cell that opens the
 * system gallery; a picture can be previewed or removed. "完成" returns RESULT_OK with the local
 * file paths as an ArrayList&lt;String&gt; in the extra "intent_selected_picture".
 */
public class SelectPictureActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "SelectPictureActivity";
	public static final String EXTRA_MAX = "max";
	public static final String EXTRA_HAS_CHECK = "has_check";
	public static final String EXTRA_SELECTED_PICTURE = "intent_selected_picture";
	private static final int REQUEST_PICK = 1;

	private ArrayList<String> selected = new ArrayList<String>();
	private SelectPictureAdapter adapter;
	/** How many pictures may still be picked in total on this screen. */
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_picture);

		Bundle extras = getIntent().getExtras();
		int max = 9;
		int hasCheck = 0;
		if (extras != null) {
			max = extras.getInt(EXTRA_MAX, max);
			hasCheck = extras.getInt(EXTRA_HAS_CHECK, hasCheck);
		}
		limit = Math.max(0, max - hasCheck);
		if (savedInstanceState != null) {
			ArrayList<String> saved = savedInstanceState.getStringArrayList(EXTRA_SELECTED_PICTURE);
			if (saved != null) {
				selected.addAll(saved);
			}
		}

		((TextView) findViewById(R.id.select_picture_title)).setText("选择图片(最多" + limit + "张)");
		findViewById(R.id.select_picture_back).setOnClickListener(this);
		findViewById(R.id.select_picture_ok).setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.select_picture_grid);
		adapter = new SelectPictureAdapter(this, selected);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// picture cells handle their own clicks (preview, delete); the last cell adds
				if (position == selected.size()) {
					if (selected.size() >= limit) {
						Toast.makeText(SelectPictureActivity.this, "最多只能选择" + limit + "张图片",
								Toast.LENGTH_SHORT).show();
					} else {
						pickPictures();
					}
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(EXTRA_SELECTED_PICTURE, selected);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.select_picture_ok) {
			if (selected.isEmpty()) {
				Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra(EXTRA_SELECTED_PICTURE, selected);
			setResult(RESULT_OK, data);
			close();
		} else if (id == R.id.select_picture_back) {
			setResult(RESULT_CANCELED);
			close();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		close();
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void pickPictures() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit - selected.size() > 1);
		}
		try {
			startActivityForResult(intent, REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			try {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(this, "未找到相册应用", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		ClipData clipData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
				? data.getClipData() : null;
		if (clipData != null) {
			for (int i = 0; i < clipData.getItemCount(); i++) {
				Uri uri = clipData.getItemAt(i).getUri();
				if (uri != null) {
					uris.add(uri);
				}
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		boolean overLimit = false;
		for (Uri uri : uris) {
			if (selected.size() >= limit) {
				overLimit = true;
				break;
			}
			String path = toLocalPath(uri);
			if (path == null) {
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			} else if (!selected.contains(path)) {
				selected.add(path);
			}
		}
		if (overLimit) {
			Toast.makeText(this, "最多只能选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The caller uploads java.io.File objects, so every picture needs a readable path: a file URI
	 * or the media store's DATA column when readable, otherwise a copy in the app's cache.
	 */
	private String toLocalPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return readable(uri.getPath());
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column >= 0) {
					path = readable(cursor.getString(column));
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "no DATA column for " + uri, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path != null ? path : copyToCache(uri);
	}

	private static String readable(String path) {
		return path != null && new File(path).canRead() ? path : null;
	}

	private String copyToCache(Uri uri) {
		File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"select_picture");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, System.currentTimeMillis() + "_" + selected.size() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, "copy failed for " + uri, e);
			file.delete();
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}

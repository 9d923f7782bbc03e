/*
 * Lets the user build a list of picture paths. The list in `selected` is passed to
 * SelectPictureAdapter, and the adapter is notified after each batch of additions. Tapping the
 * grid cell just past the picked pictures opens a multi-choice dialog. That dialog lists JPEG and
 * PNG files found by walking the public DCIM and Pictures folders, newest first. The `selected`
 * list is kept across recreation through the saved-instance bundle and is the one returned as the
 * result. `limit` is fixed in onCreate and caps both the add cell and the dialog's ticks.
 */
package cn.gz.iletao.utils.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picks up to "max" minus "has_check" pictures (extras; 9 and 0 by default) for an upload. The
 * grid (SelectPictureAdapter) shows the pictures picked so far plus an "add" cell that lists the
 * device's pictures (its DCIM and Pictures folders) to tick; a picture can be previewed or removed.
 * "完成" returns RESULT_OK with the local file paths as an ArrayList&lt;String&gt; in the extra
 * "intent_selected_picture".
 */
public class SelectPictureActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_MAX = "max";
	public static final String EXTRA_HAS_CHECK = "has_check";
	public static final String EXTRA_SELECTED_PICTURE = "intent_selected_picture";

	/**
	 * Holds absolute file paths in the order they were added; the paths stay distinct because the
	 * dialog only offers paths not already in it.
	 */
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
		// Clamped so an oversized has_check cannot give a negative limit: max 9 with has_check 3
		// gives 6, while has_check 12 gives 0, so every tap on the add cell only shows the toast.
		limit = Math.max(0, max - hasCheck);
		// Restores the paths saved by onSaveInstanceState before the adapter is built, so a
		// rotation keeps what was picked.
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
					// With 2 picked the add cell is position 2; at the limit it refuses instead of
					// opening the dialog.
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
		// The same key is used as for the result extra, and onCreate reads it back.
		outState.putStringArrayList(EXTRA_SELECTED_PICTURE, selected);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.select_picture_ok) {
			// An empty selection is refused, so a RESULT_OK result always carries at least one
			// path.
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
		// Called right after finish() so the given slide animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Lists the device's pictures not picked yet (newest first) and adds those ticked, up to the limit.
	 */
	private void pickPictures() {
		List<File> pictures = new ArrayList<File>();
		collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pictures);
		collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
		Collections.sort(pictures, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Arguments are reversed (b before a), so a larger lastModified, meaning a newer
				// file, comes first.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		final List<String> paths = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (File picture : pictures) {
			// Already-picked paths are left out, so nothing can be added twice; paths, names and
			// later `checked` share one index.
			if (!selected.contains(picture.getAbsolutePath())) {
				paths.add(picture.getAbsolutePath());
				names.add(picture.getName());
			}
		}
		if (paths.isEmpty()) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Shared by the dialog and both listeners; the dialog writes each tick into it before
		// calling the multi-choice listener.
		final boolean[] checked = new boolean[paths.size()];
		new AlertDialog.Builder(this).setTitle("选择图片")
				.setMultiChoiceItems(names.toArray(new String[names.size()]), checked,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// `count` already includes the item just ticked.
								int count = 0;
								for (boolean c : checked) {
									if (c) {
										count++;
									}
								}
								// For example, with limit 6 and 4 picked, ticking a third item
								// gives 4 + 3 = 7 > 6, so that tick is undone in both the array
								// and the list view.
								if (isChecked && selected.size() + count > limit) {
									checked[which] = false;
									((AlertDialog) dialog).getListView().setItemChecked(which, false);
									Toast.makeText(SelectPictureActivity.this, "最多只能选择" + limit + "张图片",
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Adds the ticked paths in dialog order (newest first), then refreshes the
						// grid; "取消" adds nothing.
						for (int i = 0; i < checked.length; i++) {
							if (checked[i]) {
								selected.add(paths.get(i));
							}
						}
						adapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton("取消", null).show();
	}

	private static void collectPictures(File dir, List<File> into) {
		// A null directory, or one that listFiles cannot read, contributes nothing instead of
		// failing.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Lower-casing with a fixed locale lets ".JPG" and ".Png" match whatever the device
			// locale is.
			String name = file.getName().toLowerCase(Locale.US);
			if (file.isDirectory()) {
				// Walks subfolders recursively, so pictures in camera subfolders are listed too.
				collectPictures(file, into);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				into.add(file);
			}
		}
	}
}

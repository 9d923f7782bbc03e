/*
 * Shows the show screen: a toolbar with a video tab and a picture tab that switch the
 * EnjoyShowViewPagerFragment in the show_fragment container between type 1 and type 2, plus a
 * floating action menu for recording a video or picking one picture. initView sets up the toolbar
 * and tabs, wires the two action buttons and loads type 1. The type_id field records which type is
 * showing, and the tab listeners and loadFragment share it. A picked picture comes back through
 * onActivityResult and is opened in PicPreviewActivity.
 */
package cn.gz.iletao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.view.FloatingActionButton;
import cn.gz.iletao.view.FloatingActionsMenu;
import cn.gz.iletao.viewpagerfragment.EnjoyShowViewPagerFragment;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class LemeiShowActivity extends LeYaoBaseActivity {

	@Bind(R.id.toolbar1)
	Toolbar mToolbar;

	@Bind(R.id.show_fragment)
	FrameLayout container;
	@Bind(R.id.toolbar_tab_left)
	TextView toolbarTabLeft;
	@Bind(R.id.toolbar_tab_right)
	TextView toolbarTabRight;

	private final int REQUEST_CODE_VIDEO = 17;
	private final int REQUEST_CODE_PIC = 273;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lemei_show);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		setupToolbar(true);
		setupTab();
		final FloatingActionsMenu menu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);

		FloatingActionButton actionVideo = (FloatingActionButton) findViewById(R.id.action_video);
		FloatingActionButton actionPhoto = (FloatingActionButton) findViewById(R.id.action_photo);

		actionVideo.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent mIntent = new Intent(mContext, VideoRecoderActivity.class);
				startActivity(mIntent);

			}
		});

		actionPhoto.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
				// whether show camera
				intent.putExtra("show_camera", true);
				// max select image amount
				intent.putExtra("max_select_count", 1);
				// select mode
				intent.putExtra("select_count_mode", 0);
				// Only one image can be chosen, which is why onActivityResult reads just the first
				// path.
				startActivityForResult(intent, REQUEST_CODE_PIC);
			}
		});
		// type_id starts at 0, so this first load always replaces the container with type 1.
		loadFragment(1);
	}

	private void setupTab() {
		this.toolbarTabLeft.setText("视频");
		this.toolbarTabRight.setText("图片");

		this.toolbarTabLeft.setSelected(true);
		this.toolbarTabRight.setSelected(false);
		this.toolbarTabLeft.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Clicking the tab that is already showing does nothing; otherwise the highlight
				// moves and the fragment is reloaded. For example, clicking the right tab while
				// type_id is 1 loads type 2.
				if (type_id != 1) {
					toolbarTabLeft.setSelected(true);
					toolbarTabRight.setSelected(false);
					loadFragment(1);
				}
			}
		});
		this.toolbarTabRight.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (type_id != 2) {
					toolbarTabLeft.setSelected(false);
					toolbarTabRight.setSelected(true);
					loadFragment(2);
				}
			}
		});

	}

	private void setupToolbar(boolean homeIconVisible) {
		if (getSupportActionBar() == null) {
			setSupportActionBar(mToolbar);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return false;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled picker, are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_VIDEO) {

			} else if (requestCode == REQUEST_CODE_PIC) {
				ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
				// A null or empty selection opens nothing; otherwise the first path is handed to
				// the preview screen under the key "path".
				if (mSelectPath != null && mSelectPath.size() != 0) {
					System.out.println(mSelectPath.get(0));
					Intent mIntent = new Intent(mContext, PicPreviewActivity.class);
					mIntent.putExtra("path", mSelectPath.get(0));
					startActivity(mIntent);
				}
			}

		}
	}

	private int type_id;

	private void loadFragment(int type_id) {
		// Skips the transaction when the requested type is already shown, so repeated calls do not
		// rebuild the fragment.
		if (this.type_id != type_id) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.show_fragment, EnjoyShowViewPagerFragment.newInstance(type_id))
					.commit();
			this.type_id = type_id;
		}
	}

}

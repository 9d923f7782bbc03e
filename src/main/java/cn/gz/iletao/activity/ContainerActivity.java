/*
 * Lists the current user's prize wins and lets a win be written off. mapPrizeList supplies the
 * list, which is parsed with Gson in the callback and handed through mhandler (MSG_ONE) to the
 * main thread, where the adapter is installed. Tapping an item branches on its prize type: a popup
 * with a downloaded store image, a simpler popup, or a separate activity. The popup's confirm
 * button opens a dialog whose submit calls writeOffTicket, and a "true" reply removes the entry
 * and refreshes the list through MSG_TWO. The selected entry sits in wininfo, which the popups set
 * and the handler, the download and the write-off read.
 */
package cn.gz.iletao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.InvalidTicketsAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.recyclerview.MyItemClickListener;
import cn.gz.iletao.utils.IntentUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class ContainerActivity extends LeYaoBaseActivity implements View.OnClickListener,MyItemClickListener {

	@Bind(R.id.toolbar1)
	Toolbar mToolbar;
	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;
	InvalidTicketsAdapter mAdapter;
	@Bind(R.id.container)
	RecyclerView mListView;
	TextView toInvalidTicket;
	private TextView pwWinTime;
	private TextView pwStartEndTime;
	private TextView pwPrizeName;
	private TextView pwTelNo;
	private TextView pwUserName;
	private ImageView prize_view;
	private TextView pwStoreName;
	private PopupWindow popupwindow;
	private View view;
	private Bitmap prizeMap;
	/**
	 * Message codes for mhandler: 1 installs the loaded list, 2 redraws it after a write-off, 3
	 * fills the image popup and 4 fills the simpler popup.
	 */
	private static final int MSG_ONE = 1 ;
	private static final int MSG_TWO = 2 ;
	private static final int MSG_THREE = 3 ;
	private static final int MSG_FOUR = 4 ;
	private Handler mhandler;

	/**
	 * The entry the open popup refers to. popUpWindow or popUpWindowStar sets it before anything
	 * reads it, and the handler, setPrizeView and writeOffTicket read it later.
	 */
	GetPersonelWinListResp.DataBean.ResultsBean wininfo;
	List<GetPersonelWinListResp.DataBean.ResultsBean> mWinList = null;

	/**
	 * Runs setPrizeView on a new thread, started for each image popup, because the download blocks
	 * and Android rejects network access on the main thread.
	 */
	Runnable networkTask = new Runnable(){
		@Override
		public void run(){
			setPrizeView();
		}
	};

	/**
	 * ButterKnife.bind must come before setupTitle and setupToolbar, which use the bound views.
	 * initHandler must come before initView, since initView starts the request whose callback
	 * posts to mhandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_container);

		ButterKnife.bind(this);

		if(getIntent()!= null && getIntent().getExtras()!= null) {
			setupTitle(getIntent().getExtras().getString(""));
		}
		setupToolbar(true);
		initHandler();
		initView();
	}

	/**
	 * The adapter gets a row layout and a footer layout here, but it is attached to the
	 * RecyclerView only when MSG_ONE arrives.
	 */
	private void initView(){
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setHasFixedSize(true);
		mListView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new InvalidTicketsAdapter(R.layout.item_recycler_view_discount_ticket,
				R.layout.listview_more_button);
		mAdapter.setOnItemClickListener(this);
		loadDateByUrl();
	}

	private void setupTitle(CharSequence title){
		mToolbarTitle.setText(title);
	}

	/**
	 * Installs mToolbar as the action bar only if none is set yet. The built-in title is hidden
	 * because mToolbarTitle shows it.
	 */
	private void setupToolbar(boolean homeIconVisible){
		if(getSupportActionBar () == null) {
			setSupportActionBar(mToolbar);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
	}

	/**
	 * A click on ll_winning_record opens a fresh instance of this same activity; other ids get
	 * only the superclass handling.
	 */
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch(v.getId()){
			case R.id.ll_winning_record:
				startActivity(new Intent(this,ContainerActivity.class));
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Home acts as back, and false is returned in every case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			onBackPressed();
		}
		return false;
	}
	private void loadDateByUrl(){

		// 从服务器获取获奖信息列表
		MapRequestApi.getInstance().mapPrizeList(getContext() ,BaseApplication.getRole().getUuid(),1,1,100,"piece", new IApiCallBack() {
			// errorCode is not consulted; the whole reply is parsed, its results are stored in
			// mWinList, and MSG_ONE moves the view update to the main thread.
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				Type type = new TypeToken<GetPersonelWinListResp>(){}.getType();
				Gson gson = new Gson();
				GetPersonelWinListResp all = gson.fromJson(response.toString(),type);
				mWinList = all.getData().getResults();
				Message msg = new Message();
				msg.what = MSG_ONE;
				mhandler.sendMessage(msg);
			}
		});
	}
	/**
	 * Sends the user's uuid with wininfo's getSpecial(), getPrizeId() and getWinResultId() values;
	 * only a "true" data field changes the local list.
	 */
	private void writeOffTicket(){
		MapRequestApi.getInstance().mapWriteOffTicket(getContext() ,BaseApplication.getRole().getUuid(),wininfo.getSpecial(),wininfo.getPrizeId(),wininfo.getWinResultId(), new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				// Success is signalled only when the response's data field reads "true"; any
				// other value shows the not-written-off toast.
				if("true".equals(response.optString("data"))){
					// Removes the first row whose win result id matches, then stops, since removal
					// shifts later indices. With ids [5, 7, 9] and a selected id of 7, index 1 is
					// removed and the list becomes [5, 9].
					for(int i=0;i<mAdapter.getData().size();i++){
						if(mAdapter.getData().get(i).getWinResultId() == wininfo.getWinResultId()){
							mAdapter.getData().remove(i);
							break;
						}
					}
					// The data was changed in place, so MSG_TWO only has the adapter redraw, on
					// the main thread.
					Message msg = new Message();
					msg.arg1 = R.string.write_off_success;
					msg.what= MSG_TWO;
					mhandler.sendMessage(msg);
					ToastUtil.showToast(getContext(), "已核销");
				}else{
					ToastUtil.showToast(getContext(), "未核销");
				}
			}
		});
	}
	private void initHandler(){
		// Created in onCreate without a Looper argument, so it runs on the main thread's looper.
		// The request callbacks and the download thread post here so that their view updates
		// happen on that thread.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
					case MSG_ONE:
						mAdapter.setData(mWinList);
						mListView.setAdapter(mAdapter);
						break;
					case MSG_TWO:
						mAdapter.notifyDataSetChanged();
						break;
					// Sent once the download thread finishes. prizeMap is null if the download
					// failed or got a non-200 status, and setting null clears the image.
					case MSG_THREE:
						pwWinTime.setText("中奖日期：" + wininfo.getWinTime());
						pwStartEndTime.setText("兑奖日期：" + wininfo.getAwardingStartTime() + "～" + wininfo.getAwardingEndTime());
						pwPrizeName.setText("奖品：" + wininfo.getPrizeName());
						pwStoreName.setText(wininfo.getPrizeName());
						prize_view.setImageBitmap(prizeMap);
						pwTelNo.setText("手机："+BaseApplication.getRole().getTelephone());
						pwUserName.setText("用户："+BaseApplication.getRole().getNickname());
						break;
					// Sent directly from popUpWindowStar, with no download to wait for.
					case MSG_FOUR:
						pwWinTime.setText("中奖日期：" + wininfo.getWinTime());
						pwStartEndTime.setText("兑奖日期：" + wininfo.getAwardingStartTime() + "～" + wininfo.getAwardingEndTime());
						pwPrizeName.setText("奖品：" + wininfo.getPrizeName());
						break;
				}
			}
		};
	}

    /**
     * Runs on the thread started from popUpWindow. Clearing prizeMap first keeps a failed download
     * from showing the previous entry's image, and MSG_THREE is sent whether or not the download
     * succeeded.
     */
    private void setPrizeView(){

			prizeMap = null;
			try {
				prizeMap = getBitmap(wininfo.getStoreImgUrl());
			} catch (IOException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = MSG_THREE;
			mhandler.sendMessage(msg);

    }

	/**
	 * Shows the detail popup for a normal prize. Any open popup is dismissed first, and the
	 * activity window is dimmed to 0.8 alpha until the dismiss listener restores 1. The view
	 * fields are looked up before the download thread starts because MSG_THREE writes into them.
	 */
	private void popUpWindow(GetPersonelWinListResp.DataBean.ResultsBean win){
		wininfo = win;
		if (popupwindow != null) {
			popupwindow.dismiss();
		}
		LayoutInflater layoutInflater = ( LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.write_off_ticket_popupwindow, null);

		Button priceLayout = (Button) view.findViewById(R.id.confom_write_off);
		priceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(0);
		popupwindow.setBackgroundDrawable(cd);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.8f;
		getWindow().setAttributes(lp);
		popupwindow.setAnimationStyle(R.style.Animation_style);
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// mListView only supplies the window token; the popup is placed vertically centred.
		popupwindow.showAtLocation(mListView, Gravity.CENTER_VERTICAL, 0, 0);
		pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
		pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
		pwPrizeName = (TextView) view.findViewById(R.id.pw_prize_num);
		pwTelNo = (TextView) view.findViewById(R.id.pw_tel_no);
		pwUserName = (TextView) view.findViewById(R.id.pw_user_name);
		pwStoreName = (TextView) view.findViewById(R.id.pw_store_name);
		prize_view = (ImageView)view.findViewById(R.id.pw_prize_view);
		new Thread(networkTask).start();//发起新的线程去更新UI
	}

	/**
	 * Same setup as popUpWindow but with the star layout and no image, so MSG_FOUR fills the text
	 * at once.
	 */
	private void popUpWindowStar(GetPersonelWinListResp.DataBean.ResultsBean win){
		wininfo = win;
		if (popupwindow != null) {
			popupwindow.dismiss();
		}
		LayoutInflater layoutInflater = ( LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.write_off_ticket_popupwindow_star, null);

		Button priceLayout = (Button) view.findViewById(R.id.confom_write_off);
		priceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(0);
		popupwindow.setBackgroundDrawable(cd);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.8f;
		getWindow().setAttributes(lp);
		popupwindow.setAnimationStyle(R.style.Animation_style);
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popupwindow.showAtLocation(mListView, Gravity.CENTER_VERTICAL, 0, 0);
		pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
		pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
		pwPrizeName = (TextView) view.findViewById(R.id.pw_prize_num);
		// this layout has only the three text fields above
		Message msg = new Message();
		msg.what = MSG_FOUR;
		mhandler.sendMessage(msg);
	}

	/**
	 * The custom layout is set after show() so it replaces the content the dialog builds when
	 * shown. Cancel only closes the dialog. Submit closes the dialog and the popup it came from,
	 * then writes off wininfo.
	 */
	private void showDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.public_write_off_dialog);
		window.setBackgroundDrawable(new ColorDrawable(0));
		TextView cancle = (TextView) window.findViewById(R.id.public_write_off_cancle);
		TextView submit = (TextView) window.findViewById(R.id.public_write_off_confim);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				popupwindow.dismiss();
				writeOffTicket();
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (popupwindow != null) {
			popupwindow.dismiss();
		}
	}

	/**
	 * Blocking HTTP GET with a 5000 ms connect timeout. It returns null for any status but 200 or
	 * for bytes that are not a decodable image, and throws IOException for a malformed URL or a
	 * failed connection.
	 */
	public static Bitmap getBitmap(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		Bitmap bitmap = null;
		if(conn.getResponseCode() == 200){
			InputStream inputStream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		}
		return bitmap;
	}

	/**
	 * "normal" opens the image popup and "photoCoupon" the simpler one. "piece" starts
	 * ContainerPieceTicketsActivity with the entry as a Serializable under "Bean". Any other type
	 * does nothing.
	 */
	@Override
	public void onItemClick(View view, int postion) {
		if(mAdapter.getData().get(postion).getPrizeType().equals("normal")){
			popUpWindow(mAdapter.getData().get(postion));
		}else if(mAdapter.getData().get(postion).getPrizeType().equals("photoCoupon")){
			popUpWindowStar(mAdapter.getData().get(postion));
		}else if(mAdapter.getData().get(postion).getPrizeType().equals("piece")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("Bean", mAdapter.getData().get(postion));
			IntentUtil.startActivity(this, ContainerPieceTicketsActivity.class, bundle);
		}
	}

	@Override
	public void onfootItemClik() {
		startActivity(new Intent(this,ContainerInvalidTicketsActivity.class));
	}
}

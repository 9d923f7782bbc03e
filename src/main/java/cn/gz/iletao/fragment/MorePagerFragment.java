/*
 * Shows the installed version on a settings page and, when the update button is tapped, asks the
 * server whether a newer release exists. The response callback parses the JSON with Gson into a
 * SettingUpdataResponse. Only when the server flags an update as needed and the newest version
 * compares above the installed one does it keep that data in updataBean and open the upgrade
 * dialog. The dialog reads updataBean for its message and download address, so checkVerion must
 * have filled it before UpdateVerion runs.
 */
package cn.gz.iletao.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.bean.setting.SettingUpdataBean;
import cn.gz.iletao.bean.setting.SettingUpdataResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.ApkDownLoadUtil;
import cn.gz.iletao.utils.StringUtils;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MorePagerFragment extends BaseFragment {
	private BaseApplication application = null;

	private LinearLayout back;
	private TextView version;
	private ImageButton update;
	/**
	 * Null until a successful check finds a newer version; UpdateVerion and its submit button read
	 * the message and download URL from here.
	 */
	private SettingUpdataBean updataBean = null;//升级信息

	/**
	 * Holds the progress dialog opened by checkVerion so the callback can close it; the local
	 * AlertDialog named dialog in UpdateVerion shadows this field without replacing it.
	 */
	private ProgressDialog dialog = null;

	public static Fragment newInstance() {
		return new MorePagerFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.framgnet_more_pager, container, false);
		initView(v);

		return v;
	}

	@Override
	public void initView(View v) {
		// The cast requires the application object to be a BaseApplication; its version name feeds
		// both the label below and the server check.
		application = (BaseApplication) getActivity().getApplicationContext();

		back = (LinearLayout) v.findViewById(R.id.setting_back);
		version = (TextView) v.findViewById(R.id.setting_about_version);
		update = (ImageButton) v.findViewById(R.id.about_update);

		version.setText("版本号 V" + application.getVersionName());

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkVerion();// 获取服务器版本更新信息

			}
		});
	}


	/**
	 * 检测版本更新
	 */
	private void checkVerion() {
		// The last argument makes the dialog cancelable, so the user may close it early; the
		// callback therefore checks for null before dismissing.
		dialog = ProgressDialog.show(getContext(), null, "数据加载中...", false, true);
		// The callback always dismisses the progress dialog first, then acts only when errorCode
		// is 1; any other code leaves the screen without a message.
		SettingRequestApi.getInstance().checkVersion(getContext(), "", application.getVersionName(),new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, String cmd,JSONObject response, int errorCode) {
				if(dialog != null){
					dialog.dismiss();
				}

				if(errorCode==1){

					//数据解析
					Type type= new TypeToken<SettingUpdataResponse>(){}.getType();
					Gson gson=new Gson();

					// The whole response object is turned back into a string and mapped onto
					// SettingUpdataResponse; when success is false or data is null, nothing is
					// shown.
					SettingUpdataResponse settingupdataresponse=gson.fromJson(response.toString(), type);

					if (settingupdataresponse!=null&&settingupdataresponse.getSuccess()) {
						if (settingupdataresponse.getData()!=null) {

							String newVersion=settingupdataresponse.getData().getNewestVersion();

							// Both conditions must hold: if the server sets neededUpdate but
							// reports the same version as installed, compareVersion is not
							// positive and the user sees the up-to-date toast instead.
							if (settingupdataresponse.getData().getNeededUpdate()&&(StringUtils.compareVersion(newVersion, application.getVersionName())>0)) {
								updataBean = settingupdataresponse.getData();

								UpdateVerion();
							}else {
								ToastUtil.showToast(getContext(), "当前已是最新版本");
							}

						}
					}

				}
			}
		});
	}

	/**
	 * 显示升级对话框
	 */
	private void UpdateVerion() {
		// The dialog is shown before its window gets the custom layout, and the four text views
		// are looked up from that window rather than from an inflated view.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.public_updata_dialog);

		TextView title = (TextView) window.findViewById(R.id.public_updata_title);
		TextView content = (TextView) window.findViewById(R.id.public_updata_content);
		TextView cancle = (TextView) window.findViewById(R.id.public_updata_cancle);
		TextView submit = (TextView) window.findViewById(R.id.public_updata_submit);

		title.setText("发现新版本");
		// Concatenating with an empty string turns a null update message into the text "null"
		// instead of throwing.
		content.setText(""+updataBean.getUpdateMessage());
		cancle.setText("以后再说");
		submit.setText("立即更新");

		// Lets a long update message scroll inside the fixed-size text view.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the dialog, then gives the download URL from updataBean to a new
				// ApkDownLoadUtil with this fragment's context.
				dialog.dismiss();
				String strAPKPath = updataBean.getUpdateUrl();
				ApkDownLoadUtil util = new ApkDownLoadUtil();
				util.downLoadDialog(getContext(), strAPKPath);
			}
		});
	}
}

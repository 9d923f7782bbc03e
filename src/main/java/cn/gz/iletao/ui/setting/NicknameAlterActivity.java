/*
 * Edits the user's nickname: the field is prefilled from the cached role, the OK button validates
 * the entry and sends it to the server, and a confirmed reply writes the new nickname into the
 * cached Role before closing. onClick rejects an empty value, a value equal to the cached
 * nickname, or an unavailable network, and only then calls updataPersonData.
 */
package cn.gz.iletao.ui.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.R;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.bean.setting.SettingPersonDataBean;
import cn.gz.iletao.bean.setting.SettingPersonDataResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.LogUtil;
import cn.gz.iletao.utils.NetUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class NicknameAlterActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_nickname;
	private LinearLayout back;
	private Button ok;
	private ProgressDialog dialog;
	private TextView title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_nickname_alter);
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.public_title);
		ok = (Button) findViewById(R.id.public_ok);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		back = (LinearLayout) findViewById(R.id.title_bar_back);
		
		title.setText("更改昵称");
		// Makes the title bar's OK button visible; on this screen it serves as submit.
		ok.setVisibility(View.VISIBLE);
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		ok.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// The guard checks getRole, but the text comes from the application instance's
		// getRoleMessage.
		if(BaseApplication.getRole() != null) {
			et_nickname.setText(BaseApplication.getInstance().getRoleMessage().getNickname());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.title_bar_back:
			close();
			break;
		//提交
		case R.id.public_ok:
			//更改昵称提交到网络
			final String nickname = et_nickname.getText().toString().trim();
			if(TextUtils.isEmpty(nickname)) {
				Toast.makeText(context, "昵称不能为空！", Toast.LENGTH_SHORT).show();
			}else if(BaseApplication.getRole() != null && nickname.equals(BaseApplication.getRole().getNickname())) {
				ToastUtil.showToast(context, "昵称不能跟以前的一致!");
			}else {
				if(!NetUtil.isNetworkAvailable(context)) {
					ToastUtil.showToast(context, "网络不可用!");
				}else {
					updataPersonData(nickname);

				}
			}
			break;
		}
	}
	private void updataPersonData(final String nickname) {
		dialog = ProgressDialog.show(context, null, "昵称修改中....", false, true);
		// Only the nickname is supplied; the remaining arguments are passed as -1 and empty
		// strings.
		SettingRequestApi.getInstance().updataPersonData(context, uuid, nickname, -1, "",  "", new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog.dismiss();
				// Any errorCode other than 1 only dismisses the dialog.
				if(errorCode == 1) {
					if(response != null) {
						LogUtil.showLog(response.toString());
						Gson gson = new Gson();
						SettingPersonDataResponse localBean = gson.fromJson(response.toString(),SettingPersonDataResponse.class);
						if(localBean.getSuccess()) {
							SettingPersonDataBean data = localBean.getData();
							// The change counts only when the nickname in the returned data
							// matches the one sent; otherwise the user is asked to retry and the
							// cached Role keeps its old nickname.
							if (nickname.equals(data.getNickname())) {
								Role role = BaseApplication.getRole();
								role.setNickname(nickname);
								// The updated Role is stored on the application instance, and then
								// the screen closes.
								BaseApplication.getInstance().setRoleMessage(role);
								close();
							} else {
								ToastUtil.showToast(context,"数据提交失败,请重试!");
							}
						}else {
							ToastUtil.showToast(context, "数据提交失败,请重试!");
						}
					}else {
						ToastUtil.showToast(context, "数据提交失败,请重试!");
					}
				}
			}
		});
	}
}

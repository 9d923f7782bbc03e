/*
 * Lets the user edit their profile avatar and sex, shows the bound phone, and opens the nickname
 * and phone screens. Starting values come from intent extras. An avatar goes from camera or
 * gallery through a 1:1 crop, is saved into photoFile, uploaded, and then its server URL is sent
 * to updataPersonData. That callback updates the global Role and broadcasts the change, and a sex
 * choice goes through the same update call. photoFile survives activity recreation through saved
 * state, and every generated file is deleted in onDestroy.
 */
package cn.gz.iletao.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.api.SendFilesApi;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.LoginResponse;
import cn.gz.iletao.bean.RegisteredResponse;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.bean.UploadImageResponse;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.ImageUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人资料设置
 * 
 * 注：如果要监测头像、性别、昵称是否更新，则通过广播接收器接收值
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener {

	/** 从相册获取图片 */
	private static final int FROM_TUKU = 1;
	/** 从相机获取图片 */
	private static final int FROM_CAMERA = 2;
	/** 裁剪图片 */
	private static final int FROM_JIANQIE = 3;
	/** 更改绑定手机 */
	private static final int GOTOCHANGEPHONE = 4;
	/** 获取更改昵称信息 */
	private static final int NICKNAME_ALTER = 5;

	/**
	 * 头像名称
	 */
	private static final String IMAGE_FILE_NAME = "ILeTao";
	
	/** 头像拍照保存到本地的地址 */
	private File photoFile;
	/** 返回按钮 */
	private LinearLayout back;
	/** 更多按钮 */
	private LinearLayout more;
	/** 头像布局 */
	private LinearLayout iconLayout;
	/** 头像 */
	private ImageView icon;
	/** 性别布局 */
	private LinearLayout sexLayout;
	/** 男性别 */
	private ImageView man;
	/** 女性别 */
	private ImageView men;
	/** 电话 */
	private TextView phone;
	/** 电话更改标志 */
	private ImageView phoneIcon;
	/** 绑定电话布局 */
	private LinearLayout phoneLayout;
	/** 昵称修改布局 */
	private LinearLayout nicknameAlter;
	/** 要上传的文件列表 */
	private List<File> sendFile = new ArrayList<File>();
	/** 生成的头像文件列表，退出时删除 */
	private List<File> files = new ArrayList<File>();
	/** 获取传递值 */
	private Bundle bundle;
	/** 获取头像地址 */
	private String getUrl;
	/** 获取昵称 */
	private String getName;
	/** 获取性别 */
	private int getSex = 1;
	/** 意图 */
	private Intent intent;
	/** 全局变量 */
	private BaseApplication application;
	/** 性别状态初始值 */
	private int setNumber = 0;
	/** ProgressDialog对象 */
	private ProgressDialog dialog_icon;
	/** ProgressDialog对象 */
	private ProgressDialog dialog_message;
	/** 图片加载器 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 头像显示配置 */
	private DisplayImageOptions options;
	/** 上传头像成功返回的地址 */
	private String imageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the capture path saved in onSaveInstanceState, so a camera or crop result that
		// arrives after the activity was recreated still has a file to read and write. It is
		// re-added to both lists so it is uploaded and later deleted.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
			sendFile.add(photoFile);
			files.add(photoFile);
		}
		setContentView(R.layout.person_data_activity);
		// Order matters: getBundle fills getUrl and getSex before initView binds the views, and
		// initData needs both.
		getBundle();
		initView();
		initData();
	}

	/**
	 * 获取传递值
	 */
	private void getBundle() {
		// With no extras, getUrl and getName stay null and getSex keeps its default of 1.
		bundle = this.getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		if (bundle.containsKey("url")) {
			getUrl = bundle.getString("url");
		}
		if (bundle.containsKey("name")) {
			getName = bundle.getString("name");
		}
		if (bundle.containsKey("sex")) {
			getSex = bundle.getInt("sex");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		options = ImageUtil.getAvatarDisplayImageOptions();
		// Configures the shared loader singleton with defaults before initData makes its first
		// displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		application = (BaseApplication) getApplicationContext();
		back = (LinearLayout) findViewById(R.id.setting_back);
		more = (LinearLayout) findViewById(R.id.person_data_more);
		iconLayout = (LinearLayout) findViewById(R.id.person_data_icon_layout);
		icon = (ImageView) findViewById(R.id.person_data_icon);
		sexLayout = (LinearLayout) findViewById(R.id.person_data_sex);
		man = (ImageView) findViewById(R.id.person_data_man);
		men = (ImageView) findViewById(R.id.person_data_men);
		phoneLayout = (LinearLayout) findViewById(R.id.person_data_phone_layout);
		phone = (TextView) findViewById(R.id.person_data_phone);
		phoneIcon = (ImageView) findViewById(R.id.person_data_phone_icon);
		nicknameAlter = (LinearLayout) findViewById(R.id.person_data_nickname_alter);
		
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		iconLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		nicknameAlter.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		
		// A stored telephone is shown as text; with no role or an empty number, only the
		// change-phone icon is shown.
		if (BaseApplication.getRole() != null
				&& !TextUtils.isEmpty(BaseApplication.getRole().getTelephone())) {
			phone.setText(BaseApplication.getRole().getTelephone());
			phone.setVisibility(View.VISIBLE);
			phoneIcon.setVisibility(View.GONE);
		} else {
			phone.setVisibility(View.GONE);
			phoneIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Sex 1 maps to dialog index 0; any other value, such as 2 or 0, becomes index 1. This
		// keeps setNumber matching the item showSexDialog preselects.
		if (getSex == 1) {
			setNumber = 0;
			man.setVisibility(View.VISIBLE);
			men.setVisibility(View.GONE);
		} else {
			setNumber = 1;
			men.setVisibility(View.VISIBLE);
			man.setVisibility(View.GONE);
		}
		imageLoader.displayImage(getUrl, icon, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back:
			close();
			break;
		case R.id.person_data_icon_layout:
			showIconDialog();
			break;
		case R.id.person_data_nickname_alter:
			Intent intent = new Intent(context,NicknameAlterActivity.class);
			startActivityForResult(intent, NICKNAME_ALTER);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.person_data_sex:
			showSexDialog();
			break;
		case R.id.person_data_phone_layout:
			// The new number comes back through the GOTOCHANGEPHONE case of onActivityResult, in
			// the "telphone" extra.
			Intent intent2 = new Intent(context, ChangePhoneActivity.class);
			startActivityForResult(intent2, GOTOCHANGEPHONE);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	/**
	 * 显示头像选择框
	 */
	private void showIconDialog() {
		new AlertDialog.Builder(context)
				.setItems(new String[]{"拍照", "本地图片", "恢复默认"},
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface, int i) {
								// Every choice, restore default included, makes a fresh
								// millisecond-timestamped path under the ILeTao folder on external
								// storage. sendFile is cleared so only the newest file is
								// uploaded, while files keeps every path for deletion in
								// onDestroy.
								File saveDir = new File( Environment.getExternalStorageDirectory(), "/" + IMAGE_FILE_NAME);
								if (!saveDir.exists()) {
									saveDir.mkdir();
								}
								photoFile = new File(saveDir, System.currentTimeMillis() + ".jpg");
								sendFile.clear();
								sendFile.add(photoFile);
								files.add(photoFile);
								if (i == 0) {
									// With EXTRA_OUTPUT the camera writes the full image into
									// photoFile, so the FROM_CAMERA result reads that file rather
									// than the returned intent.
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra("orientation", 0);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
									startActivityForResult(intent, FROM_CAMERA);
								} else if (i == 1) {
									// The gallery pick returns a content Uri in data.getData(),
									// which is handed straight to the crop step.
									Intent intent = new Intent();
									intent.setType("image/*");
									intent.setAction(Intent.ACTION_PICK);
									startActivityForResult(intent, FROM_TUKU);
								} else if (i == 2) {
									reStoreIcon();
								}
							}
						}).show();
	}

	/**
	 * 性别选择框
	 */
	private void showSexDialog() {
		new AlertDialog.Builder(context)
				.setSingleChoiceItems(new String[]{"男", "女"}, setNumber,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Index 0 sends sex 1 and index 1 sends sex 2, with an empty
								// avatar so the update callback takes the sex-broadcast branch.
								// setNumber is stored so the dialog reopens with this item
								// checked.
								setNumber = which;
								if (which == 0) {
									man.setVisibility(View.VISIBLE);
									men.setVisibility(View.GONE);
									updataPersonData("", "", 1, "");
								} else {
									man.setVisibility(View.GONE);
									men.setVisibility(View.VISIBLE);
									updataPersonData("", "", 2, "");
								}
								dialog.dismiss();
							}
						}).show();
	}
	
	/**
	 * 恢复头像
	 */
	protected void reStoreIcon() {
		// The progress dialog can be cancelled by the user, and the callback dismisses it whatever
		// errorCode comes back.
		dialog_message = ProgressDialog.show(context, null, "头像恢复中....", false, true);
		SettingRequestApi.getInstance().reStorePersonIcon(context, uuid, new IApiCallBack() {
			
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog_message.dismiss();
				// Only errorCode 1 parses the body; any other code just closes the dialog. The
				// success flag inside the body then decides between updating and showing the
				// server message.
				if (errorCode == 1) {
					Type type = new TypeToken<RegisteredResponse>() {}.getType();
					Gson gson = new Gson();
					RegisteredResponse registeredresponse = gson.fromJson(response.toString(), type);
					if (registeredresponse != null) {
						if (registeredresponse.getSuccess()) {
							// 更新客户信息
							Role role = BaseApplication.getRole();
							// An empty avatar stands for the default. It is written to both the
							// static role and the application copy, and the broadcast carries an
							// empty imageUrl so listeners reset too.
							role.setAvatar("");
							BaseApplication.setRole(role);
							application.setRoleMessage(role);
							// 发送更改头像广播
							Intent mIntent = new Intent("cn.gz.iletao.change_person_icon");
							mIntent.putExtra("imageUrl", "");
							sendBroadcast(mIntent);
							imageLoader.displayImage("", icon, options);
						} else {
							ToastUtil.showToast(context, registeredresponse.getMsg() + "");
							checkJumpToLogin(context, registeredresponse.getCode(), 1000);
						}
					} else {
						ToastUtil.showToast(context, "数据提交失败,请重试!");
					}
					
				}
			}
		});
	}

	/**
	 * 裁剪图片方法实现
	 */
	private void startImagezoom(Uri uri) {
		// Asks for a square crop of 250 by 250 pixels. Because return-data is true, the cropped
		// bitmap comes back in the "data" extra instead of in a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("circleCrop", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, FROM_JIANQIE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so a path already added to the lists may never
		// be written.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 如果是直接从相册获取
		case FROM_TUKU:
			if (data != null) {
				startImagezoom(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case FROM_CAMERA:
			// With EXTRA_OUTPUT the returned intent can carry no data, so the Uri is rebuilt from
			// photoFile, which was set before the camera started.
			startImagezoom(Uri.fromFile(photoFile));
			break;
		// 取得裁剪后的图片
		case FROM_JIANQIE:
			if (data != null) {
				// The square bitmap is written to photoFile first, because uploadFiles sends that
				// file through sendFile. Only the copy shown on screen is rounded.
				Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
				saveBitmap(photo);
				photo = ImageUtil.toRoundBitmap(photo);
				icon.setImageBitmap(photo);
				uploadFiles();
			}
			break;
		case GOTOCHANGEPHONE:
			if (data != null) {
				String telphone = data.getStringExtra("telphone");
				phone.setText(telphone);
				phone.setVisibility(View.VISIBLE);
				phoneIcon.setVisibility(View.GONE);
			}
			break;
		case NICKNAME_ALTER:
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存头像到SD卡
	 */
	private Uri saveBitmap(Bitmap bitmap) {
		// Writes the bitmap as PNG into photoFile even though its name ends in .jpg; PNG is
		// lossless, so the quality value of 100 has no effect. Write errors are printed and
		// swallowed, and the Uri is returned either way.
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(photoFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Uri.fromFile(photoFile);
	}
	
	/**
	 * 上传头像
	 */
	private void uploadFiles() {
		dialog_icon = ProgressDialog.show(context, null, "图片上传中....", false, true);
		// Uploads the single file in sendFile. On success with at least one item, viewUrl is kept
		// in imageUrl for display and broadcast, while url goes to the server as the avatar, with
		// 0 as sex.
		SendFilesApi.uploadFiles(context, URLHelper.UPLOAD_FILE_URL, sendFile, new IApiCallBack() {
			
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog_icon.dismiss();
				if (errorCode == 1) {
					Type type = new TypeToken<UploadImageResponse>() {}.getType();
					Gson gson = new Gson();
					UploadImageResponse imageresponse = gson.fromJson(response.toString(), type);
					if (imageresponse.getSuccess()) {
						// 上传成功,返回图片地址
						if (imageresponse.getData() != null && imageresponse.getData().size() > 0) {
							ToastUtil.showToast(context, "图片上传成功!");
							imageUrl = imageresponse.getData().get(0).getViewUrl();
							updataPersonData(imageresponse.getData().get(0).getUrl(), "", 0, "");
						}

					}
				} else {
					// Only a transport failure shows the retry toast; a response whose success
					// flag is false closes the dialog without a message.
					ToastUtil.showToast(context, "图片上传失败,请重试!");
				}
				
			}
		});
	}
	
	/**
	 * 更新个人资料
	 * 
	 * @param avatar
	 * @param nickname
	 * @param sex
	 * @param consumePicture
	 */
	protected void updataPersonData(final String avatar, final String nickname, final int sex, final String consumePicture) {
		// Callers pass empty strings and 0 for the fields they are not changing. A non-empty
		// avatar selects the avatar branch in the callback below.
		dialog_message = ProgressDialog.show(context, null, "头像资料更新中....", false, true);
		SettingRequestApi.getInstance().updataPersonData(context, uuid, nickname, sex, avatar, consumePicture, new IApiCallBack() {
			
			@Override
			public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
				dialog_message.dismiss();
				if (errorCode == 1) {
					Type type = new TypeToken<LoginResponse>() {}.getType();
					Gson gson = new Gson();
					LoginResponse loginresponse = gson.fromJson(response.toString(), type);
					if (loginresponse != null) {
						if (loginresponse.getSuccess()) {
							// In the upload path, imageUrl was set to viewUrl before this call, so
							// the role, broadcast and display all use the viewable address. In the
							// sex path, avatar is empty and the broadcast carries sex 1 or 2.
							if (!TextUtils.isEmpty(avatar)) {
								// 更新客户信息
								Role role = BaseApplication.getRole();
								role.setAvatar(imageUrl);
								BaseApplication.setRole(role);
								application.setRoleMessage(role);
								// 发送更改头像广播
								Intent mIntent = new Intent("cn.gz.iletao.change_person_icon");
								mIntent.putExtra("imageUrl", imageUrl);
								sendBroadcast(mIntent);
								imageLoader.displayImage(imageUrl, icon, options);
							} else {
								// 发送更改性别广播
								Intent mIntent = new Intent("cn.gz.iletao.change_consume_sex");
								mIntent.putExtra("sex", sex);
								sendBroadcast(mIntent);
							}
						} else {
							ToastUtil.showToast(context, loginresponse.getMsg() + "");
							// The server code goes to checkJumpToLogin from BaseActivity, with
							// 1000 as its third argument.
							checkJumpToLogin(context, loginresponse.getCode(), 1000);
						}
					} else {
						ToastUtil.showToast(context, "数据提交失败,请重试!");
					}

				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved; onCreate rebuilds photoFile and re-adds it to both lists from
		// this value.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes every path made during this instance, plus any restored from saved state. Paths
		// never written simply fail to delete, and the return value is ignored.
		if (files != null && files.size() > 0) {
			for (File file : files) {
				file.delete();
			}
		}
	}
	
}

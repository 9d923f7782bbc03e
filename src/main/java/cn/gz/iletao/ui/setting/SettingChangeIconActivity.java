/*
 * Lets the user replace the consume picture, either by picking an entry from a server-supplied
 * grid or by capturing or picking a local image, which is cropped, saved and uploaded. It also
 * offers popups for choosing a speech-synthesis voice and greetings. onCreate reads the current
 * picture URL, builds the preview and grid, loads the grid entries and then configures the
 * synthesizer. The fields sendUrl, viewUrl, isSubmit and photoFile carry the pending choice from
 * the grid, camera, gallery and crop callbacks to the submit click. A successful submit updates
 * the stored role, broadcasts the new display URL and closes the screen.
 */
package cn.gz.iletao.ui.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.ConsumePictureAdapter;
import cn.gz.iletao.api.SendFilesApi;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.LoginResponse;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.bean.UploadImageBean;
import cn.gz.iletao.bean.UploadImageResponse;
import cn.gz.iletao.bean.setting.SettingConsumePicturesBean;
import cn.gz.iletao.bean.setting.SettingConsumePicturesResponse;
import cn.gz.iletao.data.URLHelper;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.ImageUtil;
import cn.gz.iletao.utils.ToastUtil;
import cn.gz.iletao.view.GreetingsPopupwindow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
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
 * 修改消费头像，以及设置机器人发音人和问候语
 */
public class SettingChangeIconActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Tapping this image opens the camera-or-gallery dialog in showDialog.
	 */
	private ImageView change;
	private LinearLayout back, cancelChoose;
	private LinearLayout more;
	private ImageView icon;
	private Button confomChoose;
	private SimpleDraweeView iconGif;
	private PopupWindow popupwindowChoose;
	private GreetingsPopupwindow popupwindow;
	/**
	 * Created in popUpChooseIconwindow each time the voice popup opens; tapping the n-th frame
	 * toggles soundIcon n and plays a sample with the n-th voice.
	 */
	private FrameLayout headIcon1, headIcon2, headIcon3, headIcon4, headIcon5,
			headIcon6, headIcon7, headIcon8, headIcon9, headIcon10, headIcon11,
			headIcon12;// 头像按钮
	/**
	 * Selection markers for the voice popup, where visibility is the selection state. The confirm
	 * button reads these markers, and setChooseIcon keeps at most one of them visible.
	 */
	private ImageView soundIcon1, soundIcon2, soundIcon3, soundIcon4,
			soundIcon5, soundIcon6, soundIcon7, soundIcon8, soundIcon9,
			soundIcon10, soundIcon11, soundIcon12;

	/**
	 * Indexed in step with listbound, so position i belongs to soundIcon(i+1); confirm stores
	 * flySoundName[i] through setFlySound. The array has twelve entries, one for each marker.
	 */
	private String flySoundName[] = new String[] { "aisxping", "aisjiuxu",
			"aisbabyxu", "vils", "aisjying", "xiaoyan", "aisjinger", "xiaoqi",
			"xiaoyu", "aisduck", "xiaowanzi", "xiaoxin" };

	private Bundle bundle;
	private BaseApplication application;
	private ConsumePictureAdapter adapter;
	private GridView gridview;
	private ImageButton camera;
	private TextView submit;

	/**
	 * Holds one of two kinds of value: a server path copied from a grid entry (starting with
	 * "/image/"), or the local photoFile path set in showDialog. The submit click branches on
	 * which kind it holds.
	 */
	private String sendUrl = "";
	/**
	 * Display URL of the chosen grid entry; after a successful update it is written into the role
	 * and broadcast. For local images the server's returned view URL is used instead.
	 */
	private String viewUrl = "";

	/**
	 * Shared by uploadFiles and updataPersonData; the upload callback dismisses its dialog before
	 * updataPersonData shows a new one in the same field.
	 */
	private ProgressDialog dialog;

	/**
	 * Rebuilt on every opening of the voice popup, holding markers 1 to 12 in order so that list
	 * indexes match flySoundName.
	 */
	private ArrayList<ImageView> listbound;
	private ArrayList<String> edGetGreetings;

	/**
	 * One file serves as both the camera output and the crop save target, so after cropping it
	 * holds the cropped bitmap that uploadFiles sends.
	 */
	private File photoFile;
	private DisplayImageOptions options;
	private DraweeController draweeController;

	/**
	 * Request codes for onActivityResult: gallery pick, camera capture and crop. The first two
	 * both lead into the crop step.
	 */
	private final static int FROM_TUKU = 1;
	private final static int FROM_CAMERA = 2;
	private final static int FROM_JIANQIE = 3;
	private static final String IMAGE_FILE_NAME = "ILeTao";
	/**
	 * Collects every photoFile created in showDialog so that onDestroy can delete them.
	 */
	private List<File> files = new ArrayList<File>();

	/**
	 * Current picture URL, taken from the "url" extra; it stays "" when no such extra is present.
	 */
	private String consumePicture = "";
	/**
	 * Set to true only by a grid pick or a completed crop, and reset to false when showDialog
	 * starts a new capture. This keeps a half-finished capture from being submitted.
	 */
	private boolean isSubmit = false;

	/**
	 * Backing list of the grid adapter; grid click positions index directly into it.
	 */
	private List<SettingConsumePicturesBean> consumePicturesList = new ArrayList<SettingConsumePicturesBean>();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private SpeechSynthesizer mTts; // 语音合成对象

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fresco has to be initialized before the layout with its SimpleDraweeView is inflated.
		Fresco.initialize(this);
		setContentView(R.layout.setting_change_icon_activity);
		// Must run before initView, which reads consumePicture to decide how to show the preview.
		getBundle();
		initView();
		initData();
		// Runs last because it reads application, which is assigned inside initView.
		intFly();
	}

	/**
	 * Creates the synthesizer and sets the voice to the one stored in the application, with fixed
	 * speed, volume, cloud engine and audio save path. startTalking later changes only the voice.
	 */
	private void intFly() {
		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(context, null);
		// 设置参数
		mTts.setParameter("voice_name", application.getFlySound());// 设置发音人
		mTts.setParameter("speed", "50");// 设置语速
		mTts.setParameter("volume", "80");// 设置音量
		mTts.setParameter("engine_type",
				"cloud"); // 设置云端
		// 设置音频保存路径
		mTts.setParameter("tts_audio_path",
				"./sdcard/iflytek.pcm");
	}

	private void getBundle() {
		// When there are no extras or no "url" key, consumePicture keeps its "" value and the
		// preview falls to the ImageLoader branch.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("url")) {
				consumePicture = bundle.getString("url");
			}
		}
	}

	private void initView() {
		options = ImageUtil.getDisplayImageOptions();
		// The image loader is initialized with the default configuration on each creation of this
		// activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		application = (BaseApplication) getApplicationContext();
		back = (LinearLayout) findViewById(R.id.setting_back);

		more = (LinearLayout) findViewById(R.id.setting_change_icon_more);
		icon = (ImageView) findViewById(R.id.setting_change_icon_icon);
		iconGif = (SimpleDraweeView) findViewById(R.id.setting_change_icon_icon_gif);
		change = (ImageView) findViewById(R.id.setting_change_icon_change);
		gridview = (GridView) findViewById(R.id.setting_change_icon_gridview);
		camera = (ImageButton) findViewById(R.id.setting_change_icon_camera);

		submit = (TextView) findViewById(R.id.setting_change_icon_submit);

		back.setOnClickListener(this);
		more.setOnClickListener(this);
		change.setOnClickListener(this);
		camera.setOnClickListener(this);
		submit.setOnClickListener(this);

		// Picks the renderer by suffix. A trimmed URL ending in ".gif" goes to the animated Fresco
		// view, and anything else, including "" or ".GIF", is shown statically through ImageLoader
		// in the plain ImageView. Exactly one of the two views is visible at a time.
		if (!TextUtils.isEmpty(consumePicture)
				&& consumePicture.trim().endsWith(".gif")) {
			iconGif.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			draweeController = Fresco
					.newDraweeControllerBuilder()
					.setUri(Uri.parse(consumePicture))
					.setAutoPlayAnimations(true).build();
			iconGif.setController(draweeController);
		} else {
			iconGif.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(consumePicture, icon, options);
		}

		// screenWidth comes from BaseActivity and is handed to the adapter along with the shared
		// list that initData fills later.
		adapter = new ConsumePictureAdapter(context, consumePicturesList,
				screenWidth);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A grid pick marks the choice as submittable and stores both the server path
				// (sent on submit) and the display URL (previewed now and stored on success). The
				// preview follows the same gif-or-static rule as initView.
				isSubmit = true;
				sendUrl = consumePicturesList.get(position).getPicturePath();
				viewUrl = consumePicturesList.get(position).getPictureUrl();
				if (!TextUtils.isEmpty(viewUrl)
						&& viewUrl.trim().endsWith(".gif")) {
					iconGif.setVisibility(View.VISIBLE);
					icon.setVisibility(View.GONE);
					draweeController = Fresco
							.newDraweeControllerBuilder()
							.setUri(Uri.parse(viewUrl))
							.setAutoPlayAnimations(true).build();
					iconGif.setController(draweeController);
				} else {
					iconGif.setVisibility(View.GONE);
					icon.setVisibility(View.VISIBLE);
					imageLoader.displayImage(viewUrl, icon, options);
				}
			}
		});
	}

	/**
	 * Routes clicks. Back finishes with a slide animation, the camera button opens the
	 * voice/greetings chooser, the change image opens the photo source dialog, and submit sends
	 * the pending picture.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back:// 返回按钮
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.setting_change_icon_camera:
			popUpChooseWindow();
			break;
		case R.id.setting_change_icon_change:
			showDialog();
			break;
		case R.id.setting_change_icon_submit:
			if (isSubmit && !TextUtils.isEmpty(sendUrl)) {
				// Grid entries already live on the server, so their "/image/..." path goes
				// straight to the update. Any other value is the local photoFile path, which is
				// uploaded first. Example: "/image/a.png" calls updataPersonData directly, while a
				// path under the external ILeTao folder calls uploadFiles.
				if (sendUrl.startsWith("/image/")) {
					updataPersonData(sendUrl, viewUrl);
				} else {
					uploadFiles();
				}
			} else {
				// Reached when nothing has been chosen yet, or when a capture was started but the
				// crop has not finished.
				ToastUtil.showToast(context, "请先修改在确定上传!");
			}
			break;
		default:
			break;
		}
	}

	private void initData() {
		// Loads the grid entries once from onCreate. Results are appended to the list and the
		// adapter is refreshed, so the list holds whatever the single call returned.
		SettingRequestApi.getInstance().consumePicturesData(context, uuid,
				new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, String cmd,
							JSONObject json, int errorCode) {
						// errorCode 1 is the only case that is parsed; any other code leaves the
						// grid empty without a message.
						if (errorCode == 1) {
							SettingConsumePicturesResponse response = null;
							Type type = new TypeToken<SettingConsumePicturesResponse>() {
							}.getType();
							Gson gson = new Gson();
							response = gson.fromJson(json.toString(), type);
							if (response != null) {
								if (response.getSuccess()) {
									if (response.getData() != null) {
										if (response.getData().size() > 0) {
											consumePicturesList.addAll(response
													.getData());
											adapter.notifyDataSetChanged();
										}
									}
								} else {
									// When the server reports failure, its code goes to
									// checkJumpToLogin along with 1000.
									checkJumpToLogin(context,
											response.getCode(), 1000);
								}
							}
						}
					}
				});
	}

	/**
	 * 上传本地头像图片
	 */
	private void uploadFiles() {
		// The progress dialog is not indeterminate and can be cancelled. The local list below
		// shadows the files field, so the upload does not add the file to the cleanup list a
		// second time.
		dialog = ProgressDialog.show(context, null, "图片上传中....", false, true);
		List<File> files = new ArrayList<File>();
		files.add(new File(sendUrl));
		SendFilesApi.uploadFiles(context, URLHelper.UPLOAD_FILE_URL, files,
				new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, String cmd,
							JSONObject json, int errorCode) {
						dialog.dismiss();
						if (errorCode == 1) {
							UploadImageResponse response = null;
							Type type = new TypeToken<UploadImageResponse>() {
							}.getType();
							Gson gson = new Gson();
							response = gson.fromJson(json.toString(), type);
							if (response != null) {
								// Only the first returned entry is used. Its server url becomes
								// the stored path and its view URL becomes the display value
								// passed on to updataPersonData.
								if (response.getSuccess()
										&& response.getData() != null) {
									if (response.getData().size() > 0) {
										ToastUtil.showToast(context, "图片上传成功!");
										updataPersonData(response.getData()
												.get(0).getUrl(), response
												.getData().get(0).getViewUrl());
									}
								}
							}
						} else {
							ToastUtil.showToast(context, "图片上传失败,请重试!");
						}
					}
				});
	}

	/**
	 * @param url
	 *            修改头像
	 */
	protected void updataPersonData(String url, final String viewUrl) {
		// Only the picture url is filled in; the other profile arguments are passed as "" or 0.
		dialog = ProgressDialog.show(context, null, "消费头像修改中....", false, true);
		SettingRequestApi.getInstance().updataPersonData(context, uuid, "", 0,
				"", url, new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, String cmd,
							JSONObject json, int errorCode) {
						dialog.dismiss();
						if (errorCode == 1) {
							LoginResponse response = null;
							Type type = new TypeToken<LoginResponse>() {
							}.getType();
							Gson gson = new Gson();
							response = gson.fromJson(json.toString(), type);
							if (response != null) {
								if (response.getSuccess()) {
									// The display URL, not the server path, is saved into the
									// role, both in the static holder and through the application
									// instance. A broadcast with the "consumeUrl" extra and the
									// isRefresh flag then tell other screens to refresh before
									// this one closes.
									Role role = BaseApplication.getRole();
									role.setConsumePicture(viewUrl);
									BaseApplication.setRole(role);
									application.setRoleMessage(role);
									Intent mIntent = new Intent(
											"cn.gz.iletao.change_consume_icon");
									mIntent.putExtra("consumeUrl", viewUrl);
									sendBroadcast(mIntent);
									PersonaCenterActivity.isRefresh = true;
									finish();
								} else {
									ToastUtil.showToast(context, "数据提交失败,请重试!");
									// A failed server result shows a toast and may redirect to
									// login depending on the returned code.
									checkJumpToLogin(context,
											response.getCode(), 1000);
								}
							} else {
								ToastUtil.showToast(context, "数据提交失败,请重试!");
							}
						}
					}
				});
	}

	/**
	 * For either choice, a new timestamp-named .jpg file is prepared under the ILeTao folder of
	 * external storage, and its path is stored in sendUrl before any image exists. isSubmit is
	 * cleared until the crop succeeds, and the file is queued for deletion in onDestroy.
	 */
	private void showDialog() {
		new AlertDialog.Builder(context).setItems(new String[] { "拍照", "本地图片" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						File file = new File(Environment
								.getExternalStorageDirectory(), "/ILeTao");
						if (!file.exists()) {
							file.mkdir();
						}
						photoFile = new File(file, System
								.currentTimeMillis() + ".jpg");
						sendUrl = photoFile.getPath();
						isSubmit = false;
						files.add(photoFile);
						// Choice 0 sends the camera output directly into photoFile through
						// EXTRA_OUTPUT. Choice 1 asks for a gallery image, whose URI comes back in
						// the result intent.
						if (which == 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra("orientation", 0);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoFile));
							startActivityForResult(intent, FROM_CAMERA);
						} else if (which == 1) {
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_PICK);
							startActivityForResult(intent, FROM_TUKU);
						}
					}
				}).show();
	}

	/**
	 * Requests a square crop (aspect 1:1) scaled to 320 by 320. With return-data set, the bitmap
	 * comes back in the "data" extra, which is read under FROM_JIANQIE.
	 */
	private void startImagezoom(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, FROM_JIANQIE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and the previous preview and pending choice
		// stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FROM_TUKU:
				if (data != null) {
					startImagezoom(data.getData());
				}
				break;
			case FROM_CAMERA:
				// The camera result carries no data URI because the image was written to
				// photoFile, so that file is what gets cropped.
				startImagezoom(Uri.fromFile(photoFile));
				break;
			case FROM_JIANQIE:
				if (data != null) {
					// The cropped bitmap overwrites photoFile, so sendUrl, which already holds
					// that path, now points at the cropped image. The static preview view is
					// forced visible in place of any gif.
					isSubmit = true;
					Bitmap bmp = data.getExtras().getParcelable("data");
					saveBitmap(bmp);
					iconGif.setVisibility(View.GONE);
					icon.setVisibility(View.VISIBLE);
					icon.setImageBitmap(bmp);
				}
				break;
			default:
				break;
			}
		}
	}

	private Uri saveBitmap(Bitmap bm) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(photoFile);
			// PNG is lossless, so Android ignores the 85 quality argument here.
			bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Uri.fromFile(photoFile);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Deletes every file created by showDialog during this screen's life, including one that
		// was already uploaded.
		if (files != null && files.size() > 0) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Opens the voice picker over a window dimmed to half alpha; any earlier instance is dismissed
	 * first. Every marker starts hidden, so no voice shows as selected on opening.
	 */
	private void popUpChooseIconwindow() {
		if (popupwindowChoose != null) {
			popupwindowChoose.dismiss();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.my_robot_icon_popupwindow, null);
		popupwindowChoose = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupwindowChoose.setFocusable(true);
		popupwindowChoose.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x000000);
		popupwindowChoose.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.5f;
		context.getWindow().setAttributes(lp);
		popupwindowChoose.setAnimationStyle(R.style.Animation_style);
		// Any dismissal, whether by cancel, confirm or an outside touch, reopens the
		// voice/greetings chooser and restores full window alpha.
		popupwindowChoose.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				popUpChooseWindow();
				WindowManager.LayoutParams lp = context.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});

		soundIcon1 = (ImageView) (view.findViewById(R.id.sound_1));// 第一个头像
		soundIcon1.setVisibility(View.INVISIBLE);
		listbound = new ArrayList<ImageView>();
		listbound.add(soundIcon1);
		headIcon1 = (FrameLayout) (view.findViewById(R.id.head_icon_1));// 第一个头像点击事件
		headIcon1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle: a hidden marker becomes the single visible one, and a visible marker is
				// hidden, leaving none selected. Both branches play the sample with the voice
				// named by the matching string resource. The synthesizer keeps that voice until
				// another preview changes it.
				if (soundIcon1.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon1, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_1));
				} else {
					setChooseIcon(soundIcon1, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_1));
				}

			}
		});

		soundIcon2 = (ImageView) (view.findViewById(R.id.sound_2));// 第二个头像
		soundIcon2.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon2);
		headIcon2 = (FrameLayout) (view.findViewById(R.id.head_icon_2));// 第二个头像的点击事件
		headIcon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon2.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon2, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_2));
				} else {
					setChooseIcon(soundIcon2, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_2));
				}

			}
		});

		soundIcon3 = (ImageView) (view.findViewById(R.id.sound_3));// 第三个头像
		soundIcon3.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon3);
		headIcon3 = (FrameLayout) (view.findViewById(R.id.head_icon_3));// 第三个头像的点击事件
		headIcon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon3.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon3, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_3));
				} else {
					setChooseIcon(soundIcon3, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_3));
				}

			}
		});
		soundIcon4 = (ImageView) (view.findViewById(R.id.sound_4));// 第四个头像
		soundIcon4.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon4);
		headIcon4 = (FrameLayout) (view.findViewById(R.id.head_icon_4));// 第四个头像的点击事件
		headIcon4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon4.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon4, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_4));
				} else {
					setChooseIcon(soundIcon4, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_4));
				}

			}
		});
		soundIcon5 = (ImageView) (view.findViewById(R.id.sound_5));// 第五个头像
		soundIcon5.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon5);
		headIcon5 = (FrameLayout) (view.findViewById(R.id.head_icon_5));// 第五个头像的点击事件
		headIcon5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon5.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon5, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_5));
				} else {
					setChooseIcon(soundIcon5, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_5));
				}

			}
		});
		soundIcon6 = (ImageView) (view.findViewById(R.id.sound_6));// 第六个头像
		soundIcon6.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon6);
		headIcon6 = (FrameLayout) (view.findViewById(R.id.head_icon_6));// 第六个头像的点击事件
		headIcon6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon6.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon6, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_6));
				} else {
					setChooseIcon(soundIcon6, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_6));
				}

			}
		});
		soundIcon7 = (ImageView) (view.findViewById(R.id.sound_7));// 第七个头像
		soundIcon7.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon7);
		headIcon7 = (FrameLayout) (view.findViewById(R.id.head_icon_7));// 第七个头像的点击事件
		headIcon7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon7.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon7, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_7));
				} else {
					setChooseIcon(soundIcon7, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_7));
				}

			}
		});
		soundIcon8 = (ImageView) (view.findViewById(R.id.sound_8));// 第八个头像
		soundIcon8.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon8);
		headIcon8 = (FrameLayout) (view.findViewById(R.id.head_icon_8));// 第八个头像的点击事件
		headIcon8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon8.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon8, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_8));
				} else {
					setChooseIcon(soundIcon8, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_8));
				}

			}
		});
		soundIcon9 = (ImageView) (view.findViewById(R.id.sound_9));// 第九个头像
		soundIcon9.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon9);
		headIcon9 = (FrameLayout) (view.findViewById(R.id.head_icon_9));// 第九个头像的点击事件
		headIcon9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon9.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon9, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_9));
				} else {
					setChooseIcon(soundIcon9, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_9));
				}

			}
		});
		soundIcon10 = (ImageView) (view.findViewById(R.id.sound_10));// 第10个头像
		soundIcon10.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon10);
		headIcon10 = (FrameLayout) (view.findViewById(R.id.head_icon_10));// 第10个头像的点击事件
		headIcon10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon10.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon10, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_10));
				} else {
					setChooseIcon(soundIcon10, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_10));
				}

			}
		});
		soundIcon11 = (ImageView) (view.findViewById(R.id.sound_11));// 第11个头像
		soundIcon11.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon11);
		headIcon11 = (FrameLayout) (view.findViewById(R.id.head_icon_11));// 第11个头像的点击事件
		headIcon11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon11.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon11, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_11));
				} else {
					setChooseIcon(soundIcon11, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_11));
				}

			}
		});
		soundIcon12 = (ImageView) (view.findViewById(R.id.sound_12));// 第12个头像
		soundIcon12.setVisibility(View.INVISIBLE);
		listbound.add(soundIcon12);
		headIcon12 = (FrameLayout) (view.findViewById(R.id.head_icon_12));// 第12个头像的点击事件
		headIcon12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (soundIcon12.getVisibility() == View.INVISIBLE) {
					setChooseIcon(soundIcon12, View.VISIBLE);
					startTalking(getResources().getString(R.string.sound_name_12));
				} else {
					setChooseIcon(soundIcon12, View.INVISIBLE);
					startTalking(getResources().getString(R.string.sound_name_12));
				}

			}
		});

		cancelChoose = (LinearLayout) (view.findViewById(R.id.cancel));
		cancelChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindowChoose.dismiss();

			}
		});

		confomChoose = (Button) view.findViewById(R.id.confom);
		confomChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At most one marker is visible, so at most one voice is stored. When none is
				// visible, the stored voice stays unchanged. Example: with marker 3 visible, i is
				// 2 and flySoundName[2] is saved.
				for (int i = 0; i < listbound.size(); i++) {
					if (listbound.get(i).getVisibility() == View.VISIBLE) {
						application.setFlySound(flySoundName[i]);
					}
				}
				popupwindowChoose.dismiss();
			}
		});

		// The grid view only anchors the popup to this window; the popup is centred vertically.
		popupwindowChoose.showAtLocation(gridview, Gravity.CENTER_VERTICAL, 0, 0);
	}

	// 设置头像的显示状态
	private void setChooseIcon(ImageView iconName, int visiable) {
		// Shows or hides the given marker and hides all the others, which keeps at most one marker
		// visible.
		iconName.setVisibility(visiable);
		for (int i = 0; i < listbound.size(); i++) {
			if (listbound.get(i) != iconName)
				listbound.get(i).setVisibility(View.INVISIBLE);
		}
	}

	// 选中头像时后机器人朗读语句
	private void startTalking(String flySound) {
		// Switches the synthesizer to the given voice and speaks a fixed greeting; the outcome
		// reaches mSynListener.
		mTts.setParameter("voice_name", flySound);
		mTts.startSpeaking("你好，有什么能帮你", mSynListener);
	}

	// 问候语
	private void popUpWindowStar() {

		// Opens the greetings popup, which receives the application instance, over a half-alpha
		// dimmed window. Unlike the voice popup, dismissing it only restores the alpha and does
		// not reopen the chooser.
		if (popupwindow != null) {
			popupwindow.dismiss();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.my_robot_popupwindow2, null);
		popupwindow = new GreetingsPopupwindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, application);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x000000);
		popupwindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.5f;
		context.getWindow().setAttributes(lp);
		popupwindow.setAnimationStyle(R.style.Animation_style);
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = context.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});

		popupwindow.showAtLocation(gridview, Gravity.CENTER_VERTICAL, 0, 0);
	}

	private void popUpChooseWindow() {
		// The dialog is shown before its window content is replaced; setting the content first
		// would let the dialog's own layout overwrite it when shown. ColorDrawable(0) makes the
		// window background transparent.
		final AlertDialog mAD = new AlertDialog.Builder(this).create();
		mAD.setCancelable(true);
		mAD.show();
		Window window = mAD.getWindow();
		window.setContentView(R.layout.my_robot_choose_popupwindow);
		window.setBackgroundDrawable(new ColorDrawable(0));
		LinearLayout chooseVoice = (LinearLayout) window
				.findViewById(R.id.choose_voice);
		chooseVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each option opens its popup first and then closes this chooser dialog.
				popUpChooseIconwindow();
				mAD.dismiss();
				return;
			}
		});
		LinearLayout chooseGreetings = (LinearLayout) window
				.findViewById(R.id.choose_greetings);
		chooseGreetings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popUpWindowStar();
				mAD.dismiss();
				return;
			}
		});
		LinearLayout chooseCancel = (LinearLayout) window
				.findViewById(R.id.cancel);
		chooseCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAD.dismiss();
			}
		});
		return;
	}

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mSynListener = new SynthesizerListener() {
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
		}

		public void onSpeakBegin() {
		}

		public void onSpeakPaused() {
		}

		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		public void onSpeakResumed() {
		}

		// Only completion is acted on: a non-null error is shown as a toast, and the other
		// callbacks do nothing.
		public void onCompleted(SpeechError error) {
			// error 为空表示合成成功
			if (error != null) {
				ToastUtil.showToast(SettingChangeIconActivity.this.context, ""
						+ error.toString());
			}
		}

		public void onEvent(int eventType, int param1, int param2, Bundle obj) {
		}
	};
}

/*
 * Builds the personal-centre screen. It shows the signed-in user's avatar and display name, caches
 * the profile bean, and opens native activities or server web pages for orders, cart, favourites,
 * coupons, coins, history and similar entries. onCreateView binds the views in initView, requests
 * the profile, and registers one receiver for four profile-change broadcast actions; onDestroy
 * unregisters that receiver and clears the static shared instance. onResume re-reads the role from
 * BaseApplication, requests the order count, reloads the profile when the static isRefresh flag is
 * set, repaints the header and re-parses the cached parking JSON. Each click first checks for a
 * logged-in role with a non-empty uuid; without one, a login screen is started for result, and a
 * successful return sets isRefresh for the next resume.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.activity.MyPicActivity;
import cn.gz.iletao.activity.MyVideoActivity;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.map.IndoorCarBean;
import cn.gz.iletao.bean.setting.SettingOrderCountResponse;
import cn.gz.iletao.bean.setting.SettingPersonDataBean;
import cn.gz.iletao.bean.setting.SettingPersonDataResponse;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.ui.SpecialBrowserActivity;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.ui.setting.PersonDataActivity;
import cn.gz.iletao.ui.setting.SettingActivity;
import cn.gz.iletao.utils.DialogUtil;
import cn.gz.iletao.utils.ImageUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;

/**
 * 个人中心
 * 
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {
	/** The fragment. */
	private static PersonCenterFragment fragment;
	
	/** The m context. */
	private Activity mContext;
	
	/** The dialog. */
	private ProgressDialog dialog = null;
	
	/** The back. */
	private LinearLayout back;
	
	/** The setting. */
	private RelativeLayout setting;
	
	/** The message. */
	private RelativeLayout message;
	
	/** The message number. */
	private TextView messageNumber;
	
	/** The order button. */
	private Button orderButton;
	
	/** The shopping car button. */
	private Button shoppingCarButton;
	
	/** The store button. */
	private Button storeButton;
	
	/** The product button. */
	private Button productButton;
	
	/** The coupons button. */
	private Button couponsButton;
	
	/** The coin button. */
	private Button coinButton;
	
	/** The shopping icon Button. */
	private Button shoppingIconButton;
	
	/** The car message button. */
	private Button carMessageButton;
	
	/** The history button. */
	private Button historyButton;
	
	/** The option. */
	private TuCameraOption option;
	
	/** The nickname. */
	private TextView nickname;
	
	/** The request body. */
	private String requestBody = "";
	
	/** The uuid. */
	private String uuid = "";
	
	/** The saveIpalMapid. */
	private long saveIpalMapid;
	
	/** The saveBuildName. */
	private String saveBuildName = "";
	
	/** The saveFloorName. */
	private String saveFloorName;
	
	/** The options. */
	private DisplayImageOptions options;
	
	/** The bean. */
	private SettingPersonDataBean bean;
	
	/** The imageLoader. */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/** The oss_etag. */
	private String oss_etag;
	
	/** The oss_request id. */
	private String oss_requestId;
	
	/** The cloud img path. */
	private String cloudImgPath;
	
	/** The saveStoreName. */
	private String saveStoreName;
	
	/** The iconLinearLayout. */
	private LinearLayout iconLinearLayout;
	
	/** The winningRecord. */
	private Button winningRecord;
	
	/** The application. */
	private BaseApplication application;
	
	/** The car bean. */
	private IndoorCarBean carBean = null;
	
	/** The has car. */
	private boolean hasCar = false;

    /**
     * Avatar view; written by initView, onResume, the profile callback (only when a telephone
     * number is present) and the avatar-change broadcast.
     */
    private ImageView icon;

    /**
     * Extras holder reused across clicks; every branch that passes extras assigns a fresh Bundle
     * before filling it, so keys never leak from one launch to the next.
     */
    private Bundle bundle;
    private Button mPhotos;
    private Button mVideos;

    /**
	 * Returns the shared instance of PersonCenterFragment, creating it on first use.
	 * 
	 * @return the fragment
	 */
	public static Fragment newInstance() {
		// Lazily creates a single instance held in a static field; the same object is returned
		// until onDestroy clears the field.
		if (fragment == null) {
			fragment = new PersonCenterFragment();
		}
		return fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.framgnet_person_center_pager, container, false);
		// initView must run before the next two calls: it sets mContext, uuid, application and
		// options, which initData and the receiver registration rely on.
		initView(view);
		// Uses the uuid read from the role in initView; an empty uuid makes initData return
		// without a request.
		initData(uuid);
		// Registered after the views exist, because the receiver writes the avatar into icon.
		registerBoradcastReceiver();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static field only when it still points at this object, so destroying some
		// other instance leaves the cached one untouched.
		if (fragment == this) {
			fragment = null;
		}
		// The receiver field is assigned when the fragment object is constructed, and registration
		// went through mContext, so it is unregistered through the same context.
		if(broadcastReceiver!=null){
			mContext.unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * 接收广播，修改图片
	 * */
	private void registerBoradcastReceiver() {
		// The same receiver object is registered once per action, each with its own filter;
		// onReceive tells the four cases apart by the action string.
		IntentFilter iconIntentFilter = new IntentFilter();
		iconIntentFilter.addAction("cn.gz.iletao.change_person_icon");
		mContext.registerReceiver(broadcastReceiver, iconIntentFilter);
		
		IntentFilter consumeIntentFilter = new IntentFilter();
		consumeIntentFilter.addAction("cn.gz.iletao.change_consume_icon");
		mContext.registerReceiver(broadcastReceiver, consumeIntentFilter);
		
		IntentFilter sexIntentFilter = new IntentFilter();
		sexIntentFilter.addAction("cn.gz.iletao.change_consume_sex");
		mContext.registerReceiver(broadcastReceiver, sexIntentFilter);
		
		IntentFilter phoneIntentFilter = new IntentFilter();
		phoneIntentFilter.addAction("cn.gz.iletao.change_consume_phone");
		mContext.registerReceiver(broadcastReceiver, phoneIntentFilter);
	}

	/** BroadcastReceiver. */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are dropped until initData has stored a profile bean, so changes that
			// arrive before the first successful load are not kept.
			if (bean != null) {
				String action = intent.getAction();
				String consumeUrl="";
				if (action.equals("cn.gz.iletao.change_person_icon")) {
					// Updates both the cached bean and the visible avatar; the URL is stored as
					// received, even when empty.
					String  imageUrl = intent.getStringExtra("imageUrl");
					bean.setAvatar(imageUrl);
					imageLoader.displayImage(imageUrl, icon, options);
				}else if(action.equals("cn.gz.iletao.change_consume_icon")){
					 consumeUrl = intent.getStringExtra("consumeUrl");
					// An empty or missing consume URL leaves the bean's previous value in place.
					if(!TextUtils.isEmpty(consumeUrl)){
						  bean.setConsumePicture(consumeUrl);
					}
				}else if(action.equals("cn.gz.iletao.change_consume_sex")){
					// The extra defaults to 1 when absent; only positive values are stored, so 0
					// or a negative sex leaves the bean unchanged.
					int sex = intent.getIntExtra("sex", 1);
					if(sex>0){
						 bean.setSex(sex);
					}
				}else if(action.equals("cn.gz.iletao.change_consume_phone")){
					intent.getStringExtra("telphone");
					if(!TextUtils.isEmpty(consumeUrl)){
					}
				}
			}
		}

	};

	/**
	 * Static flag shared by every instance. onActivityResult sets it after a successful login, and
	 * the next onResume resets it and reloads the profile.
	 */
	public static boolean isRefresh = false;

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume so the requests below use the current role's uuid; when the role
		// is null, the previously stored uuid is kept.
		if(BaseApplication.getRole()!=null){
			uuid = BaseApplication.getRole().getUuid();
		}
		
		// The order-count request is issued on every resume; initMessageData returns without a
		// request when uuid is empty.
		initMessageData(uuid);
		if (isRefresh) {
			// The flag is cleared before the reload so that one login result triggers exactly one
			// profile request.
			isRefresh = false;
	        initData(uuid);
		}
		
		//设置用户图片和名字
		if (BaseApplication.getRole() != null) {
			imageLoader.displayImage(BaseApplication.getRole().getAvatar(), icon, options);
			// Header rule shared with initView: the username wins when non-empty, otherwise the
			// nickname is shown.
			if(!(TextUtils.isEmpty(BaseApplication.getRole().getUsername()))){
				nickname.setText("" + BaseApplication.getRole().getUsername());
			}else{
				nickname.setText("" + BaseApplication.getRole().getNickname());
			}
		}else{
			// Logged out: the avatar is requested with an empty URI and the name slot shows the
			// login/register prompt.
			imageLoader.displayImage("", icon, options);
			nickname.setText("登录/注册");
		}
		
		//设置用户停车信息
		hasCar = false;
		// hasCar is reset first and becomes true only when the cached JSON parses to a bean with a
		// map id above 0; a map id of 0 leaves hasCar false and keeps any build, floor and store
		// names saved on an earlier resume.
		if (!TextUtils.isEmpty(application.getCarMessage())) {
			Gson gson = new Gson();
			IndoorCarBean carBean = gson.fromJson(application.getCarMessage(), IndoorCarBean.class);
			if (carBean != null && carBean.getIpalMapId() > 0) {
				saveIpalMapid = carBean.getIpalMapId();
				saveBuildName = carBean.getBuildName();
				saveFloorName = carBean.getFloorName();
				saveStoreName = carBean.getStoreName();
				hasCar = true;
			}
		}
	}

	/**
	 * 初始化界面
	 * @param view the view
	 */
	private void initView(View view) {
		// The host activity is captured once here; every later request, broadcast, receiver call
		// and activity launch goes through it.
		mContext = getActivity();
		if(BaseApplication.getRole()!=null){
			uuid = BaseApplication.getRole().getUuid();
		}
		application = (BaseApplication) mContext.getApplicationContext();
		options = ImageUtil.getAvatarDisplayImageOptions();
		// The image-loader singleton gets its default configuration before the first displayImage
		// call below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		back = (LinearLayout) view.findViewById(R.id.person_center_back);
		icon = (ImageView) view.findViewById(R.id.person_center_icon);
		nickname = (TextView) view.findViewById(R.id.person_center_nickname);
		setting = (RelativeLayout) view.findViewById(R.id.person_center_setting);
		message = (RelativeLayout) view.findViewById(R.id.person_center_message);
		messageNumber = (android.widget.TextView) view.findViewById(R.id.person_center_message_num);
		orderButton = (android.widget.Button) view.findViewById(R.id.person_center_order);
		shoppingCarButton = (android.widget.Button) view.findViewById(R.id.person_center_shopping_cart);
		storeButton = (android.widget.Button) view.findViewById(R.id.person_center_collection);
		productButton = (android.widget.Button) view.findViewById(R.id.person_center_product);
		couponsButton = (android.widget.Button) view.findViewById(R.id.person_center_coupons);
		coinButton = (android.widget.Button) view.findViewById(R.id.person_center_coin);
		shoppingIconButton = (android.widget.Button) view.findViewById(R.id.person_center_shopping_icon);
		historyButton = (Button) view.findViewById(R.id.person_center_history);
		carMessageButton = (Button) view.findViewById(R.id.person_center_car_message);
        mPhotos = (Button) view.findViewById(R.id.person_center_photos);
        mVideos = (Button) view.findViewById(R.id.person_center_videos);
		winningRecord = (Button) view.findViewById(R.id.person_center_winning_record);
		iconLinearLayout = (LinearLayout) view.findViewById(R.id.ll_person_center_icon);
		//设置用户图片和名字
		if (BaseApplication.getRole() != null) {
			imageLoader.displayImage(BaseApplication.getRole().getAvatar(), icon, options);
			if(!(TextUtils.isEmpty(BaseApplication.getRole().getUsername()))){
				nickname.setText("" + BaseApplication.getRole().getUsername());
			}else{
				nickname.setText("" + BaseApplication.getRole().getNickname());
			}
		}else{
			imageLoader.displayImage("", icon, options);
			nickname.setText("登录/注册");
		}
		// Every entry shares this fragment as its click listener; onClick dispatches on the view
		// id.
		back.setOnClickListener(this);
		setting.setOnClickListener(this);
		message.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		shoppingCarButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		productButton.setOnClickListener(this);
		couponsButton.setOnClickListener(this);
		coinButton.setOnClickListener(this);
		shoppingIconButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		carMessageButton.setOnClickListener(this);
		iconLinearLayout.setOnClickListener(this);
		winningRecord.setOnClickListener(this);
        mPhotos.setOnClickListener(this);
        mVideos.setOnClickListener(this);
	}

	/**
	 * 获取用户基本信息，是否看消费画像
	 * @param uuid
	 */
	private void initData(String uuid) {
		 // No request is made for an empty uuid, so a logged-out user keeps the locally drawn
		 // header and no bean is loaded.
		 if(!TextUtils.isEmpty(uuid)){
			 // The progress dialog lives in a field and is dismissed at the start of the callback,
			 // before the error code is checked.
			 dialog = DialogUtil.getProgressDialog(mContext, getString(R.string.loading));
			 SettingRequestApi.getInstance().getData(mContext,uuid, new IApiCallBack() {
				@Override
				public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
					dialog.dismiss();
					// Only errorCode 1 leads to parsing; any other code just closes the dialog.
					if (errorCode == 1) {
						Type type = new TypeToken<SettingPersonDataResponse>() {
						}.getType();
						Gson gson = new Gson();
						SettingPersonDataResponse settingpersondataresponse = gson.fromJson(response.toString(), type);
						if (settingpersondataresponse != null) {
							if (settingpersondataresponse.getSuccess()) {
				                  if(settingpersondataresponse.getData()!=null){
				                	  // The bean cached here feeds the broadcast receiver, the
				                	  // personal-data screen and the settings screen.
				                	  bean = settingpersondataresponse.getData();
				                	  if(!TextUtils.isEmpty(settingpersondataresponse.getData().getUsername())){
										 nickname.setText(""+settingpersondataresponse.getData().getUsername());
				                	  }else{
										 nickname.setText(""+settingpersondataresponse.getData().getNickname());
				                	  }
									  // The response avatar is drawn here only when a telephone
									  // number is present; a non-empty avatar is still broadcast
									  // below, and this fragment's receiver then sets it on the
									  // bean and the view.
									  if(!TextUtils.isEmpty(settingpersondataresponse.getData().getTelephone())){  
										  imageLoader.displayImage(settingpersondataresponse.getData().getAvatar(), icon, options);
									  }
									  if(!TextUtils.isEmpty(settingpersondataresponse.getData().getAvatar())){
											// Sent through the context, so this fragment's own
											// receiver gets it (bean is already set at this
											// point), along with any other receiver for the
											// action.
											Intent mIntent = new Intent("cn.gz.iletao.change_person_icon");
											mIntent.putExtra("imageUrl", settingpersondataresponse.getData().getAvatar());
											mContext.sendBroadcast(mIntent);
									  }
									  
									  // Non-empty consume pictures go out the same way and end up
									  // stored on the bean by the receiver.
									  if(!TextUtils.isEmpty(settingpersondataresponse.getData().getConsumePicture())){
										    Intent nIntent = new Intent("cn.gz.iletao.change_consume_icon");
										    nIntent.putExtra("consumeUrl", settingpersondataresponse.getData().getConsumePicture());
										    mContext.sendBroadcast(nIntent);
									  }
				                  }
							}else {
								// success false is treated as a lost session: the stored role and
								// role message are cleared, the server message is shown, and a
								// NotLogin code opens the login screen with request code 1000.
								BaseApplication.setRole(null);
								BaseApplication.getInstance().setRoleMessage(null);
								ToastUtil.showToast(mContext, "" + settingpersondataresponse.getMsg());
								checkJumpToLogin(mContext, settingpersondataresponse.getCode(), 1000);
							} 
						}
					}
				}

			});
		 }
	}

	/**
	 * 获取用户订单数量
	 * @param uuid
	 */
	private void initMessageData(String uuid) {
		// Nothing is sent for an empty uuid. The callback acts only when success is true and data
		// is null; it then shows the server message and may redirect to login.
		if(!TextUtils.isEmpty(uuid)){
			SettingRequestApi.getInstance().getPersonOrderNumber(mContext,uuid, new IApiCallBack() {
				@Override
				public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
					if (errorCode == 1) {
						Type type = new TypeToken<SettingOrderCountResponse>() {
						}.getType();
						Gson gson = new Gson();
						SettingOrderCountResponse settingordercountresponse = gson.fromJson(response.toString(), type);
						if (settingordercountresponse != null && settingordercountresponse.getSuccess()
								&& settingordercountresponse.getData()==null) {
							ToastUtil.showToast(mContext, "" + settingordercountresponse.getMsg());
							checkJumpToLogin(mContext, settingordercountresponse.getCode(), 1000);
						}
					}
				}
			});
		}
	}

	/**
	 * 检测登陆
	 * @param activity the activity
	 * @param code the code
	 * @param requestCode the request code
	 */
	protected void checkJumpToLogin(Activity activity, String code, int requestCode) {
		// Comparing from the constant side makes a null code fall through; any code other than
		// NotLogin does nothing.
		if ("NotLogin".equals(code)) {
			IntentUtil.goToLogin(activity, requestCode);
		}
	}
	/**
	 * Request code for the login screen opened by onClick; only this code together with RESULT_OK
	 * marks the profile for reload.
	 */
	private final static int GOTOLOGIN = 100;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录后回到本页时重新加载用户资料
		if (requestCode == GOTOLOGIN && resultCode == Activity.RESULT_OK) {
			// Only the flag is set here; the reload happens in onResume, which runs after the
			// result has been delivered.
			isRefresh = true;
		}
	}
	@Override
	public void onClick(View v) {
		// With no role, or a role with an empty uuid, the else branch opens the login screen
		// instead of any entry.
		if(BaseApplication.getRole()!=null && !TextUtils.isEmpty(BaseApplication.getRole().getUuid())){
			switch (v.getId()) {
			case R.id.ll_person_center_icon:
				// Avatar, nickname and sex are passed only once the profile bean is loaded;
				// otherwise an empty bundle is sent.
				bundle = new Bundle();
				if(bean!=null){
				bundle.putString("url", bean.getAvatar());
				bundle.putString("name",bean.getNickname());
				bundle.putInt("sex", bean.getSex());
				}
				IntentUtil.startActivity(mContext, PersonDataActivity.class, bundle);
				break;
			case R.id.person_center_message:
				// This inner check always passes, because the outer condition already holds. The
				// map takes the uuid field last set by initView or onResume, and its JSON is
				// appended as is to the data query parameter, e.g. uuid abc gives
				// msgCenter.html?data={"uuid":"abc"}.
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "消息");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/msg/msgCenter.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_setting:
				bundle = new Bundle();
				if(bean!=null){
				// Settings gets the consume picture URL and the whole bean; putSerializable
				// requires the bean type to be Serializable.
				bundle.putString("url", bean.getConsumePicture());
				bundle.putSerializable("bean",bean);
				}
				IntentUtil.startActivity(mContext, SettingActivity.class, bundle);
				break;
			case R.id.person_center_coin:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "乐淘币");
				// Same pattern: the coin page receives the {"uuid":...} JSON as its data
				// parameter.
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/user/recharge_detail.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_collection:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "收藏店铺");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/user/collect_shop.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_product:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "收藏产品");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/user/collect_prod.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_order:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					// Orders open the unpaid list: status unpay joins the JSON, e.g.
					// {"uuid":"abc","status":"unpay"}, though HashMap does not fix the key order.
					mapS.put("status", "unpay");
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "订单");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/order/stay_list.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_coupons:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "优惠劵");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/user/volumes.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_shopping_cart:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "购物车");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/order/cart_list.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
            // Photos and videos open native activities with no extras.
            case R.id.person_center_photos:
                IntentUtil.startActivity(mContext, MyPicActivity.class);
                break;
            case R.id.person_center_videos:
                IntentUtil.startActivity(mContext, MyVideoActivity.class);
                break;
			// The parking and consumption-portrait pages get only a title and a fixed URL, with no
			// data parameter.
			case R.id.person_center_car_message:
				bundle = new Bundle();
				bundle.putString("title", "我的车位");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/user/parking.html");
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_shopping_icon:
				bundle = new Bundle();
				bundle.putString("title", "我的消费画像");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/else/self_portrait.html");
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_history:
				if (BaseApplication.getRole() != null&& BaseApplication.getRole().getUuid() != null) {
					Map<String, Object> mapS = new HashMap<String, Object>();
					mapS.put("uuid", uuid);
					// History sends status finish to a separate history page; other than that it
					// builds the same JSON as the orders entry.
					mapS.put("status", "finish");
					Gson gson = new Gson();
					requestBody = gson.toJson(mapS);
				}
				bundle = new Bundle();
				bundle.putString("title", "历史记录");
				bundle.putString("url",BuildConfig.SERVER + "/appweb/html/order/history_list.html?data=" + requestBody);
				IntentUtil.startActivity(mContext, SpecialBrowserActivity.class, bundle);
				break;
			case R.id.person_center_winning_record:
				// The prize history opens as a native activity without extras.
				IntentUtil.startActivity(mContext, PrizeHistoryActivity.class);
				break;
			default:
				break;
			}
		}else{
			Intent intent = new Intent(mContext, LoginActivity.class);
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult under GOTOLOGIN; the host activity then applies the slide-in
			// transition.
			startActivityForResult(intent, GOTOLOGIN);
			mContext.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
	}

}

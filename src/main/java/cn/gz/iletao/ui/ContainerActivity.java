/*
 * Hosts the app's four bottom tabs as a pager of four fragments, switched by taps on the tab bar
 * and by EventBus page-change messages. onCreate binds the views, registers for events, builds the
 * tab lists in initView and starts a version check whose callback can open an update dialog. The
 * icon, text and fragment lists are filled in the same order, so one index (the HOME_PAGE to
 * MORE_PAGE constants) selects a tab's icon, label and page in every method. Tabs are highlighted
 * through alpha, and the back key needs two presses in quick succession to exit.
 */
package cn.gz.iletao.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.api.setting.SettingRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.setting.SettingUpdataBean;
import cn.gz.iletao.bean.setting.SettingUpdataResponse;
import cn.gz.iletao.fragment.HomePagerFragment;
import cn.gz.iletao.fragment.MorePagerFragment;
import cn.gz.iletao.fragment.PersonCenterFragment;
import cn.gz.iletao.fragment.WebPagerFragment;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.ApkDownLoadUtil;
import cn.gz.iletao.utils.StringUtils;
import cn.gz.iletao.view.GradientIconView;
import cn.gz.iletao.view.GradientTextView;
import cn.gz.iletao.view.NoScrollViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContainerActivity extends LeYaoBaseActivity {

    @Bind(R.id.id_viewpager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.id_home_iconfont)
    GradientIconView mHomeIconView;
    @Bind(R.id.id_home_tv)
    GradientTextView mHomeTv;
    @Bind(R.id.id_amap_iconfont)
    GradientIconView mMapIconView;
    @Bind(R.id.id_amap_tv)
    GradientTextView idAmapTv;
    @Bind(R.id.id_person_center_iconfont)
    GradientIconView mPersonCenterIconView;
    @Bind(R.id.id_person_center_tv)
    GradientTextView idPersonCenterTv;
    @Bind(R.id.id_more_iconfont)
    GradientIconView mMoreIconView;
    @Bind(R.id.id_more_tv)
    GradientTextView idMoreTv;
    @Bind(R.id.ll_home)
    LinearLayout llHome;
    @Bind(R.id.ll_amap)
    LinearLayout llAmap;
    @Bind(R.id.ll_person_Center)
    LinearLayout llPersonCenter;
    @Bind(R.id.ll_more)
    LinearLayout llMore;

    /**
     * State for onBackPressed: whether the next back press counts as a first press, and the time
     * in milliseconds of that first press.
     */
    private boolean mFirstPress=true;
    private long mFirstTime=0;
    BaseApplication application;
    /**
     * Page indices; each equals the position of that tab in mTabs, mTabIconIndicator and
     * mTabTextIndicator as initView fills them.
     */
    public static final int HOME_PAGE = 0;
    public static final int FULL_MAP_PAGE = 1;
    public static final int PERSONAL_CENTER_PAGE = 2;
    public static final int MORE_PAGE = 3;
    public static final int GO_AMAP = 10086;

    private AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption = null;

    /**
     * Parallel lists indexed by tab position; their order is set in initView and must stay aligned
     * with mTabs.
     */
    private List<GradientIconView> mTabIconIndicator = new ArrayList<GradientIconView>();
    private List<GradientTextView> mTabTextIndicator = new ArrayList<GradientTextView>();
    private List<Fragment> mTabs = new ArrayList<Fragment>();
    /**
     * Serves fragments straight from mTabs, so the pager shows exactly the list built in initView
     * and its page count follows that list's size.
     */
    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mTabs.get(position);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives page-change messages
        // for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        initView();
        checkVerion();
    }

    private void initView(){
        application= BaseApplication.getInstance();
        // Only the home tab starts lit, matching the pager's opening page set by setCurrentItem(0,
        // false) at the end.
        mHomeIconView.setIconAlpha(1.0f);
        mTabIconIndicator.add(mHomeIconView);
        mTabIconIndicator.add(mMapIconView);
        mTabIconIndicator.add(mPersonCenterIconView);
        mTabIconIndicator.add(mMoreIconView);
        mHomeTv.setTextViewAlpha(1.0f);
        mTabTextIndicator.add(mHomeTv);
        mTabTextIndicator.add(idAmapTv);
        mTabTextIndicator.add(idPersonCenterTv);
        mTabTextIndicator.add(idMoreTv);
        mTabs.add(HomePagerFragment.newInstance());
        mTabs.add(WebPagerFragment.newInstance());
        mTabs.add(PersonCenterFragment.newInstance());
        mTabs.add(MorePagerFragment.newInstance());
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit equal to the tab count (4) covers the at most 3 neighbours of any page, so every
        // fragment stays created and switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setCurrentItem(0,false);
    }

    /**
     * Called by EventBus with a ChangeCurrentPageMsg. Its page number indexes the pager and both
     * indicator lists directly, so it must lie between 0 and 3. The chosen tab is lit without the
     * others being dimmed first.
     */
    public void onEvent(MainActivity.ChangeCurrentPageMsg changeCurrentPageMsg){
        mViewPager.setCurrentItem(changeCurrentPageMsg.getPageNo(),false);
        mTabIconIndicator.get(changeCurrentPageMsg.getPageNo()).setIconAlpha(1.0f);
        mTabTextIndicator.get(changeCurrentPageMsg.getPageNo()).setTextViewAlpha(1.0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Cross-fades the two tabs on either side of a scroll. For example, at position 1 with
            // offset 0.25, tab 1 gets alpha 0.75 and tab 2 gets 0.25. A positive offset means a
            // page exists to the right, which keeps position + 1 inside the lists.
            if(positionOffset>0){
                GradientIconView left = mTabIconIndicator.get(position);
                GradientIconView right = mTabIconIndicator.get(position + 1);
                GradientTextView tvLeft = mTabTextIndicator.get(position);
                GradientTextView tvRight = mTabTextIndicator.get(position + 1);
                left.setIconAlpha(1 - positionOffset);
                tvLeft.setTextViewAlpha(1 - positionOffset);
                right.setIconAlpha(positionOffset);
                tvRight.setTextViewAlpha(positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Handles all four tab taps. Every tab is dimmed first. Home, person center and more then
     * light their own tab and switch the pager without animation. The map tab instead starts
     * MainActivity with the current pager index as an extra and leaves currentPage at -1, so the
     * method returns after the dimming without lighting or switching anything.
     */
    @OnClick({R.id.ll_home, R.id.ll_more, R.id.ll_person_Center, R.id.ll_amap})
    void click(View v) {
        resetOtherTabs();
        int currentPage = -1;
        switch (v.getId()) {
            case R.id.ll_home:
                currentPage = HOME_PAGE;
                break;
            case R.id.ll_amap:
                intent=new Intent(this,MainActivity.class);
                intent.putExtra(MainActivity.CURRENT_PAGE, mViewPager.getCurrentItem());
                startActivity(intent);
                break;
            case R.id.ll_person_Center:
                currentPage = PERSONAL_CENTER_PAGE;
                break;
            case R.id.ll_more:
                currentPage = MORE_PAGE;
                break;
            default:
                break;
        }

        if (currentPage == -1) {
            return;
        }

        mTabIconIndicator.get(currentPage).setIconAlpha(1.0f);
        mTabTextIndicator.get(currentPage).setTextViewAlpha(1.0f);
        mViewPager.setCurrentItem(currentPage, false);
    }
    /**
     * Sets both alpha values to 0 on every tab, so that click can light exactly one of them.
     */
    private void resetOtherTabs() {
        resetOtherTabIcons();
        resetOtherTabText();
    }

    private void resetOtherTabIcons() {

        for (int i = 0; i < mTabIconIndicator.size(); i++) {
            mTabIconIndicator.get(i).setIconAlpha(0);
        }
    }
    private void resetOtherTabText(){
        for (int i = 0; i < mTabTextIndicator.size(); i++) {
            mTabTextIndicator.get(i).setTextViewAlpha(0);
        }
    }

    /**
     * Builds the update prompt for updataBean. The message text scrolls for long notes, cancel
     * only dismisses the dialog, and submit dismisses it and passes the update URL to
     * ApkDownLoadUtil's download dialog.
     */
    private void UpdateVerion(final SettingUpdataBean updataBean) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        // show runs AlertDialog's own setup, which installs its default layout. Setting the custom
        // layout afterwards replaces that layout, and the findViewById calls below depend on it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.public_updata_dialog);
        // A BitmapDrawable with no bitmap draws nothing, so only the custom layout's own
        // background is visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        TextView title = (TextView) window
                .findViewById(R.id.public_updata_title);
        TextView content = (TextView) window
                .findViewById(R.id.public_updata_content);
        TextView cancle = (TextView) window
                .findViewById(R.id.public_updata_cancle);
        TextView submit = (TextView) window
                .findViewById(R.id.public_updata_submit);
        title.setText("发现新版本");
        content.setText("" + updataBean.getUpdateMessage());
        cancle.setText("以后再说");
        submit.setText("立即更新");
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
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
                ApkDownLoadUtil downLoadUtil = new ApkDownLoadUtil();
                downLoadUtil.downLoadDialog(mContext, updataBean.getUpdateUrl());
            }
        });
    }

    /**
     * Double-press exit with a 1500 ms window. For example, presses at 0 and 1000 ms finish the
     * activity. Presses at 0 and 2000 ms show the hint again and set mFirstPress back to true
     * without updating mFirstTime, so a press at 2500 ms counts as a new first press.
     */
    @Override
    public void onBackPressed() {
        if (mFirstPress != true ){
            if(System.currentTimeMillis()-mFirstTime<1500){
                finish();
            }else {
                mFirstPress=true;
                Toast.makeText(ContainerActivity.this,"再点击一次退出应用",Toast.LENGTH_SHORT).show();
            }
        }else {
            mFirstPress=false;
            mFirstTime=System.currentTimeMillis();
            Toast.makeText(ContainerActivity.this,"再点击一次退出应用",Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Sends the installed version name to the setting API. The callback parses the JSON reply with
     * Gson into a SettingUpdataResponse and may open UpdateVerion.
     */
    private void checkVerion() {
        SettingRequestApi.getInstance().checkVersion(mContext, "", application.getVersionName(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                // Only errorCode 1 is parsed; any other code leaves the screen unchanged.
                if (errorCode == 1) {
                  Type type = new TypeToken<SettingUpdataResponse>() {}.getType();
                    Gson gson = new Gson();
                    SettingUpdataResponse settingupdataresponse = gson.fromJson(response.toString(), type);
                    if (settingupdataresponse != null && settingupdataresponse.getSuccess() && settingupdataresponse.getData() != null) {
                        String newVersion = settingupdataresponse.getData().getNewestVersion();
                        if (settingupdataresponse.getData().getNeededUpdate()) {
                            // The dialog appears only when the reply reports success, carries
                            // data, has its needed-update flag set, and StringUtils.compareVersion
                            // ranks the newest version above the installed one with a result
                            // greater than 0.
                            if (StringUtils.compareVersion(newVersion, application.getVersionName()) > 0) {
                                UpdateVerion(settingupdataresponse.getData());
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Time of the last back-key press that showed the exit hint. It starts at 0, so the first
     * press is always far outside the 2000 ms window.
     */
    private long mExitTime;
    private Intent intent;
    /**
     * A back key within 2000 ms of the last hinted press sets BaseApplication.isAgainOpen, calls
     * the application's exit and consumes the key. For example, presses at 0 and 1500 ms exit,
     * while presses at 0 and 2500 ms show the hint again and restart the window. Every other key
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) <= 2000) {
                BaseApplication.isAgainOpen = true;
                BaseApplication.getInstance().exit();

                return true;
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            }
        }
        return false;
    }

}

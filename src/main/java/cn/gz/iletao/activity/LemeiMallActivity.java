/*
 * Shows the mall screen: a toolbar and title, the current user's avatar, name and coin balance,
 * and a product list that is given that balance as its price maximum. onCreate inflates and binds
 * the layout, then initView sets up the toolbar, sends the user-info POST and hooks up the filter
 * checkbox, and initFragment places a WinningRecordFragment. The response callback fills in the
 * user views and calls loadFragment, which creates the MallProductListFragment. The checkbox
 * listener reads the user and contanier_fragmen fields that this callback sets.
 */
package cn.gz.iletao.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.fragment.MallProductListFragment;
import cn.gz.iletao.fragment.WinningRecordFragment;
import cn.gz.iletao.net.entity.UserInfo;
import cn.gz.iletao.net.entity.request.getUserReq;
import cn.gz.iletao.net.entity.response.GetLYUserResp;
import cn.gz.iletao.net.entity.response.GetUserResp;
import cn.gz.iletao.utils.Constant;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;

public class LemeiMallActivity extends LeYaoBaseActivity{
	@Bind(R.id.toolbar1)
	Toolbar mToolbar;
	@Bind(R.id.show_fragment)
	FrameLayout container;
	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;
	@Bind(R.id.civ_user_img)
	CircleImageView civUserImg;
	@Bind(R.id.tv_user_name)
	TextView tvUserName;
	@Bind(R.id.tv_user_money)
	TextView tvUserMoney;
	@Bind(R.id.rl_user_info)
	RelativeLayout rlUserInfo;
	@Bind(R.id.cb_filter)
	CheckBox cbFilter;

	/**
	 * Set only by loadFragment, so it stays null until a user-info response has been handled.
	 */
	private MallProductListFragment contanier_fragmen;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lemei_mall);
		ButterKnife.bind(this);
		initView();
		initFragment();
	}

	private void initFragment() {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, WinningRecordFragment.newInstance()).commit();
	}

	private void initView() {
		setupToolbar(true);
		setupTitle(getString(R.string.lemei_mall));
		getUserInfo();
		cbFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Does nothing until the response has set both fields. Checked passes the coins
				// and unchecked passes 0.0; with coins "50", checking the box calls
				// checkData(50.0).
				if (contanier_fragmen != null && user !=null) {
					if (isChecked) {
						contanier_fragmen.checkData(Double.valueOf(user.getCoins()));
					} else {
						contanier_fragmen.checkData(0.0);
					}
				}
			}
		});
	}

	private UserInfo user;

	public void getUserInfo() {

		Class c = GetUserResp.class;
		// The user id comes from Constant, and GetUserResp, passed as c, is the same type the
		// listener receives.
		getUserReq req = new getUserReq("1111111", Constant.getUserid_letao());
		executePostRequest(BuildConfig.SERVER + "/app/rest/thirdInterface/getUserInfo", c, req,
				new Response.Listener<GetUserResp>() {

					@Override public void onResponse(GetUserResp response) {
						// A null response, data or userinfo returns before any view is filled.
						if (response == null || response.getData() == null || response.getData().getUserinfo() == null) {

							return;
						}
						user = response.getData().getUserinfo();
						if (user != null) {
							tvUserName.setText(user.getUsername());
							tvUserMoney.setText(user.getCoins());
							Picasso.with(getContext()).load(user.getUrl()).into(civUserImg);
							Constant.setUsername(user.getUsername());
							hideProgressDialog();
							// Double.valueOf throws NumberFormatException if the coin text is not
							// numeric.
							loadFragment(Double.valueOf(user.getCoins()));

						}
					}
				});
	}

	private GetLYUserResp.User parseData(String result) {
		Type object = new TypeToken<GetLYUserResp.User>() {
		}.getType();
		Gson gson = new Gson();
		GetLYUserResp.User user = gson.fromJson(result, object);
		return user;
	}

	private void setupTitle(CharSequence title) {
		mToolbarTitle.setText(title);
	}

	private void setupToolbar(boolean homeIconVisible) {
		// Installs mToolbar only when no action bar is set yet, so the calls below always have
		// one. The built-in title is hidden because mToolbarTitle shows it.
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
		// Home acts like back, and every item still returns false.
		return false;
	}

	private double priceMax = 0;

	// NaN never equals a price, so the first load always happens
	private double currentMax = Double.NaN;

	private void loadFragment(double priceMax) {
		// For example, coins of 120 load the list, a later 120 keeps it, and a later 80 replaces
		// it with a new fragment.
		if (currentMax != priceMax) {
			this.contanier_fragmen = (MallProductListFragment) MallProductListFragment.newInstance(priceMax, "" + priceMax);
			getSupportFragmentManager().beginTransaction().replace(R.id.show_fragment, contanier_fragmen).commit();
			this.priceMax = priceMax;
			this.currentMax = priceMax;
		}

	}

}

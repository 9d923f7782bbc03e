/*
 * Shows one prize record passed in the intent under "win" and lets the user change its state
 * through the server. setupView fills the text fields from the record and keeps its ID and state.
 * The action button checks that state; when it is not 1, the button asks for confirmation before
 * setPrizeState sends the ID. A response status of 1 sets state to 1, restyles the button and sets
 * WinningRecordFragment's needRefresh flag.
 */
package cn.gz.iletao.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.fragment.WinningRecordFragment;
import cn.gz.iletao.net.Win;
import cn.gz.iletao.net.entity.BaseResp;
import cn.gz.iletao.net.entity.request.SetPrizeStateReq;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.DefaultBootstrapBran;
import cn.gz.iletao.view.CustomDialog;

import com.android.volley.Response;
import com.beardedhen.androidbootstrap.BootstrapButton;

public class MyWinDetailActivity extends LeYaoBaseActivity {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.quan_name)
    TextView quanName;
    @Bind(R.id.quan_level)
    TextView quanLevel;
    @Bind(R.id.quan_user_id)
    TextView quanUserId;
    @Bind(R.id.quan_time)
    TextView quanTime;
    @Bind(R.id.activity_mywin_hexiao)
    BootstrapButton activityMywinHexiao;
    @Bind(R.id.quan_game_name) TextView quanGameName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywin_detail);
        ButterKnife.bind(this);
        setupTitle("我的奖券");
        setupToolbar(true);
        setupView();
    }


    private void setupView() {
        // Precondition: the starting intent carries a Win under the key "win", and every field
        // below is read from it.
        Win win=(Win)getIntent().getSerializableExtra("win");
        quanName.setText(win.get_prize_name());
        quanUserId.setText("ID:"+Constant.getUsername());
        quanLevel.setText(win.get_store_name());
        quanTime.setText(win.get_win_time());
        quanGameName.setText(win.get_game_name());
        // The ID and state are kept in fields because the click listener and setPrizeState run
        // later, after this method has returned.
        win_result_id=win.get_id();
        state=win.get_state();
        // State 1 gets the same brand and label that a successful response applies, so the button
        // looks the same whether the record arrived in that state or reached it here.
        if (win.get_state() ==1)
        {
            activityMywinHexiao.setBootstrapBrand(DefaultBootstrapBran.fromAttributeValue(5));
            activityMywinHexiao.setText("已核销");
        }
        activityMywinHexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than the record, so a success in setPrizeState during
                // this screen's life also blocks a second request.
                if(state==1)
                {
                    showToast("该奖券已核销");
                }else
                {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage1("是否确认核销?");
                    builder.setMessage2("确认后将核销");
                    // Only the confirm button calls setPrizeState, and it dismisses the dialog
                    // first so the dialog is gone before the progress dialog appears.
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setPrizeState();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        });
    }

    private void setupTitle(CharSequence title) {
        mToolbarTitle.setText(title);
    }

    private void setupToolbar(boolean homeIconVisible) {
        if (getSupportActionBar() == null)
            setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    /**
     * setupView writes both fields; setPrizeState reads win_result_id, the click listener reads
     * state, and a successful response sets state to 1.
     */
    int win_result_id;
    private int state;
    public void setPrizeState()
    {
        SetPrizeStateReq req = new SetPrizeStateReq(win_result_id);
        // The response handler hides this progress dialog first, whatever status comes back.
        showProgressDialog();
        executeGetRequest(BuildConfig.SERVER + "/api/Game/SetPrizeState",
                req, BaseResp.class, new Response.Listener<BaseResp>()
                {
                    @Override
                    public void onResponse(BaseResp response)
                    {
                        hideProgressDialog();
                        // Status 1 counts as success; any other value leaves state unchanged, so
                        // the user can try again.
                        if (response.getStatus() == 1) {
                            showToast("核销成功!");
                            activityMywinHexiao.setBootstrapBrand(DefaultBootstrapBran.fromAttributeValue(5));
                            activityMywinHexiao.setText("已核销");
                            // Sets the static needRefresh flag on WinningRecordFragment; this
                            // screen holds no reference to that fragment.
                            WinningRecordFragment.needRefresh=true;
                            state=1;
                        } else {
                            showToast("核销失败,请稍后重试");
                        }
                    }
                });

    }
}

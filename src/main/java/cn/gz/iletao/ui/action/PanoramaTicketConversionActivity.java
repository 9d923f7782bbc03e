/*
 * Shows the logo pieces a user collected in a panorama game and lets them redeem the ticket once
 * every piece is owned. onCreate binds the views, then initView reads the win record from the
 * intent, disables redemption if pieces are missing, and starts the logo-list request behind a
 * progress dialog. A successful response is passed through mhandler to setData, which writes the
 * game time and loads up to six logos into fixed image slots. The conversion button runs the
 * exchange request, and a confirmed exchange closes the screen.
 */
package cn.gz.iletao.ui.action;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.PiecesTicketBean;
import cn.gz.iletao.bean.WriteOffTicketBean;
import cn.gz.iletao.bean.action.PanoramaLogoListBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.utils.DialogUtil;
import cn.gz.iletao.utils.GsonUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class PanoramaTicketConversionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The what code that marks a Message as carrying a parsed logo list for mhandler.
     */
    private static final int PANORAMA_LOGO_LIST_REQUEST_SUCCEED = 1000;

    @Bind(R.id.public_title)
    TextView publicTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout titleBarBack;
    @Bind(R.id.tv_spend_time)
    TextView tvSpendTime;
    @Bind(R.id.bt_conversion)
    Button btConversion;
    @Bind(R.id.iv_fragment_01)
    ImageView ivFragment01;
    @Bind(R.id.iv_fragment_dismiss_01)
    ImageView ivFragmentDismiss01;
    @Bind(R.id.iv_fragment_02)
    ImageView ivFragment02;
    @Bind(R.id.iv_fragment_dismiss_02)
    ImageView ivFragmentDismiss02;
    @Bind(R.id.iv_fragment_03)
    ImageView ivFragment03;
    @Bind(R.id.iv_fragment_dismiss_03)
    ImageView ivFragmentDismiss03;
    @Bind(R.id.iv_fragment_04)
    ImageView ivFragment04;
    @Bind(R.id.iv_fragment_dismiss_04)
    ImageView ivFragmentDismiss04;
    @Bind(R.id.iv_fragment_05)
    ImageView ivFragment05;
    @Bind(R.id.iv_fragment_dismiss_05)
    ImageView ivFragmentDismiss05;
    @Bind(R.id.iv_fragment_06)
    ImageView ivFragment06;
    @Bind(R.id.iv_fragment_dismiss_06)
    ImageView ivFragmentDismiss06;

    /**
     * The win record passed in under the "bean" extra. It supplies the piece counts, the win
     * result id used by both requests and the prize id used for the exchange.
     */
    private GetPersonelWinListResp.DataBean.ResultsBean resultsBean;

    private PiecesTicketBean pieceBean;
    /**
     * Created in initView and shown in initData, then dismissed either by mhandler on success or
     * by panoramaGameCallBack on failure.
     */
    private ProgressDialog progressDialog;

    /**
     * Keeps the last parsed exchange response, replaced on each reply.
     */
    private WriteOffTicketBean writeOffTicketResponse;

    /**
     * A no-argument Handler runs handleMessage on the looper of the thread that constructs the
     * activity. The logo-list result therefore reaches the views on that thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only PANORAMA_LOGO_LIST_REQUEST_SUCCEED is acted on. Messages with any other what
            // code fall through with no effect.
            switch (msg.what) {
                case PANORAMA_LOGO_LIST_REQUEST_SUCCEED:
                    progressDialog.dismiss();
                    setData((PanoramaLogoListBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * The logo list is parsed and forwarded only when errorCode is 1 and it carries data. Anything
     * else closes the loading dialog and tells the user, leaving the slots unfilled.
     */
    IApiCallBack panoramaGameCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            if (errorCode == 1) {
                PanoramaLogoListBean panoramaLogoListBean = GsonUtil.getInstance().fromJson(response.toString(), PanoramaLogoListBean.class);
                // A response with errorCode 1 but null data falls through to the failure branch
                // below, the same as any other errorCode.
                if (panoramaLogoListBean.getData() != null) {
                    Message message = Message.obtain();
                    message.what = PANORAMA_LOGO_LIST_REQUEST_SUCCEED;
                    message.obj = panoramaLogoListBean;
                    mhandler.sendMessage(message);
                    // Returning here leaves the dialog open, and mhandler closes it when it
                    // handles the message.
                    return;
                }
            }
            progressDialog.dismiss();
            ToastUtil.showToast(mContext, "请求失败");
        }
    };

    /**
     * Writes the time label and then fills one slot per logo in list order. For example, a
     * gameTime of 35 shows "游戏耗时：35s", and a three-logo list fills slots 01 to 03.
     */
    private void setData(PanoramaLogoListBean bean) {
        tvSpendTime.setText("游戏耗时：" + bean.getData().getGameTime() + "s");
        for (int i = 0; i < bean.getData().getLogoList().size(); i++) {
            setImage(bean.getData().getLogoList().get(i), i);
        }
    }

    /**
     * Maps index i to slot i+1, so i = 2 loads into ivFragment03 and may hide ivFragmentDismiss03.
     * Glide loads the logo URL and shows default_image if the load fails. An overlay is hidden
     * only when its piece is complete; otherwise its visibility stays as the layout set it. An
     * index above 5 matches no case, so that logo is skipped.
     */
    private void setImage(PanoramaLogoListBean.DataBean.LogoListBean logoListBean, int i) {
        switch (i) {
            case 0:
                Glide.with(getApplicationContext()).load(logoListBean.getLogoImgUrl()).error(R.drawable.default_image).into(ivFragment01);
                if (logoListBean.isHasComplete()){
                    ivFragmentDismiss01.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                Glide.with(getApplicationContext()).load(logoListBean.getLogoImgUrl()).error(R.drawable.default_image).into(ivFragment02);
                if (logoListBean.isHasComplete()) {
                    ivFragmentDismiss02.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                Glide.with(getApplicationContext()).load(logoListBean.getLogoImgUrl()).error(R.drawable.default_image).into(ivFragment03);
                if (logoListBean.isHasComplete()) {
                    ivFragmentDismiss03.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                Glide.with(getApplicationContext()).load(logoListBean.getLogoImgUrl()).error(R.drawable.default_image).into(ivFragment04);
                if (logoListBean.isHasComplete()) {
                    ivFragmentDismiss04.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                Glide.with(getApplicationContext()).load(logoListBean.getLogoImgUrl()).error(R.drawable.default_image).into(ivFragment05);
                if (logoListBean.isHasComplete()) {
                    ivFragmentDismiss05.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                Glide.with(getApplicationContext()).load(logoListBean.getLogoImgUrl()).error(R.drawable.default_image).into(ivFragment06);
                if (logoListBean.isHasComplete()) {
                    ivFragmentDismiss06.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids exist, and bind must come
        // before initView, which uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_ticket_conversion);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The dialog has to exist before initData shows it and before either response path
        // dismisses it.
        progressDialog = DialogUtil.getProgressDialog(mContext, getString(R.string.loading));
        titleBarBack.setOnClickListener(this);
        btConversion.setOnClickListener(this);
        publicTitle.setText("全景寻宝");

        // The activity needs this extra. If it is absent, resultsBean is null and the piece check
        // below throws.
        resultsBean= (GetPersonelWinListResp.DataBean.ResultsBean) getIntent().getSerializableExtra("bean");
        // Redemption stays enabled only when the owned pieces reach the total. For example, a
        // total of 6 with 4 owned greys out the button and changes its text, while 6 of 6 leaves
        // it unchanged.
        if (resultsBean.getTotalPiece()>resultsBean.getOwnerPiece()){
            btConversion.setText("未收集完全部碎片");
            btConversion.setEnabled(false);
            btConversion.setBackgroundColor(Color.GRAY);
        }
        initData();
    }

    private void initData() {
        progressDialog.show();
        // The request identifies the user by the current role's uuid and the game by this win
        // record's id. Its reply goes to panoramaGameCallBack.
        ActionRequestApi.getInstance().panoramaGameLogoList(mContext, BaseApplication.getRole().getUuid(), resultsBean.getWinResultId(), panoramaGameCallBack);
    }

    /**
     * 兑换奖券
     */
    private void writeOffTickets() {
        //核销拼图奖券
        ActionRequestApi.getInstance().actionExchangeTickets(mContext, BaseApplication.getRole().getUuid(), 1, resultsBean.getPrizeId(),resultsBean.getWinResultId(), new IApiCallBack() {
            // A null response does nothing. Otherwise the reply is parsed with a fresh Gson into
            // WriteOffTicketBean. If success is false, the user sees "请求失败"; if success is true
            // but data is false, they see "核销失败". Only when both are true is the exchange
            // confirmed and the screen closed.
            @Override
            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                if (response != null) {
                    Type type = new TypeToken<WriteOffTicketBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    writeOffTicketResponse =
                            gson.fromJson(response.toString(), type);
                    if (writeOffTicketResponse.isSuccess()) {
                        if (writeOffTicketResponse.isData()) {
                            ToastUtil.showToast(mContext, "核销成功");
                            Message msg = new Message();
                            msg.what = 1;
                            mhandler.sendMessage(msg);
                            // finish runs right after the toast and message are queued, so the
                            // activity closes as soon as the exchange is confirmed.
                            finish();
                        } else {

                            ToastUtil.showToast(mContext, "核销失败");
                        }
                    } else {//验证失败
                        ToastUtil.showToast(mContext, "请求失败");
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The conversion button can only trigger this when initView left it enabled, that is when
        // every piece is owned.
        switch (v.getId()) {
            case R.id.bt_conversion:
                writeOffTickets();

                break;
            case R.id.title_bar_back:
                finish();
                break;
        }
    }
}

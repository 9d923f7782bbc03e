/*
 * Shows a prize made of up to six pieces, with each piece's image and how many the user holds, and
 * lets the user redeem it. onCreate binds views, reads the prize record passed in the intent,
 * prepares the button and a handler, then requests the piece data. That response is parsed into
 * pieceBean, and setView fills the slot matching each piece's index. Pressing the button sends a
 * redeem request; on full success it posts message 1, whose handler requests the piece data again,
 * and the activity finishes. Every network call and the button setup read the prize record, so it
 * must be present before initView runs.
 */
package cn.gz.iletao.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.bean.PiecesTicketBean;
import cn.gz.iletao.bean.WriteOffTicketBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.utils.TimeUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ContainerPieceTicketsActivity extends LeYaoBaseActivity  {

    /**
     * Holds the activity itself, used as the context for toasts, image loading and the API calls.
     */
    Context mContext;
    @Bind(R.id.public_title)
    TextView publicTitle;
    @Bind(R.id.title_bar_back)
    LinearLayout titleBarBack;
    @Bind(R.id.piece_view_01)
    ImageView pieceView_01;
    @Bind(R.id.layout_piece_no_01)
    FrameLayout layoutPieceNo_01;
    @Bind(R.id.piece_view_02)
    ImageView pieceView_02;
    @Bind(R.id.layout_piece_no_02)
    FrameLayout layoutPieceNo_02;
    @Bind(R.id.piece_view_03)
    ImageView pieceView_03;
    @Bind(R.id.layout_piece_no_03)
    FrameLayout layoutPieceNo_03;
    @Bind(R.id.piece_view_04)
    ImageView pieceView_04;
    @Bind(R.id.layout_piece_no_04)
    FrameLayout layoutPieceNo_04;
    @Bind(R.id.piece_view_05)
    ImageView pieceView_05;
    @Bind(R.id.layout_piece_no_05)
    FrameLayout layoutPieceNo_05;
    @Bind(R.id.piece_view_06)
    ImageView pieceView_06;
    @Bind(R.id.layout_piece_no_06)
    FrameLayout layoutPieceNo_06;
    @Bind(R.id.button_under)
    Button buttonUnder;
    /**
     * Null until the first piece-data response arrives; setView reads it and is only called from
     * that callback.
     */
    PiecesTicketBean pieceBean;
    /**
     * Holds the most recent redeem response parsed from JSON.
     */
    WriteOffTicketBean writeOffTicketResponse;
    /**
     * Created in initHandler during onCreate; the redeem callback posts to it.
     */
    Handler mhandler;
    @Bind(R.id.piece_no_01)
    TextView pieceNo_01;
    @Bind(R.id.piece_no_02)
    TextView pieceNo_02;
    @Bind(R.id.piece_no_03)
    TextView pieceNo_03;
    @Bind(R.id.piece_no_04)
    TextView pieceNo_04;
    @Bind(R.id.piece_no_05)
    TextView pieceNo_05;
    @Bind(R.id.piece_no_06)
    TextView pieceNo_06;

    /**
     * Prize record taken from the intent extras under the key "Bean"; it supplies the prize id,
     * win-result id and redemption start time.
     */
    GetPersonelWinListResp.DataBean.ResultsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind because binding looks up every id in the
        // content view.
        setContentView(R.layout.activity_container_piece_tickets);
        mContext = this;
        ButterKnife.bind(this);
        // If the intent or its extras are missing, bean stays null.
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                bean = (GetPersonelWinListResp.DataBean.ResultsBean)getIntent().getExtras().get("Bean");
            }
        }
        // initView reads bean, and the handler is created before any request is sent.
        initView();
        initHandler();
        getDataFromNet();
    }

    private void initView() {
        publicTitle.setText("碎片奖品");

        // When isBeginConversion reports false for the redemption start time, the button is
        // greyed, disabled and relabelled; otherwise it keeps its layout text and stays enabled.
        if(!TimeUtil.isBeginConversion(bean.getAwardingStartTime())) {
            buttonUnder.setText("未到兑奖时间");
            buttonUnder.setEnabled(false);
            buttonUnder.setBackgroundColor(Color.GRAY);
        }

        // The listener is set in both cases, but a disabled button does not deliver clicks.
        buttonUnder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writeOffTickets();
            }
        });

    }

    private void writeOffTickets() {
        // Sends the user's uuid, the constant 1, the prize id and the win-result id from bean.
        ActionRequestApi.getInstance().actionExchangeTickets(mContext, BaseApplication.getRole().getUuid(),
                1, bean.getPrizeId(),  bean.getWinResultId(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String url, String apiName, JSONObject response, int errorCode) {
                        // A null response produces no toast and no change.
                        if(response!=null) {
                           Type type = new TypeToken<WriteOffTicketBean>(){}.getType();
                           Gson gson = new Gson();
                           writeOffTicketResponse = gson.fromJson(response.toString(),type);
                            // Two checks give three outcomes: the request failing, the request
                            // succeeding but redemption refused, and full success, each with its
                            // own toast.
                            if(writeOffTicketResponse.isSuccess()){
                                if(writeOffTicketResponse.isData()){
                                    ToastUtil.showToast(mContext,"核销成功");
                                    // what = 1 is the only case handleMessage acts on, so this
                                    // code and the handler's switch must match.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    mhandler.sendMessage(msg);
                                     // finish does not stop the queued message; the handler's
                                     // refresh request is issued after this callback returns.
                                     ContainerPieceTicketsActivity.this.finish();
                                }else{
                                    ToastUtil.showToast(mContext,"核销失败");
                                }
                            }else{
                                ToastUtil.showToast(mContext,"请求失败");

                            }
                        }

                    }
                });
    }

    /**
     * Button state follows isComplete via clickable and pressed only, so a button disabled in
     * initView stays disabled whatever this sets.
     */
    private void setView() {

        if(pieceBean.getData().isComplete()){
            buttonUnder.setClickable(true);
            buttonUnder.setPressed(false);
        }else{
            buttonUnder.setClickable(false);
            buttonUnder.setPressed(true);
        }
        // For example, an entry with pieceIndex 2 and obtainedNumber 3 fills the third slot and
        // sets its label to "×3".
        for(int i = 0 ; i <pieceBean.getData().getSpecialPrizeList().size();i++ ){
            getPhotoFromNet(pieceBean.getData().getSpecialPrizeList().get(i).getPieceImgUrl(),pieceBean.getData().getSpecialPrizeList().get(i).getPieceIndex(),pieceBean.getData().getSpecialPrizeList().get(i).getObtainedNumber());
        }
    }

    //加载碎片图片，并显示已获得的碎片数量
    private void getPhotoFromNet(String imgurl,int index,int piece) {

        // Indexes 0 to 5 map to slots 01 to 06; any other index is ignored, so an entry with index
        // 6 shows nothing.
        if(index==0){
            // If the image fails to load, Glide shows the empty-page drawable instead.
            Glide.with(mContext).load(imgurl).error(R.drawable.page_icon_empty).into(pieceView_01);
            // With a count of zero, the slot keeps the foreground and label from the layout; a
            // non-zero count replaces the foreground with a transparent one so the image shows and
            // writes the count.
            if(piece!=0){
                ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                layoutPieceNo_01.setForeground(drawable);
                pieceNo_01.setText("×"+piece);
            }
        }else if(index==1){
            Glide.with(mContext).load(imgurl).error(R.drawable.page_icon_empty).into(pieceView_02);
            if(piece!=0){
                ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                layoutPieceNo_02.setForeground(drawable);
                pieceNo_02.setText("×"+piece);
            }
        }else if(index==2){
            Glide.with(mContext).load(imgurl).error(R.drawable.page_icon_empty).into(pieceView_03);
            if(piece!=0){
                ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                layoutPieceNo_03.setForeground(drawable);
                pieceNo_03.setText("×"+piece);
            }
        }else if(index==3){
            Glide.with(mContext).load(imgurl).error(R.drawable.page_icon_empty).into(pieceView_04);
            if(piece!=0){
                ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                layoutPieceNo_04.setForeground(drawable);
                pieceNo_04.setText("×"+piece);
            }
        }else if(index==4){
            Glide.with(mContext).load(imgurl).error(R.drawable.page_icon_empty).into(pieceView_05);
            if(piece!=0){
                ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                layoutPieceNo_05.setForeground(drawable);
                pieceNo_05.setText("×"+piece);
            }
        }else if(index==5){
            Glide.with(mContext).load(imgurl).error(R.drawable.page_icon_empty).into(pieceView_06);
            if(piece!=0){
                ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                layoutPieceNo_06.setForeground(drawable);
                pieceNo_06.setText("×"+piece);
            }
        }
    }


    /**
     * Called once from onCreate and again by the handler after a successful redeem, each time
     * rebuilding pieceBean and the slots.
     */
    private void getDataFromNet() {

        ActionRequestApi.getInstance().actionPieceTickets(mContext, BaseApplication.getRole().getUuid(), 1, bean.getPrizeId(), new IApiCallBack() {
            @Override
            public void onGetResult(String url, String apiName, JSONObject response, int errorCode) {
                // A null response leaves the previous pieceBean and views untouched.
                if(response != null) {
                    Type type = new TypeToken<PiecesTicketBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    pieceBean = gson.fromJson(response.toString(), type);
                    setView();
                }
            }
        });

    }

    /**
     * Same handler the binder attaches to the back view; the switch has only the back id, so other
     * ids do nothing.
     */
    @OnClick(R.id.title_bar_back)
    void onClick(View view){
        switch (view.getId()){
            case R.id.title_bar_back:
                finish();
                break;
        }
    }

    private void initHandler() {
        // A Handler built with no arguments uses the looper of the creating thread, here the main
        // thread during onCreate, so handleMessage runs on the UI thread.
        mhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Message 1 comes only from a successful redeem and re-fetches the piece
                    // counts.
                    case 1:
                        getDataFromNet();//从网络获取碎片数量
                        break;
                }
            }
        };
    }
}

/*
 * Shows prize-win records fetched from the server in a single-column list, and lets the user open
 * a detail popup for one record and confirm a write-off of it. The first load starts 600 ms after
 * the fragment is created. The JSON response is parsed with Gson and handed to the base class
 * either as a refresh or as an appended page. Tapping an item stores it in wininfo and opens a
 * popup; a message to mhandler then fills the popup's text views on the main thread. The popup's
 * confirm button opens a dialog whose confirm button closes both and sends the write-off request,
 * which reloads the list on success. initHandler must have run before any popup opens, since both
 * popups post to mhandler.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.LocalLotteryTicketRecyclerViewAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.net.entity.response.GetWriteOffTicketsResp;
import cn.gz.iletao.recyclerview.MGridLayoutManager;
import cn.gz.iletao.view.TicketsView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements TicketsView so results arrive through refreshView and loadMoreView, and implements
 * the adapter's item-click listener so taps open the detail popup.
 */
public class TicketsBigPrizeHotFragment extends RefreshAndLoadFragment implements TicketsView,
        LocalLotteryTicketRecyclerViewAdapter.OnItemClickListener {
    /**
     * One span, so MGridLayoutManager lays items out as a single column.
     */
    private static final int GRID_COLUMN = 1;
    /**
     * What codes for mhandler; handleMessage has cases for MSG_TWO, MSG_THREE and MSG_FOUR, and
     * any other code falls to default and does nothing.
     */
    private static final int MSG_ONE = 1;
    private static final int MSG_TWO = 2;
    private static final int MSG_THREE = 3;
    private static final int MSG_FOUR = 4;
    static final int ACTION_NONE = 0;
    private LocalLotteryTicketRecyclerViewAdapter mAdapter;
    private LeYaoBaseActivity mainActivity;
    private RecyclerView mRecyclerView;
    private Handler mhandler;
    private PopupWindow popupwindow;
    private TextView pwWinTime;
    private TextView pwPrizeNo;
    private TextView pwStartEndTime;
    private TextView pwTelNo;
    private TextView pwUserName;
    private TextView pwStoreName;
    private ImageView prize_view;
    private View view;
    /**
     * The record last tapped. Both popup methods set it, and the handler and writeOffTicket read
     * it later, so they act on the most recent tap.
     */
    private GetPersonelWinListResp.DataBean.ResultsBean wininfo;
    /**
     * Written on the download thread in setPrizeView and read on the main thread when MSG_THREE
     * arrives; it stays null if the download fails or the body cannot be decoded.
     */
    private Bitmap prizeMap;

    /**
     * The arguments bundle is empty, and load-more is disabled from creation, so the list is only
     * replaced through refresh.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        TicketsBigPrizeHotFragment fragment = new TicketsBigPrizeHotFragment();
        fragment.setArguments(bundle);
        fragment.setLoadMore(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast requires the host activity to be a LeYaoBaseActivity; any other host throws
        // ClassCastException on attach.
        mainActivity = (LeYaoBaseActivity) context;
    }

    @Override
    protected void onFragmentLoadMore() {
        loadMore(getCurrentPage());
    }

    @Override
    void onRefreshData() {
        refresh();
    }

    @Override
    protected void onFragmentCreate() {
        super.onFragmentCreate();
        mRecyclerView = getRecyclerView();
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new LocalLotteryTicketRecyclerViewAdapter(getActivity());
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new MGridLayoutManager(
                getActivity(), GRID_COLUMN, mAdapter));
        // This only schedules the load; the request runs 600 ms later, after initHandler and
        // setTip below have already run.
        autoRefresh();
        setLoadMore(false);
        initHandler();
        setTip("暂无数据。。。");
    }

    private void autoRefresh() {
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentState is set to 2 here and reset to 0 in showError.
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                getSwipeRefreshWidget().setLoadMore(false);
                // pageNow 1 makes updateView treat the result as a full refresh rather than an
                // appended page.
                loadData(1, 100);
            }
        }, 600);
    }


    @Override
    public void showError(boolean isRefresh) {
        currentState = 0;
        if (isRefresh) {
            getSwipeRefreshWidget().finishRefresh();

            // Refresh errors appear below the tab layout and load-more errors at the bottom; both
            // messages are skipped when onAttach has not set mainActivity.
            if (mainActivity != null) mainActivity.showMsgBelowTabLayout(getString(R.string.msg_error_refresh));
        } else {
            if (mainActivity != null) mainActivity.showMsgInBottom(R.string.msg_error_load);

            // Removes the adapter footer after a failed page load.
            mAdapter.setHasFooter(false);
        }

    }

    @Override
    public void refreshView(List<GetPersonelWinListResp.DataBean.ResultsBean> entities) {
        showRefreshData(entities);
    }


    @Override
    public void loadMoreView(List<GetPersonelWinListResp.DataBean.ResultsBean> entities) {
        showMoreData(entities);

    }

    @Override
    public void onItemClick(GetPersonelWinListResp.DataBean.ResultsBean entity) {
        popUpWindowStar(entity);
    }

    /**
     * Posts to a Handler bound to the calling thread's looper, so even with delay 0 the update
     * runs on a later pass of the queue, not inline. Page 1 replaces the list through refreshView;
     * any other page appends through loadMoreView.
     */
    private void updateView(final List<GetPersonelWinListResp.DataBean.ResultsBean> entities, final int delay, final int page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page==1){
                    refreshView(entities);
                }else {
                    loadMoreView(entities);
                }
            }
        }, delay);
    }

    /**
     * Parses a JSON array string into a LinkedList of DataBean; the anonymous TypeToken subclass
     * keeps the generic element type that erasure would otherwise drop.
     */
    private LinkedList<GetPersonelWinListResp.DataBean> parseVideoInfoResp(String result) {
        Type type = new TypeToken<LinkedList<GetPersonelWinListResp.DataBean>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GetPersonelWinListResp.DataBean> videoList = gson.fromJson(result, type);
        return videoList;
    }
    /**
     * pageSize is not passed on: the request always sends the literal values 1, 1, 100 and "live"
     * with the current role's uuid. pageNow only decides in updateView whether the results replace
     * or extend the list, so loadMore(3) sends the same request as refresh() but appends the
     * results.
     */
    private void loadData(final int pageNow, int pageSize) {
        MapRequestApi.getInstance().mapPrizeList(
                mainActivity,
                BaseApplication.getRole().getUuid(), 1,1, 100,"live", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        // A null response is reported as no network connection; errorCode is not
                        // consulted.
                        if (response!=null){
                            Type type = new TypeToken<GetPersonelWinListResp>() {
                            }.getType();
                            Gson gson = new Gson();
                            GetPersonelWinListResp all = gson.fromJson(response.toString(), type);
                            int delay=0;
                            TicketsBigPrizeHotFragment.this.updateView(all.getData().getResults(),delay,pageNow);
                        }else {
                            ToastUtil.showToast(TicketsBigPrizeHotFragment.this.getContext(),"网络未连接");
                        }

                    }
                });
    }

    public void loadMore(final int page) {
       loadData(page, 100);
    }
    public void refresh() {
        loadData(1, 100);
    }

    /**
     * Builds the popup from write_off_ticket_popupwindow and shows it, then starts networkTask on
     * a new thread to download the store image. The text views are looked up after showAtLocation
     * and filled later when MSG_THREE arrives.
     */
    private void popUpWindow(GetPersonelWinListResp.DataBean.ResultsBean win) {
        wininfo =win;
        // Only one popup is kept. Dismissing the earlier one runs its listener, which restores
        // window alpha before the new popup dims the window again.
        if (popupwindow != null)
            popupwindow.dismiss();
        LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.write_off_ticket_popupwindow, null);

        Button priceLayout = (Button) view.findViewById(R.id.confom_write_off);
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable with a non-null background lets an outside touch or the
        // back key close the popup.
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        // ARGB value 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable colorDrawable = new ColorDrawable(0x0000000);
        popupwindow.setBackgroundDrawable(colorDrawable);
        android.view.WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        // Dims the whole activity window to 80% opacity while the popup is up; the dismiss
        // listener sets it back to 1, so closing the popup by any path restores the window.
        lp.alpha = 0.8f;
        mainActivity.getWindow().setAttributes(lp);
        popupwindow.setAnimationStyle(R.style.Animation_style);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                android.view.WindowManager.LayoutParams lp = mainActivity
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });

        popupwindow.showAtLocation(mRecyclerView, Gravity.CENTER_VERTICAL, 0, 0);
        pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
        pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
        pwPrizeNo = (TextView) view.findViewById(R.id.pw_prize_num);
        pwTelNo = (TextView) view.findViewById(R.id.pw_tel_no);
        pwUserName = (TextView) view.findViewById(R.id.pw_user_name);
        pwStoreName = (TextView) view.findViewById(R.id.pw_store_name);
        prize_view= (ImageView) view.findViewById(R.id.pw_prize_view);
        // The image download must not run on the main thread; its result comes back through
        // mhandler.
        new Thread(networkTask).start();

    }

    /**
     * 设置展示数据
     */
    private void setPrizeView() {
        // Runs on the worker thread. It clears the old bitmap, downloads the store image, then
        // sends MSG_THREE whether or not the download succeeded, so the text fields are filled
        // even when prizeMap stays null.
        prizeMap = null;


            try {
                prizeMap = getBitmap(wininfo.getStoreImgUrl());
            } catch (IOException e) {
                e.printStackTrace();
            }
        // mhandler was created on the main thread in initHandler, so the view updates for
        // MSG_THREE run there.
        Message msg = new Message();
        msg.what = MSG_THREE;
        mhandler.sendMessage(msg);
    }
    /**
     * A single shared Runnable; each popUpWindow call starts it on a fresh Thread.
     */
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行网络请求相关操作
            setPrizeView();
        }

    };  public static Bitmap getBitmap(String path) throws IOException {
        // Opens a GET connection with a 5000 ms connect timeout and decodes the body only for HTTP
        // 200, returning null for any other status. A malformed URL or a connection failure throws
        // IOException to the caller.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        Bitmap bitmap =null;
        if(conn.getResponseCode() == 200)
        {
            InputStream inputStream = conn.getInputStream();
            // decodeStream returns null when the body is not a decodable image.
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        return bitmap;
    }
    /**
     * 弹出中奖信息窗口   //pwWinTime  pwStartEndTime pwPrizeNo
     */
    private void popUpWindowStar(GetPersonelWinListResp.DataBean.ResultsBean win) {
        // Uses the same popup setup as popUpWindow, but with the _star layout and no image
        // download. Only three text views are looked up, and MSG_FOUR fills just those, labelling
        // the prize name as the prize.
        wininfo =win;
        if (popupwindow != null)
            popupwindow.dismiss();
        LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.write_off_ticket_popupwindow_star, null);

        Button priceLayout = (Button) view.findViewById(R.id.confom_write_off);
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x0000000);
        popupwindow.setBackgroundDrawable(colorDrawable);
        android.view.WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        mainActivity.getWindow().setAttributes(lp);
        popupwindow.setAnimationStyle(R.style.Animation_style);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                android.view.WindowManager.LayoutParams lp = mainActivity
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });

        popupwindow.showAtLocation(mRecyclerView, Gravity.CENTER_VERTICAL, 0, 0);
        pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
        pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
        pwPrizeNo = (TextView) view.findViewById(R.id.pw_prize_num);
        // Sent after the views are looked up so handleMessage sees non-null fields; because the
        // handler runs on this same main thread, the message is processed after this method
        // returns.
        Message msg = new Message();
        msg.what = MSG_FOUR;
        mhandler.sendMessage(msg);

    }
    /**
     * 核销确认对话框
     */
    private void showDialog() {

        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown, which would replace content set earlier.
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.public_write_off_dialog);

        // A transparent window background leaves only the custom layout visible.
        window.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView cancle = (TextView) window
                .findViewById(R.id.public_write_off_cancle);
        TextView submit = (TextView) window
                .findViewById(R.id.public_write_off_confim);

        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel closes only the dialog; the popup stays open.
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes the dialog and the popup before sending the request; the popup's dismiss
                // listener restores window alpha.
                dialog.dismiss();
                popupwindow.dismiss();
                writeOffTicket();
            }
        });
    }

    /**
     * 修改优惠劵状态为核销,刷新页面
     */
    private void writeOffTicket() {
        // Sends the stored record's special, prizeId and winResultId with the role's uuid.
        MapRequestApi.getInstance().mapWriteOffTicket(
                mainActivity, BaseApplication
                        .getRole().getUuid(),
                wininfo.getSpecial(), wininfo.getPrizeId(),
                wininfo.getWinResultId(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        if (response!=null){
                            Type type = new TypeToken<GetWriteOffTicketsResp>() {
                            }.getType();
                            Gson gson = new Gson();
                            GetWriteOffTicketsResp all = gson.fromJson(response.toString(), type);
                            // isData true means the write-off was accepted; the list then reloads
                            // through refresh() so the record's new state is fetched.
                            if (all.isData()) {
                                refresh();
                                ToastUtil.showToast(mainActivity,"已核销");

                            } else {

                                ToastUtil.showToast(mainActivity,"未核销");
                            }
                        }else {
                            // As in loadData, a null response is reported as no network
                            // connection.
                            ToastUtil.showToast(TicketsBigPrizeHotFragment.this.getContext(),"网络未连接");
                        }

                    }
                });


    }

    private void initHandler() {
        // Created on the main thread from onFragmentCreate, so handleMessage runs there and may
        // touch views.
        mhandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 根据不同的消息来更新UI
                switch (msg.what) {
                    case MSG_TWO:
                        // Redraws every list row from the adapter's current data.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case MSG_THREE:
                        // MSG_THREE relies on popUpWindow having looked up all seven popup views
                        // and on wininfo holding the tapped record.
                        pwWinTime.setText("中奖日期："+wininfo.getWinTime());
                        pwStartEndTime.setText("兑奖日期："+wininfo.getAwardingStartTime()+"～"+wininfo.getAwardingEndTime());
                        pwPrizeNo.setText("中奖号码："+wininfo.getPrizeName());
                        pwStoreName.setText(wininfo.getStoreName());
                        // A null prizeMap clears the image view.
                        prize_view.setImageBitmap(prizeMap);
                        pwTelNo.setText("手机："+BaseApplication.getRole().getTelephone());
                        pwUserName.setText("用户："+BaseApplication.getRole().getNickname());


                        break;
                    case MSG_FOUR:
                        // MSG_FOUR touches only the three views that popUpWindowStar looks up.
                        pwWinTime.setText("中奖日期："+wininfo.getWinTime());
                        pwStartEndTime.setText("兑奖日期："+wininfo.getAwardingStartTime()+"～"+wininfo.getAwardingEndTime());
                        pwPrizeNo.setText("奖品："+wininfo.getPrizeName());
                        break;
                    default:
                        break;
                }
            }
        };
    }
}

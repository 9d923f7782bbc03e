/*
 * Lists prize-win records in a list whose grid layout manager gets one column, and lets a record
 * be opened in a conversion screen or written off. A delayed auto-refresh after creation calls
 * loadData. Its API callback parses the JSON with Gson and hands the results to updateView, which
 * replaces the list for page 1 and appends otherwise; showError handles failed parses. popUpWindow
 * stores the chosen record in wininfo, dims the window, shows a detail popup and starts a
 * background image download that reports to mhandler. The popup's confirm button leads through
 * showDialog to writeOffTicket, which reads wininfo.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.PanoramaTicketRecyclerViewAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.net.entity.response.GetWriteOffTicketsResp;
import cn.gz.iletao.recyclerview.MGridLayoutManager;
import cn.gz.iletao.ui.action.PanoramaTicketConversionActivity;
import cn.gz.iletao.utils.IntentUtil;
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
 * Loaded lists arrive through the TicketsView methods, and taps on rows arrive through the
 * adapter's item-click listener.
 */
public class TicketsStarHotFragment extends RefreshAndLoadFragment implements TicketsView, PanoramaTicketRecyclerViewAdapter.OnItemClickListener {
    private static final int GRID_COLUMN = 1;
    private LeYaoBaseActivity mainActivity;
    private PanoramaTicketRecyclerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    final static int ACTION_NONE = 0;
    /**
     * Created in initHandler from onFragmentCreate; setPrizeView sends to it from a worker thread,
     * so it must exist before any popup starts a download.
     */
    private Handler mhandler;

    private TextView pwWinTime;
    private TextView pwStartEndTime;
    private TextView pwPrizeName;
    private TextView pwTelNo;
    private TextView pwUserName;
    private TextView pwStoreName;
    private ImageView prize_view;
    /**
     * Written by the download thread in setPrizeView; it stays null when the download throws or
     * the server does not answer 200.
     */
    private Bitmap prizeMap;
    /**
     * Message codes for mhandler; setPrizeView sends MSG_THREE once the image download attempt
     * ends, whether it succeeded or not.
     */
    private static final int MSG_ONE = 0x01;
    private static final int MSG_TWO = 0x02;
    private static final int MSG_THREE = 0x03;
    private static final int MSG_FOUR = 0x04;
    private PopupWindow popupwindow;
    private View view;
    /**
     * Record shown in the current popup, set by popUpWindow; the image download and writeOffTicket
     * both read it, so both depend on popUpWindow having run first.
     */
    private GetPersonelWinListResp.DataBean.ResultsBean  wininfo;

    /**
     * New instance.
     */
    public static Fragment newInstance() {
        // Returns a fragment with an empty argument bundle and load-more already turned off before
        // it is attached.
        Bundle bundle = new Bundle();
        TicketsStarHotFragment fragment = new TicketsStarHotFragment();
        fragment.setArguments(bundle);
        fragment.setLoadMore(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a LeYaoBaseActivity; the message,
        // dialog and popup code all go through this reference.
        mainActivity = (LeYaoBaseActivity) context;
    }

    @Override
    protected void onFragmentLoadMore() {
        // Delegates to loadMore with the page number kept by the base class.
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
        mAdapter = new PanoramaTicketRecyclerViewAdapter(getActivity());
        // The adapter is registered both with the base class and, below, with the RecyclerView;
        // setHasMoreData(true) is set before the first load.
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);

        mRecyclerView.setAdapter(mAdapter);
        // MGridLayoutManager receives the adapter as well as GRID_COLUMN, which is 1 here.
        mRecyclerView.setLayoutManager(new MGridLayoutManager(getActivity(), GRID_COLUMN, mAdapter));
        // autoRefresh only posts a delayed task, so the handler and the empty-list tip set below
        // are in place before the first request goes out.
        autoRefresh();
        // Load-more is turned off here at once; the posted refresh task turns it off on the widget
        // again when it runs.
        setLoadMore(false);
        initHandler();
        setTip("暂无数据。。。");
    }

    private void autoRefresh() {
        // Runs 600 ms later on the widget's queue: sets currentState to 2, starts the widget's
        // refresh animation, disables load-more and requests page 1 with 100 items.
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                getSwipeRefreshWidget().setLoadMore(false);
                loadData(1, 100);
            }
        }, 600);
    }

    @Override
    public void showError(boolean isRefresh) {

        // currentState goes back to 0 on either path; a refresh failure also stops the refresh
        // animation, while a load-more failure hides the adapter footer.
        currentState = 0;
        if (isRefresh) {
            getSwipeRefreshWidget().finishRefresh();
            // mainActivity is only set in onAttach; these checks skip the messages when no
            // activity has been attached.
            if (mainActivity != null) {
                mainActivity.showMsgBelowTabLayout(getString(R.string.msg_error_refresh));
            }
        } else {
            if (mainActivity != null) {
                mainActivity.showMsgInBottom(R.string.msg_error_load);
            }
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
        Bundle bundle = new Bundle();
        // The record travels as a Serializable under the key "bean", so the conversion activity
        // must read it with that same key.
        bundle.putSerializable("bean", entity);
        IntentUtil.startActivity(getActivity(), PanoramaTicketConversionActivity.class,bundle);
    }

    private void updateView(final List<GetPersonelWinListResp.DataBean.ResultsBean> entities, int delay, final int page) {
        // A new Handler takes the calling thread's looper, so even a delay of 0 runs the update on
        // a later pass of that loop. Page 1 replaces the list; any other page, e.g. 2, goes to
        // loadMoreView and appends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    refreshView(entities);
                } else {
                    loadMoreView(entities);
                }
            }
        }, delay);
    }

    private LinkedList<GetPersonelWinListResp.DataBean> parseVideoInfoResp(String result) {
        // The anonymous TypeToken subclass keeps the generic LinkedList type so Gson can build
        // DataBean elements; a null input string gives a null list.
        Type listType = new TypeToken<LinkedList<GetPersonelWinListResp.DataBean>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GetPersonelWinListResp.DataBean> videoList = gson.fromJson(result, listType);
        return videoList;
    }

    /**
     * 获取数据
     *
     * @param pageNow
     * @param pageSize
     */
    private void loadData(final int pageNow, int pageSize) {
        // pageNow decides, in the callback, whether results replace or extend the list and which
        // error path showError takes.
        MapRequestApi.getInstance().mapPrizeList(mainActivity,
                BaseApplication.getRole().getUuid(),
                1,
                1,
                100,
                "panorama",
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        // A null response only shows a network-not-connected toast.
                        if (response != null) {
                            Type type = new TypeToken<GetPersonelWinListResp>() {
                            }.getType();
                            Gson gson = new Gson();
                            // A response without data or results is treated as a failed load.
                            GetPersonelWinListResp all = gson.fromJson(response.toString(), type);
                            if (all == null || all.getData() == null || all.getData().getResults() == null) {
                                showError(pageNow == 1);
                                return;
                            }
                            // Even with zero delay the results go through updateView's handler
                            // post rather than straight to the adapter.
                            int delay = 0;
                            updateView(all.getData().getResults(), delay, pageNow);

                        } else {
                            ToastUtil.showToast(getContext(), "网络未连接");
                        }
                    }
                });

    }

    public void loadMore(final int page) {
        loadData(page, 100);
    }

    public void refresh() {
        // A refresh always asks for page 1; loadMore passes on the page it was given.
        loadData(1, 100);
    }

    private void popUpWindow(GetPersonelWinListResp.DataBean.ResultsBean win) {
        // The record is stored first so the background download and a later write-off use it; a
        // popup still open from before is dismissed rather than stacked.
        wininfo = win;
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
        LayoutInflater titleLayoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = titleLayoutInflater.inflate(R.layout.write_off_ticket_popupwindow, null);
        Button priceLayout = (Button) view.findViewById(R.id.confom_write_off);
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Focusable and outside-touchable with a non-null background, so a tap outside the popup
        // or the back key dismisses it.
        popupwindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupwindow.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        // Dims the whole activity window to 0.8 alpha while the popup is up; the dismiss listener
        // sets it back to 1, so every path that closes the popup, including submit in showDialog,
        // restores it.
        lp.alpha = 0.8f;
        mainActivity.getWindow().setAttributes(lp);
        popupwindow.setAnimationStyle(R.style.Animation_style);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        popupwindow.showAtLocation(mRecyclerView, Gravity.CENTER_VERTICAL, 0, 0);
        pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
        pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
        pwPrizeName = (TextView) view.findViewById(R.id.pw_prize_num);
        pwTelNo = (TextView) view.findViewById(R.id.pw_tel_no);
        pwUserName = (TextView) view.findViewById(R.id.pw_user_name);
        pwStoreName = (TextView) view.findViewById(R.id.pw_store_name);
        prize_view = (ImageView) view.findViewById(R.id.pw_prize_view);
        // The image is fetched on a new thread because getBitmap blocks on the network.
        new Thread(networkTask).start();
    }

    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            setPrizeView();

        }
    };

    private void setPrizeView() {
        // Cleared first so a failed download leaves null rather than the previous popup's image.
        prizeMap = null;
        try {
            // An IOException, including a malformed or unreachable URL, is printed and the message
            // below is still sent.
            prizeMap = getBitmap(wininfo.getStoreImgUrl());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sent after every download attempt, so mhandler gets one MSG_THREE per popup.
        Message msg=new Message();
        msg.what=MSG_THREE;
        mhandler.sendMessage(msg);
    }

    public static Bitmap getBitmap(String path) throws IOException {
        // Blocking network call that must not run on the main thread. Only a 200 response is
        // decoded; any other status returns null, and BitmapFactory also returns null when the
        // bytes are not an image.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);//设置请求过时时间为5秒
        conn.setRequestMethod("GET");
        Bitmap bitmap = null;
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        return bitmap;
    }


    private void showDialog() {

        // The content view is set after show, because the AlertDialog's own layout is installed
        // when it is first shown and would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(mainActivity)
                .create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.public_write_off_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancle = (TextView) window.findViewById(R.id.public_write_off_cancle);
        TextView submit = (TextView) window.findViewById(R.id.public_write_off_confim);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the dialog and the popup, whose dismiss listener restores the window
                // alpha, before the write-off request is sent.
                dialog.dismiss();
                popupwindow.dismiss();
                writeOffTicket();
            }
        });
    }

    private void writeOffTicket() {
        // Sends the record's special, prize and win-result IDs from wininfo; when the reply
        // reports data true, the list is reloaded from page 1 before the toast.
        MapRequestApi.getInstance().mapWriteOffTicket(mainActivity,
                BaseApplication.getRole().getUuid(),
                wininfo.getSpecial(),
                wininfo.getPrizeId(),
                wininfo.getWinResultId(),
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        if (response != null) {
                            Type type = new TypeToken<GetWriteOffTicketsResp>() {
                            }.getType();
                            Gson gson = new Gson();
                            GetWriteOffTicketsResp all = gson.fromJson(response.toString(), type);
                            if (all.isData()) {
                                refresh();
                                ToastUtil.showToast(mainActivity, "已核销");
                            } else {
                                ToastUtil.showToast(mainActivity, "未核销");
                            }

                        } else {
                            ToastUtil.showToast(getContext(), "网络未连接");
                        }
                    }
                });
    }
    private void initHandler(){
        // The Handler uses the looper of the thread that runs initHandler and receives the
        // download message that setPrizeView sends.
        mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_ONE:
                        break;
                    case MSG_TWO:
                        break;
                    case MSG_THREE:

                        break;
                    case MSG_FOUR:
                        break;
                    default:
                        break;
                }
            }
        };
    }


}

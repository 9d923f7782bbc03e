/*
 * Lists the current user's "piece" prize tickets in a one-column pull-to-refresh list, opens a
 * detail screen when a row is tapped, and holds a popup-and-dialog flow that writes a ticket off.
 * onFragmentCreate builds the adapter and schedules the first load. loadData asks MapRequestApi
 * for the prize list, stores the parsed response in the all field, and passes its results to
 * updateView, which either replaces or appends rows depending on the page number. The popup
 * methods store the chosen ticket in wininfo and post messages to mhandler, which fills the
 * popup's text views on the handler's thread, so initHandler must have run before any popup opens.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.ContainerPieceTicketsActivity;
import cn.gz.iletao.adapter.DBQBticketRecyclerAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.recyclerview.MGridLayoutManager;
import cn.gz.iletao.utils.GsonUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.view.TicketsView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class TicketsPieceHotFragment extends RefreshAndLoadFragment implements TicketsView, DBQBticketRecyclerAdapter.OnItemClickListener {


    static final int ACTION_NONE = 0;
    /**
     * One column is passed to MGridLayoutManager, so the grid lays rows out like a plain vertical
     * list.
     */
    private static final int GRID_COLUMN = 1;
    private LeYaoBaseActivity mainActivity;
    private PopupWindow popupwindow;
    private Handler mhandler;
    private DBQBticketRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The last parsed list response, replaced on every successful load; onItemClick indexes into
     * its results, so row positions must match what the adapter was given from this same object.
     */
    private GetPersonelWinListResp all;
    private TextView pwWinTime;
    private TextView pwStartEndTime;
    private TextView pwPrizeName;
    private TextView pwStoreName;
    private TextView pwTelNo;
    private TextView pwUserName;
    private ImageView prize_view;
    /**
     * Written by the worker thread in setPrizeView and read by the handler under MSG_THREE; the
     * message is sent only after the write, which orders the two.
     */
    private Bitmap prizeMap;
    /**
     * The ticket currently shown in a popup; the handler reads it to fill the popup, and
     * writeOffTicket reads it to build the write-off request.
     */
    private GetPersonelWinListResp.DataBean.ResultsBean wininfo;
    private View view;
    /**
     * Handler message codes: MSG_ONE does nothing, MSG_TWO redraws the list, MSG_THREE fills the
     * full popup including image and user, and MSG_FOUR fills only the three shared date and prize
     * fields.
     */
    private static final int MSG_ONE = 1;
    private static final int MSG_TWO = 2;
    private static final int MSG_THREE = 3;
    private static final int MSG_FOUR = 4;

    /**
     * The argument bundle is empty; load-more is switched off before the fragment is ever shown.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        TicketsPieceHotFragment fragment = new TicketsPieceHotFragment();
        fragment.setArguments(bundle);
        //初始化的时候不执行加载更多数据
        fragment.setLoadMore(false);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 after any returning activity, whatever requestCode or resultCode are, so
        // changes made on the detail screen show up.
        refresh();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a LeYaoBaseActivity, or this cast throws ClassCastException; the popups
        // and requests all use this reference.
        mainActivity = (LeYaoBaseActivity) context;
    }

    @Override
    protected void onFragmentLoadMore() {
        // Any page other than 1 goes to loadMoreView in updateView, so the rows are appended
        // rather than replaced.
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
        mAdapter = new DBQBticketRecyclerAdapter(getActivity());
        // The adapter is registered with the base class and with the RecyclerView, and gets this
        // fragment as its click listener before the first load can deliver rows.
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new MGridLayoutManager(getActivity(), GRID_COLUMN, mAdapter));
        // The first load fires 600 ms later, after the rest of this method (including initHandler)
        // has finished.
        autoRefresh();
        this.setLoadMore(false);
        initHandler();
        setTip("暂无数据。。。");
    }

    private void autoRefresh() {
        // 界面初始化时自动刷新数据
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the inherited state field to 2 while the automatic refresh runs; showError
                // sets it back to 0.
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                //关闭加载更多
                getSwipeRefreshWidget().setLoadMore(false);
                // Page 1 makes the result go through refreshView, replacing any rows.
                loadData(1, 100);
            }
        }, 600);
    }

    @Override
    public void showError(boolean isRefresh) {

        // A failed refresh stops the spinner and shows its message under the tab layout, while a
        // failed load-more shows a bottom message and removes the list footer; both messages are
        // skipped if no activity was attached.
        currentState = 0;
        if (isRefresh) {
            getSwipeRefreshWidget().finishRefresh();
            if (mainActivity != null)
                mainActivity.showMsgBelowTabLayout(getString(R.string.msg_error_refresh));
        } else {
            if (mainActivity != null)
                mainActivity.showMsgInBottom(R.string.msg_error_load);
            mAdapter.setHasFooter(false);
        }
    }

    @Override
    public void refreshView(final List<GetPersonelWinListResp.DataBean.ResultsBean> entities) {
        showRefreshData(entities);
    }

    @Override
    public void loadMoreView(List<GetPersonelWinListResp.DataBean.ResultsBean> entities) {
        showMoreData(entities);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Requires a loaded response in all, and the result bean must be Serializable or the cast
        // throws; e.g. tapping row 2 passes results.get(2) under the key "Bean".
        bundle.putSerializable("Bean", (Serializable) all.getData().getResults().get(position));
        IntentUtil.startActivity(mainActivity, ContainerPieceTicketsActivity.class, bundle);
    }

    private void updateView(final List<GetPersonelWinListResp.DataBean.ResultsBean> entities, int delay, final int page) {
        // The Handler binds to the looper of the thread that runs the network callback; even with
        // delay 0 the update is posted and runs after the callback returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, pageNow 1 replaces the list through refreshView, while pageNow 3
                // appends through loadMoreView.
                if (page == 1) {
                    refreshView(entities);
                } else {
                    loadMoreView(entities);
                }
            }
        }, delay);
    }

    /**
     * Parses a JSON array of DataBean objects; the TypeToken keeps the LinkedList element type
     * that erasure would otherwise lose.
     */
    private LinkedList<GetPersonelWinListResp.DataBean> parseVideoInfoResp(String result) {
        Type listType = new TypeToken<LinkedList<GetPersonelWinListResp.DataBean>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GetPersonelWinListResp.DataBean> videoList = gson.fromJson(result, listType);
        return videoList;
    }

    /**
     * 请求中奖券列表，pageNow 为 1 时刷新，否则加载更多
     *
     * @param pageNow
     * @param pageSize
     */
    private void loadData(final int pageNow, int pageSize) {

        // The request always sends 1, 1, 100 and "piece"; pageNow only decides, in updateView,
        // whether the result replaces or extends the list, and pageSize is not sent.
        MapRequestApi.getInstance().mapPrizeList(mainActivity, BaseApplication.getRole().getUuid(),
                1, 1, 100, "piece", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        if (response != null) {
                            Type type = new TypeToken<GetPersonelWinListResp>() {
                            }.getType();
                            // Parsed through GsonUtil's shared instance; the whole response
                            // replaces the previous one.
                            all = GsonUtil.getInstance().fromJson(response.toString(), type);
                            int delay = 0;
                            updateView(all.getData().getResults(), delay, pageNow);
                        } else {
                            ToastUtil.showToast(getContext(), "网络未连接");
                        }

                    }
                });
    }

    /**
     * 上拉加载更多
     * 根据页码请求数据
     *
     * @param page
     */
    public void loadMore(int page) {
        loadData(page, 100);
    }

    /**
     * 下拉刷新
     * 请求第一页数据
     */
    public void refresh() {
        loadData(1, 100);
    }

    /**
     * Dismisses any open popup so only one shows, inflates the ticket layout, wires its confirm
     * button to showDialog, dims the activity window, then starts the image download; the text is
     * filled later when MSG_THREE arrives.
     */
    private void popUpWindow(GetPersonelWinListResp.DataBean.ResultsBean win) {
        wininfo = win;
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
        LayoutInflater winflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = winflater.inflate(R.layout.write_off_ticket_popupwindow, null);
        Button priceLayout = view.findViewById(R.id.confom_write_off);
        priceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        // A transparent background is set so that, together with setOutsideTouchable, touches
        // outside close the popup.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        popupwindow.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        // Dims the whole activity to 80% opacity while the popup is shown; the dismiss listener
        // restores it to 1, so every exit path undims.
        lp.alpha = 0.80f;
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
        // The RecyclerView is used as the anchor for its window token; the popup is centred
        // vertically.
        popupwindow.showAtLocation(mRecyclerView, Gravity.CENTER_VERTICAL, 0, 0);
        pwWinTime = view.findViewById(R.id.pw_win_time);
        pwStartEndTime = view.findViewById(R.id.pw_start_end_time);
        pwPrizeName = view.findViewById(R.id.pw_prize_num);
        pwTelNo = view.findViewById(R.id.pw_tel_no);
        pwUserName = view.findViewById(R.id.pw_user_name);
        pwStoreName = view.findViewById(R.id.pw_store_name);
        prize_view = view.findViewById(R.id.pw_prize_view);
        // The worker starts only after all seven views are looked up, because the MSG_THREE it
        // sends writes to every one of them.
        new Thread(networkTask).start();
    }

    Runnable networkTask = new Runnable() {
        /**
         * 下载图片
         */
        @Override
        public void run() {
            // 在这里执行长时间操作，例如下载图片
            setPrizeView();
        }
    };

    /**
     * Runs on the worker thread; if the download throws IOException, prizeMap stays null and the
     * message is still sent, so the text is filled and the image view gets a null bitmap.
     */
    private void setPrizeView() {
        prizeMap = null;
        try {
            prizeMap = getBitmap(wininfo.getStoreImgUrl());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = MSG_THREE;
        mhandler.sendMessage(msg);
    }

    /**
     * Sends a GET with a 5-second connect timeout and decodes the body only on HTTP 200; any other
     * status returns null, as does a body that BitmapFactory cannot decode.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        Bitmap bitmap = null;
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Same popup setup as popUpWindow but with the star layout, only the three shared text views,
     * and no download; MSG_FOUR is sent at once and fills those views when the handler processes
     * it.
     */
    private void popUpWindowStar(GetPersonelWinListResp.DataBean.ResultsBean win) {
        wininfo = win;
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
        LayoutInflater winflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = winflater.inflate(R.layout.write_off_ticket_popupwindow_star, null);
        Button priceLayout = view.findViewById(R.id.confom_write_off);
        priceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0);
        popupwindow.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        lp.alpha = 0.80f;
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
        pwWinTime = view.findViewById(R.id.pw_win_time);
        pwStartEndTime = view.findViewById(R.id.pw_start_end_time);
        pwPrizeName = view.findViewById(R.id.pw_prize_num);
        Message msg = new Message();
        msg.what = MSG_FOUR;
        mhandler.sendMessage(msg);
    }

    /**
     * 弹出核销确认对话框
     */
    private void showDialog() {
        // The dialog is shown before its window content is replaced, so the custom layout replaces
        // the default content that AlertDialog installs when shown.
        final AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面,public_write_off_dialog.xml文件中定义view内容
        window.setContentView(R.layout.public_write_off_dialog);
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView cancle = (TextView) window
                .findViewById(R.id.public_write_off_cancle);
        TextView submit = (TextView) window
                .findViewById(R.id.public_write_off_confim);
        // 取消按钮关闭对话框
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Confirming closes both the dialog and the ticket popup, then sends the write-off
                // for the ticket held in wininfo.
                dialog.dismiss();
                popupwindow.dismiss();
                // 进行核销用户信息
                writeOffTicket();

            }
        });

    }

    private void writeOffTicket() {
        // Sends the user's uuid plus the ticket's special flag, prize id and win-result id taken
        // from wininfo, so wininfo must still hold the ticket the user confirmed.
        MapRequestApi.getInstance().mapWriteOffTicket(mainActivity, BaseApplication.getRole().getUuid(),
                wininfo.getSpecial(), wininfo.getPrizeId(), wininfo.getWinResultId(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        if (response != null) {
                            // Success means the response's data field reads "true". Anything
                            // else shows the not-written-off toast.
                            if ("true".equals(response.optString("data"))) {
                                // On success the list is redrawn through MSG_TWO; the rows
                                // themselves are not reloaded here.
                                Message msg = new Message();
                                msg.arg1 = R.string.write_off_success;
                                msg.what = MSG_TWO;
                                mhandler.sendMessage(msg);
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

    private void initHandler() {
        // The Handler binds to the looper of the thread calling initHandler, so the popup views it
        // updates are touched on that thread rather than the download worker.
        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_ONE:
                        break;
                    case MSG_TWO:
                        mAdapter.notifyDataSetChanged();
                        break;
                    // Assumes popUpWindow has looked up all seven views; the store image is
                    // whatever setPrizeView left in prizeMap.
                    case MSG_THREE:
                        pwWinTime.setText("中奖日期：" + wininfo.getWinTime());
                        pwStartEndTime.setText("兑奖日期：" + wininfo.getAwardingStartTime() + "～"
                                + wininfo.getAwardingEndTime());
                        pwPrizeName.setText("奖品：" + wininfo.getPrizeName());
                        pwStoreName.setText(wininfo.getStoreName());
                        prize_view.setImageBitmap(prizeMap);
                        // Phone and nickname come from the logged-in role, not from the ticket.
                        pwTelNo.setText("手机：" + BaseApplication.getRole().getTelephone());
                        pwUserName.setText("用户：" + BaseApplication.getRole().getNickname());
                        break;
                    // Only the three views popUpWindowStar looks up are written here.
                    case MSG_FOUR:
                        pwWinTime.setText("中奖日期：" + wininfo.getWinTime());
                        pwStartEndTime.setText("兑奖日期：" + wininfo.getAwardingStartTime() + "～"
                                + wininfo.getAwardingEndTime());
                        pwPrizeName.setText("奖品：" + wininfo.getPrizeName());
                        break;
                    default:
                        break;
                }
            }

        };
    }
}

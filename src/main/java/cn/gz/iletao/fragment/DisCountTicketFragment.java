/*
 * Shows the signed-in user's won prizes as a one-column pull-to-refresh list and lets the user
 * write them off. loadData asks MapRequestApi.mapPrizeList for the list and passes the results
 * through updateView to showRefreshData or showMoreData. Tapping an item branches on its prize
 * type into a detail popup, a star popup or ContainerPieceTicketsActivity. The popups share the
 * wininfo field and the pw* view fields, which a UI-thread Handler fills after popUpWindow's
 * background image fetch, or at once for the star popup. Confirming in a popup opens a dialog
 * whose submit calls mapWriteOffTicket and, on success, reloads the list.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.ContainerInvalidTicketsActivity;
import cn.gz.iletao.activity.ContainerPieceTicketsActivity;
import cn.gz.iletao.adapter.DiscountTicketAdapter;
import cn.gz.iletao.api.map.MapRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.http.ToastUtil;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.gz.iletao.net.entity.response.GetWriteOffTicketsResp;
import cn.gz.iletao.recyclerview.MGridLayoutManager;
import cn.gz.iletao.utils.GsonUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.utils.TimeUtil;
import cn.gz.iletao.view.TicketsView;

import com.bumptech.glide.Glide;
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
 * 代金券
 */
public class DisCountTicketFragment extends RefreshAndLoadFragment implements TicketsView, DiscountTicketAdapter.OnItemClickListener {

    /**
     * Written to the inherited currentState when a load fails, undoing the 2 that autoRefresh sets
     * before loading.
     */
    static final int ACTION_NONE = 0;

    /**
     * One column, so MGridLayoutManager lays the tickets out as a single list.
     */
    private static final int GRID_COLUMN = 1;

    private RecyclerView mRecyclerView;
    private DiscountTicketAdapter mAdapter;
    private LeYaoBaseActivity mainActivity;
    private PopupWindow popupwindow;
    private View view;
    /**
     * UI-thread Handler made in initHandler; the popup code sends MSG_* codes to it so the popup
     * views are filled only on the main thread.
     */
    private Handler mhandler;
    /**
     * Message codes for mhandler: MSG_ONE does nothing, MSG_TWO refreshes the adapter, MSG_THREE
     * fills the normal popup and MSG_FOUR fills the star popup.
     */
    private static final int MSG_ONE = 1;
    private static final int MSG_TWO = 2;
    private static final int MSG_THREE = 3;
    private static final int MSG_FOUR = 4;
    private TextView pwWinTime; //中奖日期
    private TextView pwStartEndTime;//兑奖日期
    private TextView pwPrizeName; //奖品
    private TextView pwStoreName;//奖品来自哪儿家店铺
    private ImageView prize_view; //奖品图标
    private TextView pwTelNo; //电话号码 -----无 用用户的
    private TextView pwUserName;//用户
    /**
     * Prize whose popup was opened last; both popup methods set it, and the handler and
     * writeOffTicket read it, so a new tap replaces the ticket that a later confirm writes off.
     */
    private GetPersonelWinListResp.DataBean.ResultsBean wininfo;
    /**
     * Bitmap fetched from the store image URL by setPrizeView; it is reset to null at each fetch
     * and stays null when the download throws or gets a status other than 200.
     */
    private Bitmap prizeMap;
    /**
     * Started on a new thread by popUpWindow, because setPrizeView downloads over HTTP and Android
     * rejects network access on the main thread.
     */
    Runnable networkTask = new Runnable() {

        @Override

        public void run() {
            // 在这里进行 http request.网络请求相关操作
            setPrizeView();

        }

    };

    /**
     * Builds the fragment with an empty argument bundle and load-more turned off.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        DisCountTicketFragment fragment = new DisCountTicketFragment();
        fragment.setArguments(bundle);
        fragment.setLoadMore(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a LeYaoBaseActivity; showError, the popups
        // and the requests all rely on this reference.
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

        mAdapter = new DiscountTicketAdapter(getActivity());
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHasMoreData(true);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new MGridLayoutManager(getActivity(), GRID_COLUMN, mAdapter));

        autoRefresh();
        setLoadMore(false);
        initHandler();
        setTip("暂无数据。。。");
    }


    // 自动刷新
    private void autoRefresh() {
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                //设置关闭上拉加载
                getSwipeRefreshWidget().setLoadMore(false);
                loadData(1, 100);
            }
        }, 600);
    }


    @Override
    public void showError(boolean isRefresh) {
        currentState = ACTION_NONE;
        if (isRefresh) {
            // 关闭下拉载入
            getSwipeRefreshWidget().finishRefresh();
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
        //展示刷新的数据
        showRefreshData(entities);

    }

    @Override
    public void loadMoreView(List<GetPersonelWinListResp.DataBean.ResultsBean> entities) {

        showMoreData(entities);
    }


    @Override
    public void onItemClick(GetPersonelWinListResp.DataBean.ResultsBean entity) {
        if (entity.getPrizeType().equals("normal")) {
            popUpWindow(entity);
        } else if (entity.getPrizeType().equals("panorama")) {
            popUpWindowStar(entity);
        } else if (entity.getPrizeType().equals("piece")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Bean", entity);
            IntentUtil.startActivity(mainActivity,
                    ContainerPieceTicketsActivity.class, bundle);
        } else if (entity.getPrizeType().equals("live")) {

        }
    }

    @Override
    public void onBottonClick() {
        startActivity(new Intent(mainActivity, ContainerInvalidTicketsActivity.class));
    }


    // 更新视图
    private void updateView(final List<GetPersonelWinListResp.DataBean.ResultsBean> entities, final int delay,
                            final int page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 1)
                    refreshView(entities);
                else
                    loadMoreView(entities);
            }
        }, delay);

    }

    // 解析信息类
    private LinkedList<GetPersonelWinListResp.DataBean> parseVideoInfoResp(String result) {
        Type listType = new TypeToken<LinkedList<GetPersonelWinListResp.DataBean>>() {
        }.getType();
        Gson gson = new Gson();
        LinkedList<GetPersonelWinListResp.DataBean> videoList = gson.fromJson(result, listType);
        return videoList;
    }

    // 加载数据
    private void loadData(final int pageNow, int pageSize) {

        MapRequestApi.getInstance().mapPrizeList(mainActivity, BaseApplication.getRole().getUuid(),
                1, 1, 100, "normal", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                        GetPersonelWinListResp bean;
                        if (response != null) {

                            // Converts the JSON response to GetPersonelWinListResp through
                            // GsonUtil and forwards its results list with no delay.
                            Type type = new TypeToken<GetPersonelWinListResp>() {
                            }.getType();
                            bean = (GetPersonelWinListResp) GsonUtil.getInstance().fromJson(
                                    response.toString(), type);
                            int delay = 0;
                            updateView(bean.getData().getResults(), delay, pageNow);

                        } else {
                            // A null response is toasted and reported through showError, so a
                            // pull-to-refresh spinner is stopped.
                            ToastUtil.showToast(getContext(), "网络未连接");
                            showError(pageNow == 1);
                        }
                    }
                });
    }


    /**
     * Called from onFragmentLoadMore with getCurrentPage(); any page above 1 makes the results
     * append.
     */
    public void loadMore(int page) {
        //加载更多
        loadData(page, 100);
    }


    /**
     * Reloads page 1; used by pull-to-refresh and after a successful write-off.
     */
    public void refresh() {
        //刷新
        loadData(1, 100);
    }


    //普通  跟星星 普通用户的界面不一样!
    //普通商品核销
    @SuppressWarnings("deprecation")
    private void popUpWindow(GetPersonelWinListResp.DataBean.ResultsBean win) {
        wininfo = win;
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.write_off_ticket_popupwindow, null);
        Button confirm = (Button) view.findViewById(R.id.confom_write_off);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        popupwindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input; with outside touches enabled and a background
        // drawable set, a tap outside closes it.
        popupwindow.setFocusable(true);

        popupwindow.setOutsideTouchable(true);
        // 设置点击窗口外边窗口消失
        ColorDrawable colorDrawable = new ColorDrawable(0x0000);
        popupwindow.setBackgroundDrawable(colorDrawable);
        // 设置popWindow的显示和消失动画
        WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        mainActivity.getWindow().setAttributes(lp);
        popupwindow.setAnimationStyle(R.style.Animation_style);
        // Restores full opacity whenever the popup closes, including the dismiss in showDialog's
        // submit and the dismiss when another popup replaces this one.
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = mainActivity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        // The RecyclerView serves only as the window anchor; the popup sits vertically centred
        // with no offset.
        popupwindow.showAtLocation(mRecyclerView, Gravity.CENTER_VERTICAL, 0, 0);
        // 初始化popwindow控件
        pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
        pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
        pwPrizeName = (TextView) view.findViewById(R.id.pw_prize_num);
        pwTelNo = (TextView) view.findViewById(R.id.pw_tel_no);
        pwUserName = (TextView) view.findViewById(R.id.pw_user_name);
        pwStoreName = (TextView) view.findViewById(R.id.pw_store_name);
        prize_view = (ImageView) view.findViewById(R.id.pw_prize_view);
        //时间判断 显示不同的界面(无跳转事件)
        if (!TimeUtil.isBeginConversion(win.getAwardingStartTime())) {
            confirm.setText("未到兑奖时间");
            confirm.setBackgroundColor(Color.parseColor("#61000000"));
            confirm.setEnabled(false);
        }

        // Starts the image download, which reads the wininfo set at the top of this method.
        new Thread(networkTask).start();

    }

    /**
     * Runs on the worker thread. It downloads the store image into prizeMap and prints any
     * IOException, then sends MSG_THREE either way, so the popup text is filled even when the
     * download fails.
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
     * 根据网址得到bitmap对象
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        }
        return null;
    }

    //全景星星商品详情界面

    @SuppressWarnings("deprecation")
    private void popUpWindowStar(GetPersonelWinListResp.DataBean.ResultsBean win) {
        wininfo = win;
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.write_off_ticket_popupwindow_star, null);
        Button priceLayout = (Button) view.findViewById(R.id.confom_write_off);
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();

            }
        });
        popupwindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);

        popupwindow.setOutsideTouchable(true);
        // 设置点击窗口外边窗口消失
        ColorDrawable colorDrawable = new ColorDrawable(0x0000);
        popupwindow.setBackgroundDrawable(colorDrawable);
        // 设置popWindow的显示和消失动画
        WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        mainActivity.getWindow().setAttributes(lp);
        popupwindow.setAnimationStyle(R.style.Animation_style);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = mainActivity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        popupwindow.showAtLocation(mRecyclerView, Gravity.CENTER_VERTICAL, 0, 0);
        pwWinTime = (TextView) view.findViewById(R.id.pw_win_time);
        pwStartEndTime = (TextView) view.findViewById(R.id.pw_start_end_time);
        pwPrizeName = (TextView) view.findViewById(R.id.pw_prize_num);
        // 星星界面只有日期和奖品三项
        Message msg = new Message();
        msg.what = MSG_FOUR;
        mhandler.sendMessage(msg);
    }

    //中奖核销
    private void showDialog() {
        // 普通界面的核销
        final AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.public_write_off_dialog);
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView cancle = (TextView) window.findViewById(R.id.public_write_off_cancle);
        TextView submit = (TextView) window.findViewById(R.id.public_write_off_confim);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        // Closes the dialog and the popup, whose dismiss listener restores the window alpha, then
        // sends the write-off request for wininfo.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.dismiss(); //核销界面 dismiss
                popupwindow.dismiss();
                writeOffTicket(); //请求
            }
        });
    }

    /**
     * Sends wininfo's getSpecial value, prize id and win-result id. A true data field reloads the
     * list and toasts success; false or a null response only toasts.
     */
    private void writeOffTicket() {


        MapRequestApi.getInstance().mapWriteOffTicket(mainActivity, BaseApplication.getRole().getUuid(),
                wininfo.getSpecial(), wininfo.getPrizeId(), wininfo.getWinResultId(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {


                        if (response != null) {
                            Type type = new TypeToken<GetWriteOffTicketsResp>() {
                            }.getType();
                            Gson gson = new Gson();
                            GetWriteOffTicketsResp bean = gson.fromJson(response.toString(), type);

                            if (bean.isData()) {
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

    //更新控件
    private void initHandler() {
        // Created on the thread running onFragmentCreate, so handleMessage runs there and may
        // touch views that the worker thread cannot.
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
                    case MSG_THREE:
                        // Skips filling when the fragment has no context, since Glide needs one
                        // and the worker may finish after the fragment detaches.
                        if (getContext() == null) {
                            break;
                        }
                        pwWinTime.setText("中奖日期：" + wininfo.getWinTime());
                        pwStartEndTime.setText("兑奖日期：" + wininfo.getAwardingStartTime()
                                + "～" + wininfo.getAwardingEndTime());
                        pwPrizeName.setText("奖品：" + wininfo.getPrizeName());
                        pwStoreName.setText(wininfo.getStoreName());
                        Glide.with(getContext().getApplicationContext())
                                .load(wininfo.getImgUrl())
                                .into(prize_view);
                        // A missing telephone number shows as an empty value instead of the text
                        // null.
                        pwTelNo.setText("手机：" + (BaseApplication.getRole().getTelephone() == null ? "" : BaseApplication.getRole().getTelephone()));
                        pwUserName.setText("用户：" + BaseApplication.getRole().getNickname());
                        break;
                    // The star popup lacks the store, image, phone and user views, so only the
                    // three shared fields are set.
                    case MSG_FOUR:
                        pwWinTime.setText("中奖日期：" + wininfo.getWinTime());
                        pwStartEndTime.setText("兑奖日期：" + wininfo.getAwardingStartTime()
                                + "～" + wininfo.getAwardingEndTime());
                        pwPrizeName.setText("奖品：" + wininfo.getPrizeName());
                    default:
                        break;
                }
            }
        };
    }

}

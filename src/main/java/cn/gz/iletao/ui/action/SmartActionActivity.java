/*
 * Lists activities as image-and-heading rows in a pull-to-refresh list. onCreate binds the views
 * and calls initView. initView sets the title and refresh listener, builds the progress dialog,
 * then fires the list request. The callback parses the answer into smartLifeListBean and, on
 * success with data, attaches a CommonAdapter over that list. Tapping a row opens
 * PhotoViewActivity with the whole parsed answer and the tapped position. Pull-down and load-more
 * give no new data; they only end the indicator after a delay.
 */
package cn.gz.iletao.ui.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseActivity;
import cn.gz.iletao.bean.action.SmartActionListBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.utils.DialogUtil;
import cn.gz.iletao.utils.GsonUtil;
import cn.gz.iletao.utils.IntentUtil;
import cn.gz.iletao.widget.pulltorefresh.PullToRefreshLayout;
import cn.gz.iletao.widget.pulltorefresh.extras.PullableListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.adapter.abslistview.CommonAdapter;

import org.json.JSONObject;

public class SmartActionActivity extends BaseActivity {
    @Bind(R.id.content_view)
    PullableListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.public_title)
    TextView publicTitle;

    private ProgressDialog progressDialog;
    /**
     * Overwritten with the row item on every convert call, so it holds whichever row was bound
     * last.
     */
    private SmartActionListBean.DataBean dataBean;

    /**
     * Set on every code-1 answer, even one whose isSuccess is false. It stays null until the first
     * such answer.
     */
    private SmartActionListBean smartLifeListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_life);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        publicTitle.setText("智趣活动");
        refreshView.setOnRefreshListener(onRefreshListener);
        // The dialog must exist before initData, which shows it at once.
        progressDialog = DialogUtil.getProgressDialog(mContext, getString(R.string.loading));
        initData();
        // Rows exist only after setAdapter, so smartLifeListBean is non-null by the time a click
        // arrives.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("fPosition", position);
                // The whole parsed answer is passed, not one item, so the next screen gets every
                // entry plus fPosition as the start index.
                bundle.putSerializable("data", smartLifeListBean);
                IntentUtil.startActivity(SmartActionActivity.this, PhotoViewActivity.class, bundle);
            }
        });
    }

    /**
     * The dialog is shown before the request and dismissed when the answer comes, whatever its
     * code.
     */
    private void initData() {
        progressDialog.show();
        ActionRequestApi.getInstance().getInterFunList(mContext, smartListCallBack);
    }

    /**
     * If the code is not 1, isSuccess is false or data is null, the dialog still closes but no
     * adapter is set and no message appears.
     */
    IApiCallBack smartListCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            progressDialog.dismiss();
            if (errorCode == 1) {
                smartLifeListBean = GsonUtil.getInstance().fromJson(response.toString(), SmartActionListBean.class);
                if (smartLifeListBean.isSuccess() && smartLifeListBean.getData() != null) {
                    setAdapter();
                }
            }
        }
    };

    private void setAdapter() {
        // The adapter holds the same list that smartLifeListBean.getData() returns, so positions
        // in convert match indexes into that list.
        CommonAdapter<SmartActionListBean.DataBean> adapter = new CommonAdapter<SmartActionListBean.DataBean>(mContext, R.layout.item_smart_life, smartLifeListBean.getData()) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, SmartActionListBean.DataBean item, int position) {
                ImageView pic = holder.getView(R.id.iv_smart_life_pic);
                TextView detail = holder.getView(R.id.tv_smart_life_detail);
                // The row is read by position from the bean's list, not from item, and also stored
                // in the shared dataBean field.
                dataBean = smartLifeListBean.getData().get(position);
                // DiskCacheStrategy.ALL caches both the downloaded and the resized image, so
                // scrolling back to a row does not fetch it again.
                Glide.with(mContext).load(dataBean.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(pic);
                detail.setText(dataBean.getHeading());
            }
        };
        listView.setAdapter(adapter);
    }

    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return smartLifeListBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return smartLifeListBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_smart_life, null);
                ViewHolder h = new ViewHolder();
                h.pic = (ImageView) convertView.findViewById(R.id.iv_smart_life_pic);
                h.detail = (TextView) convertView.findViewById(R.id.tv_smart_life_detail);
                convertView.setTag(h);
            }
            ViewHolder h = (ViewHolder) convertView.getTag();
            SmartActionListBean.DataBean dataBean = smartLifeListBean.getData().get(position);
            Glide.with((Context) mContext).load(dataBean.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(h.pic);
            h.detail.setText(dataBean.getHeading());
            return convertView;
        }
    };

    /**
     * Neither callback reloads data; each just ends its indicator after 3000 ms by passing 0 to
     * the finish call.
     */
    PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshLayout.refreshFinish(0);
                }
            }, 3000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }, 3000);
        }
    };

    /**
     * Only the back view is bound to this handler, so the switch only ever closes the activity.
     */
    @OnClick(R.id.title_bar_back)
    void click(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
        }
    }

    class ViewHolder {
        ImageView pic;
        TextView detail;
    }
}

/*
 * Shows, loads and posts the comments for the item held by the hosting SurfaceViewActivity.
 * Creating the view reads the activity's resultsBean and requests page 1 of 20. Each non-empty
 * reply is appended to one shared list, and a Handler message then creates or refreshes the
 * adapter. Stopping a scroll at the last row requests the next page. A sent comment goes to the
 * top of the list and onto the activity's danmaku view. Destroying the view resets the list, the
 * adapter and the page count.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.VideoCommentAdapter;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.BaseFragment;
import cn.gz.iletao.bean.action.AreaTvBean;
import cn.gz.iletao.bean.action.CommentListBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.ui.action.SurfaceViewActivity;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.opendanmaku.IDanmakuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 详情页面里面的评论
 */

public class CommentPageFragment extends BaseFragment {

    /**
     * Every caller of newInstance shares this one instance, along with its list and paging state.
     */
    private static CommentPageFragment fragment;

    @Bind(R.id.et_chat_message)
    EditText etChatMessage;

    @Bind(R.id.lv_comment)
    ListView lv_conment;

    /**
     * Taken from the activity only after a comment is sent successfully, so it is null until then.
     */
    public DanmakuView mDanmakuView;

    private SurfaceViewActivity activity;
    private AreaTvBean.DataBean.ResultsBean resultsBean;
    private CommentListBean commentListBean;
    private VideoCommentAdapter videoCommentAdapter;

    /**
     * Starts at 1. It is raised before each next-page request and reset in initView and
     * onDestroyView.
     */
    private  int pageNum = 1;
    /**
     * The adapter is built over this same list object, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<CommentListBean.DataBean.ResultsBean> listResultsBean = new ArrayList<>();

    /**
     * Raised once per request and lowered only on a reply with errorCode 1.
     */
    private int requestNum = 0;

    private static final int COMMENT_LIST_SUCCESS = 1000;

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment, so the
     * adapter work posted from the callback runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case COMMENT_LIST_SUCCESS:
                    // The reply can arrive after onDestroyView has unbound the views and left the
                    // list null; the message is then dropped.
                    if (lv_conment == null){
                        break;
                    }
                    // The first non-empty page creates the adapter. Later pages only refresh it,
                    // because they were appended to the same list.
                    if (videoCommentAdapter == null){
                        videoCommentAdapter = new VideoCommentAdapter(mActivity,listResultsBean);
                        lv_conment.setAdapter(videoCommentAdapter);
                    }else{
                        videoCommentAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    public static Fragment newInstance() {
        if (fragment == null){
            fragment = new CommentPageFragment();
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.framgnet_comment_page, container, false);
        // initView needs no bound view, only the activity, so it can start the first request
        // before binding.
        initView();
        ButterKnife.bind(this, v);
        // lv_conment is set only by the bind call above, so the listener must be attached after
        // it.
        lv_conment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    // This loads the next page once scrolling stops with the last row visible. The
                    // adapter is only created after a non-empty page arrives.
                    if (videoCommentAdapter != null && videoCommentAdapter.getCount()-1 == lv_conment.getLastVisiblePosition()){
                        getData(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the adapter, the list and the page lets the next onCreateView build a fresh
        // adapter from page 1, instead of appending page 1 again to the old rows.
        ButterKnife.unbind(this);
        videoCommentAdapter = null;
        listResultsBean.clear();
        pageNum = 1;
    }

    public void initView(){
        requestNum = 0;
        pageNum = 1;
        // The host must be a SurfaceViewActivity. Its resultsBean supplies the id whose comments
        // are listed and to which new comments are sent.
        activity = (SurfaceViewActivity) getActivity();
        resultsBean = activity.resultsBean;
        initData();
    }

    @Override
    public void initData() {
        getData(false);
    }

    /**
     * With isMore false, page 1 is requested and pageNum is left alone. With true, pageNum
     * advances first, e.g. from 1 to 2, and that page is requested. Each page asks for 20 items.
     */
    private void getData(boolean isMore) {
        if (isMore){
            // pageNum grows even when the reply is empty or fails, so each further scroll to the
            // bottom asks for the page after it.
            pageNum++;
            getCommentList(pageNum,20,resultsBean.getId());
        }else{
            getCommentList(1,20,resultsBean.getId());
        }
    }


    /**
     * 获取评论列表
     */
    private void getCommentList(int pageNo, int pageSize, String id) {
        requestNum++;
        ActionRequestApi.getInstance().getCommentList(mActivity, pageNo, pageSize, id, commentCallBack);
    }

    IApiCallBack commentCallBack = new IApiCallBack() {
        @Override
        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
            // Only errorCode 1 is handled. Any other code leaves the list and the counter
            // unchanged and shows nothing.
            if (errorCode == 1) {
                requestNum--;
                // Gson is created on the first successful reply and then reused.
                if (gson == null){
                    gson = new Gson();
                }
                commentListBean = gson.fromJson(response.toString(), CommentListBean.class);
                // An empty page adds nothing and shows only the no-more-data toast. For example,
                // with 45 comments, page 3 holds 5 rows and page 4 comes back empty.
                if (commentListBean.getData().getResults().size() !=0){
                    listResultsBean.addAll(commentListBean.getData().getResults());
                    mHandler.sendEmptyMessage(COMMENT_LIST_SUCCESS);
                }else
                    ToastUtil.showToast(mActivity,"没有更多数据了");

            }
        }
    };

    private Gson gson;

    @OnClick(R.id.bt_send_message)
    void click(View v){
        switch(v.getId()){
            case R.id.bt_send_message:
                // getText returns the field's live Editable, not a snapshot, so the callback below
                // reads whatever the field holds when the reply arrives.
                final Editable text = etChatMessage.getText();
                // Login is checked first, so a logged-out user sees the login toast even when the
                // field is empty.
                if (BaseApplication.getRole() == null){
                    ToastUtil.showToast(mActivity,"账号未登录");
                    break;
                }
                if (TextUtils.isEmpty(text)){
                    ToastUtil.showToast(mActivity,"内容不能为空");
                    break;
                }
                // The comment is sent with the user's uuid, the text and the id of the item being
                // viewed.
                ActionRequestApi.getInstance().sendComment(mActivity,BaseApplication.getRole().getUuid()
                ,text.toString(),
                        resultsBean.getId(),
                        new IApiCallBack() {
                            @Override
                            public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                                // Empty text is refused before sending and checked again here,
                                // after the server has replied. The "cannot be empty" toast comes
                                // afterwards.
                                if (!TextUtils.isEmpty(text)){
                                    if (errorCode == 1){
                                        String username = BaseApplication.getRole().getNickname();
                                        String avatar = BaseApplication.getRole().getAvatar();
                                        // The shown row is built locally from the current role's
                                        // nickname and avatar and the device clock, not from the
                                        // response.
                                        CommentListBean.DataBean.ResultsBean resultsBean = new CommentListBean.DataBean.ResultsBean();
                                        resultsBean.setMsg(text.toString());
                                        resultsBean.setNickName(username);
                                        resultsBean.setBuyerImgUrl(avatar);

                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //HH:mm:ss
                                        //获取当前时间
                                        Date date = new Date(System.currentTimeMillis());
                                        resultsBean.setMsgTime(dateFormat.format(date));
                                        // Index 0 puts the new comment above all the loaded pages.
                                        listResultsBean.add(0,resultsBean);
                                        // If no page has loaded yet, there is no adapter, so one
                                        // is created here over the same list.
                                        if (videoCommentAdapter == null){
                                            videoCommentAdapter = new VideoCommentAdapter(mActivity,listResultsBean);
                                            lv_conment.setAdapter(videoCommentAdapter);
                                        }else{
                                            videoCommentAdapter.notifyDataSetChanged();
                                        }
                                        Toast.makeText(mActivity,"评论发表成功", Toast.LENGTH_SHORT).show();
                                        // The danmaku view is fetched from the activity here, and
                                        // the text is added at its head using the view's current
                                        // width.
                                        mDanmakuView = activity.mDanmakuView;
                                        IDanmakuItem item = new DanmakuItem(mActivity, new SpannableString(text.toString()), mDanmakuView.getWidth(),0, R.color.my_item_color,0,1.0F);
                                        mDanmakuView.addItemToHead(item);
                                        // Clearing the field also empties the Editable captured
                                        // above, since they are the same object.
                                        etChatMessage.setText("");
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity,"内容不能为空");
                                }

                            }
                        }
                );
                break;
        }
    }
}

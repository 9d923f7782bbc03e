/*
 * Chat panel for a room. It repeatedly polls the server for messages, appends each message as a
 * nickname and text row, and sends the typed text. init reads roomNo from the hosting
 * VideoPlayerActivity and starts polling. Each poll runs on mHandler after REFRESH_TIME (1000 ms),
 * passes currentTime minus 100 to getChatMessage, and posts the parsed reply back as
 * GET_MESSAGE_SUCCEED. The handler adds the rows and schedules the next poll, so the loop
 * continues only after a reply with errorCode 1. onDestroyView empties the handler and sets it to
 * null, which ends the loop.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.R;
import cn.gz.iletao.api.action.ActionRequestApi;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.action.ChatMessageBean;
import cn.gz.iletao.bean.action.SendMessageBean;
import cn.gz.iletao.http.IApiCallBack;
import cn.gz.iletao.ui.action.VideoPlayerActivity;
import cn.gz.iletao.utils.TimeUtil;
import cn.gz.iletao.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能：聊天界面的fragment
 */
public class ChatPageFragment extends cn.gz.iletao.base.BaseFragment {
    @Bind(R.id.ll_chat_data)
    LinearLayout llChatData;
    @Bind(R.id.et_chat_message)
    EditText etChatMessage;
    @Bind(R.id.bt_send_message)
    Button btSendMessage;
    private String roomNo;
    private Gson gson;
    /**
     * The time sent with each poll. It starts at creation and moves to the current time only when
     * a poll returns at least one message, so an empty reply leaves it unchanged.
     */
    private long currentTime = TimeUtil.getCurrentTimeInmills();
    private static final long REFRESH_TIME = 1000;
    VideoPlayerActivity videoPlayerActivity;
    Handler mHandler;
    private static final int GET_MESSAGE_SUCCEED = 10000;
    private static final int SEND_MESSAGE_ERROR = 10086;
    private ChatMessageBean chatMessageBean;
    private List<ChatMessageBean.DataBean.MsgListBean> msgList;
    /**
     * Shared by the poll and send callbacks. Each one fills a fresh Message.obtain() before
     * sending, so this field only holds the latest message.
     */
    private Message message;
    private static final int TYPE = 0;
    private String chatMessage;

    private View viewMsg;
    private TextView msg;
    private TextView nickname;



    /**
     * A new fragment each time, with its own roomNo and currentTime state.
     */
    public static Fragment newInstance() {
        return new ChatPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chat_page, container, false);
        ButterKnife.bind(this, view);
        /**
         * handle的处理主线程的回调，来进行的UI变更
         */
        if (mHandler == null) {

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        case GET_MESSAGE_SUCCEED:
                            chatMessageBean = (ChatMessageBean) msg.obj;
                            // Rows are added only for a non-empty list, but the next poll is
                            // scheduled either way.
                            if (chatMessageBean.getData().getMsgList()!=null&&chatMessageBean.getData().getMsgList().size()>0){
                                addMessageUI(chatMessageBean);
                            }
                            refreshChatMessage();
                            break;
                        case SEND_MESSAGE_ERROR:
                            String s = (String) msg.obj;
                            ToastUtil.showToast(getActivity(),s);
                            break;
                    }

                }
            };

        }
        init();
        return view;
    }

    /**
     * Inflates one view_msg row per entry and appends the rows to llChatData in list order.
     * Earlier rows stay, so the panel grows with each non-empty poll.
     */
    private void addMessageUI(ChatMessageBean chatMessageBean) {


        msgList = chatMessageBean.getData().getMsgList();

        for (ChatMessageBean.DataBean.MsgListBean dataBean : msgList) {
            viewMsg = View.inflate(getContext(), R.layout.view_msg, null);
            nickname = (TextView) viewMsg.findViewById(R.id.tv_user_nickname);
            msg = (TextView) viewMsg.findViewById(R.id.tv_msg);

            nickname.setText(dataBean.getNickName());
            msg.setText(dataBean.getMsg());

            llChatData.addView(viewMsg);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mHandler.removeMessages(GET_MESSAGE_SUCCEED);
        mHandler.removeMessages(SEND_MESSAGE_ERROR);
        // 同时移除尚未执行的轮询任务
        mHandler.removeCallbacksAndMessages(null);
        // Poll and send callbacks that are already in flight test this field, which keeps them
        // from touching the unbound views.
        mHandler = null;
    }

    private void init() {
        // The host must be a VideoPlayerActivity; any other activity makes this cast throw
        // ClassCastException.
        videoPlayerActivity = (VideoPlayerActivity) getActivity();
        // roomNo is read once. If it is empty, the first poll skips its request, and because the
        // handler reschedules only after a reply, polling ends there.
        roomNo = videoPlayerActivity.roomNo;
        gson = new Gson();
        //进入界面 就去获取服务器接口，获取聊天数据
        refreshChatMessage();
    }

    private void refreshChatMessage() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(roomNo)) {
                    /**
                     * 调用获取聊天数据接口
                     *
                     * 查询数据不为空时，currentTime会更新时间
                     */
                    ActionRequestApi.getInstance().getChatMessage(getContext(), currentTime-100, roomNo, new IApiCallBack() {
                        @Override
                        public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                            // Any errorCode other than 1 posts nothing, so no further poll is
                            // scheduled.
                            if (errorCode == 1 && mHandler != null) {
                                chatMessageBean = gson.fromJson(response.toString(), ChatMessageBean.class);
                                if (chatMessageBean.getData().getMsgList()!=null&&chatMessageBean.getData().getMsgList().size()>0){
                                    currentTime = TimeUtil.getCurrentTimeInmills();
                                }
                                message = Message.obtain();
                                message.obj = chatMessageBean;
                                message.what = GET_MESSAGE_SUCCEED;
                                mHandler.sendMessage(message);

                            }
                        }
                    });
                }
            }
        }, REFRESH_TIME);
    }

    @OnClick({R.id.bt_send_message})
    void clickListener(View view) {
        switch (view.getId()) {
            case R.id.bt_send_message:
                sendMessage();
                break;
        }
    }

    private void sendMessage() {

        // Blank or whitespace-only text is refused before the login check; for example, "  " trims
        // to empty.
        if (TextUtils.isEmpty(etChatMessage.getText().toString().trim())) {
            ToastUtil.showToast(getContext(), "内容不能为空!");
        } else if (BaseApplication.getRole() == null) {
            ToastUtil.showToast(getContext(), getString(R.string.send_message_not_login_error));
        } else {
            // The trimmed text is what gets sent. The input is cleared only after the server
            // reports success, so after a failed send the text stays in the box.
            chatMessage = etChatMessage.getText().toString().trim();
            //调用发送聊天消息接口
            ActionRequestApi.getInstance().sendChatMessage(getContext(), BaseApplication.getRole().getUuid(), TYPE, roomNo, chatMessage, new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, String cmd, JSONObject response, int errorCode) {
                    if (errorCode == 1) {
                        Gson gson = new Gson();
                        SendMessageBean sendMessageBean = gson.fromJson(response.toString(), SendMessageBean.class);

                        if (sendMessageBean.isSuccess()) {
                            // etChatMessage is null after unbind, so this check avoids touching a
                            // destroyed view.
                            if (etChatMessage != null) {
                                etChatMessage.setText("");
                            }
                        } else {
                            // On failure the server's msg text goes to handleMessage as
                            // SEND_MESSAGE_ERROR and is shown as a toast.
                            message = Message.obtain();
                            message.what = SEND_MESSAGE_ERROR;
                            message.obj = sendMessageBean.getMsg();
                            // Like the poll callback, a reply after onDestroyView is dropped.
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            });

        }
    }
}

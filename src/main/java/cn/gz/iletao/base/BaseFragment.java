package cn.gz.iletao.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.gz.iletao.interf.IBaseFragment;
import cn.gz.iletao.manager.RequestManager;
import cn.gz.iletao.utils.ToastUtil;

import com.android.volley.Request;

/**
 * Base of the i乐淘 fragments. It keeps the host as {@link #mActivity} and {@link #mContext}
 * from onAttach, sends Volley requests tagged with this fragment (cancelled in onDestroy), and
 * is a click listener for its views.
 * {@link #initView(View)}, {@link #initData()} and {@link #onClick(View)} are hooks that do
 * nothing here; a subclass overrides the ones it needs and calls them from its own onCreateView.
 */
public class BaseFragment extends Fragment implements IBaseFragment, View.OnClickListener {

    /** The host activity, set in onAttach. */
    protected Activity mActivity;
    /** The host as a Context, set in onAttach. */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext can be a non-Activity host; mActivity is only the host cast when it is an
        // Activity.
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            // A non-Activity host; getActivity may be null here.
            mActivity = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Drops every request queued through executeRequest, so no response is handled after
        // destruction.
        RequestManager.cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Short toast on the host; nothing when the fragment is not attached.
     */
    public void showToast(String msg) {
        // Nothing is shown when both are null.
        Context context = mActivity != null ? mActivity : getActivity();
        if (context != null) {
            ToastUtil.showToast(context, msg);
        }
    }

    /**
     * Queues the request, tagged with this fragment.
     */
    public void executeRequest(Request<?> request) {
        // The fragment is the tag that onDestroy cancels by.
        RequestManager.addRequest(request, this);
    }
}

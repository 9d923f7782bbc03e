/*
 * Loads the current role's claimable wins and shows them in a plain ListView. onAttach keeps the
 * host activity, onCreateView builds the ListView with it, and onActivityCreated sets up the list
 * and adapter and then starts loadDateByUrl. That method builds the query URL, fetches it on a
 * background thread with OkHttp, decodes the JSON in two steps (the outer response, then its
 * result string as a list of Win) and posts back to the UI thread to bind the list with layout
 * type 1. Any exception is only printed, so the list then stays without an adapter.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.activity.ContainerActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.fragment.BaseFragment;
import cn.gz.iletao.net.Win;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WinningRecordFragmentHz extends BaseFragment {

    /**
     * Set in onAttach and used by onCreateView as the ListView's context, so attach must come
     * first; the cast means the host has to be a ContainerActivity.
     */
    ContainerActivity mActivity;
    ListView mListView;
    WinningRecordAdapterHz mAdapter;
    ArrayList<Win> mWinList;
    /**
     * Ends with "?" so the query string from initGameMyWinBean can be appended straight on.
     */
    public static final String METHOD_PERSONEL_GETWINLIST_NEW = BuildConfig.SERVER + "/api/ble/GameMyWinList?";
    private final OkHttpClient client = new OkHttpClient();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(mActivity);
        return mListView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = (ContainerActivity)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // The adapter is created before loading starts because the UI-thread callback in
        // loadDateByUrl uses it.
        mAdapter = new WinningRecordAdapterHz(mActivity);
        loadDateByUrl();
    }

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new WinningRecordFragmentHz();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadDateByUrl(){
        // A plain thread is used because toConnect calls the blocking execute(), which must stay
        // off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String result = toConnect(METHOD_PERSONEL_GETWINLIST_NEW+initGameMyWinBean());
                    Gson gson = new Gson();
                    GetPersonelWinListResp bar = gson.fromJson(result,GetPersonelWinListResp.class);
                    // The response's result field carries the list as its own JSON string, decoded
                    // separately by parseWinList; a null response or result ends in the catch
                    // below.
                    mWinList = parseWinList(bar.getResult());
                    // Views may only be touched on the UI thread, so setting data and attaching
                    // the adapter is posted back; type 1 chooses the discount-ticket row layout.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setData(mWinList, 1);
                            mListView.setAdapter(mAdapter);
                        }
                    });
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Runs a synchronous GET, prints every response header to standard output and returns the
     * whole body as a string regardless of the status code.
     */
    private String toConnect(String url) throws Exception{
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }
        return response.body().string();
    }

    private ArrayList<Win> parseWinList(String result) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<Win> type that Gson needs
        // to build Win elements; a plain class literal would lose the element type.
        Type listType = new TypeToken<ArrayList<Win>>() {
        }.getType();

        Gson gson = new Gson();

        ArrayList<Win> winList = gson.fromJson(result, listType);

        return winList;
    }

    private String initGameMyWinBean() {

        // Fixed paging: the first page, four records, and _canSettle=1. For a user id of 42 the
        // result is "_usrid=42&pageNow=1&pageSize=4&_canSettle=1"; values are concatenated without
        // URL encoding.
        String urlParameter = "_usrid=" + BaseApplication.getRole().getUserId() + "&pageNow=1&pageSize=4&_canSettle=1";

        return urlParameter;
    }

}

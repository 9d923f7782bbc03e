/*
 * Shows the current user's profile. onCreateView inflates the layout and binds the view fields,
 * and onViewCreated adds overscroll to the scroll view and posts a user-info request. The response
 * callback then fills in the nickname, gender, coin balance and avatar. The views are usable only
 * between ButterKnife.bind in onCreateView and unbind in onDestroyView, so the callback checks its
 * views and activity before writing to them.
 */
package cn.gz.iletao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.net.entity.UserInfo;
import cn.gz.iletao.net.entity.request.getUserReq;
import cn.gz.iletao.net.entity.response.GetLYUserResp;
import cn.gz.iletao.net.entity.response.GetUserResp;
import cn.gz.iletao.utils.Constant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PersonalCenterFragment extends BaseFragment{

    @Bind(R.id.scroll_view)
    ScrollView mScrollView;

    @Bind(R.id.profile_layout)
    RelativeLayout mProfileLayout;

    @Bind(R.id.civ_profile_avatar)
    CircleImageView civProfileAvatar;

    @Bind(R.id.tv_nick_name)
    TextView tvNickName;

    @Bind(R.id.tv_gender)
    TextView tvGender;

    @Bind(R.id.tv_last_letaobi)
    TextView tvLastLetaobi;

    @Bind(R.id.tv_last_letaobi_tip)
    TextView tvLastLetaobiTip;

    public PersonalCenterFragment() {
    }

    /**
     * An empty argument Bundle is attached, so getArguments() is non-null in onCreate.
     */
    public static PersonalCenterFragment newInstance() {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // This must run before onViewCreated touches mScrollView and mProfileLayout, because both
        // are null until bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
        mProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //获取个人信息
        Class respClass = GetUserResp.class;
        // The request carries the current letao user id from Constant, and respClass tells the
        // request which type the callback receives.
        getUserReq req = new getUserReq("1111111", Constant.getUserid_letao());
        String url = BuildConfig.SERVER + "/iletao/rest/thirdInterface/getUserInfo";
        executePostRequest(url, respClass, req, new Response.Listener<GetUserResp>() {
            @Override
            public void onResponse(GetUserResp response) {
                // If the response, its data or its userinfo is null, nothing is updated and the
                // views keep their inflated state.
                if(response!=null&&response.getData()!=null&&response.getData().getUserinfo()!=null){
                    UserInfo user = response.getData().getUserinfo();
                    // The callback can arrive after onDestroyView has unbound the fields or after
                    // the fragment has left its activity. A null tvNickName or a null activity
                    // means the views are gone, so nothing is written.
                    if (user != null && tvNickName != null && getActivity() != null) {
                        tvNickName.setText(user.getUsername());
                        //填充信息
                        if(Constant.userid_letao.equals("")){
                            tvGender.setText("");
                            tvLastLetaobiTip.setVisibility(View.INVISIBLE);
                            tvLastLetaobi.setText("");
                        }else{
                            tvLastLetaobiTip.setVisibility(View.VISIBLE);
                            tvGender.setText("性别：" + (user.getSex() == 1 ? "男" : "女"));
                            tvLastLetaobi.setText(user.getCoins());
                        }
                        //加载头像
                        Picasso.with(getActivity()).load(user.getUrl()).error(R.drawable.ic_action_profile).into
                                (civProfileAvatar);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }

    /**
     * Parses a JSON string into GetLYUserResp.User with Gson. Malformed input makes fromJson
     * throw.
     */
    private GetLYUserResp.User parseData(String result) {
        Type type = new TypeToken<GetLYUserResp.User>() {
        }.getType();
        Gson gson = new Gson();//创建Gson对象
        GetLYUserResp.User resultBean = gson.fromJson(result, type);//解析
        return resultBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not hold the destroyed layout, and any
        // later callback sees them as null.
        ButterKnife.unbind(this);
    }
}

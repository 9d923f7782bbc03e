/*
 * Lets the user preview one picked image, give it a title and an introduction, and publish it. The
 * image path comes from the launching intent, and the image is drawn to fit a square as wide as
 * the screen. Publishing first uploads the file through OSSUtils. The upload callback stores the
 * etag and request id and messages the handler, which then posts the metadata to the server's
 * AddImages endpoint. The isRequesting flag spans both steps so that taps during a publish are
 * ignored. After a successful post the user can pick another image, which returns through
 * onActivityResult and resets the form.
 */
package cn.gz.iletao.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.net.entity.request.AddImagesReq;
import cn.gz.iletao.net.entity.response.AddImagesResp;
import cn.gz.iletao.oss.OSSPutObjectSrv;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.OSSUtils;
import cn.gz.iletao.utils.StringUtils;
import cn.gz.iletao.view.CustomDialog;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PicPreviewActivity extends LeYaoBaseActivity {
    /**
     * Local file path of the image being previewed and uploaded. It is set from the intent and
     * replaced when another image is picked.
     */
    private String path;
    /**
     * Request code for the picker opened after a successful publish; onActivityResult handles only
     * results that carry it.
     */
    private final int REQUEST_CODE_PIC=273;
    /**
     * Object key built when publish is tapped. It is passed to the upload and later posted to the
     * server as the image address, so both steps refer to the same object.
     */
    private String cloudImgPath;
    /**
     * Written by the upload success callback before it sends message 1, and read when the handler
     * builds the server post.
     */
    private String oss_etag;
    private String oss_requestId;
    /**
     * Trimmed title and introduction captured when publish is tapped, so edits made while the
     * upload runs do not change what is posted.
     */
    private String titleEdS;
    private String introEdS;
    private boolean isRequesting=false;
    /**
     * Read once, when the activity object is created, and used both inside the object key and as
     * the posted user id.
     */
    private String userid= Constant.getUserid();


    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.activity_preview_img)
    ImageView mImgContent;
    @Bind(R.id.activity_preview_title_edit)
    EditText titleEdit;
    @Bind(R.id.activity_preview_intro_edit)
    EditText introEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        // Binding must come before initView, which writes to the toolbar, the title and the image
        // view.
        ButterKnife.bind(this);
        // initData must run first because initView loads the preview from path.
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initData(){
        path=getIntent().getStringExtra("path");
    }
    private void initView(){
        setupToolbar(true);
        mToolbarTitle.setText("美图上传");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels bounds both sides. resize plus centerInside scales the image
        // to fit a width-by-width square and keeps its aspect ratio, so a 4000x3000 photo on a
        // 1080-pixel-wide screen loads at 1080x810.
        int mGridWidth = wm.getDefaultDisplay().getWidth();
        Picasso.with(mContext)
                .load(new File(path))
                .resize(mGridWidth, mGridWidth)
                .centerInside()
                .into(mImgContent);
    }

    private void setupToolbar(boolean homeIconVisible) {
        // The toolbar is installed as the action bar only if none is set yet. The bar title is
        // hidden because mToolbarTitle shows the screen's text instead.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeIconVisible);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    @OnClick(R.id.activity_preview_publish_rl)
    public void onPulish(View v){
        // An empty title stops with a toast before the introduction is read, and an empty
        // introduction stops before the network check.
        if(!isRequesting){
            if(StringUtils.isNullOrEmpty(titleEdit.getText().toString())){
                showToast("请输入美图标题");
            }
            else{
                titleEdS=titleEdit.getText().toString().trim();
                if(StringUtils.isNullOrEmpty(introEdit.getText().toString())){
                    showToast("请输入美图介绍");
                }
                else{
                    introEdS=introEdit.getText().toString().trim();
                    // This timestamp goes into the object key. For user id 42, time 1700000000000
                    // and path /sdcard/DCIM/a.jpg, the key is
                    // lexiu/42/images/42_1700000000000.jpg. The extension is everything from the
                    // last dot in path, so path must contain a dot or substring throws.
                    long currentTimes=System.currentTimeMillis();
                    if(validateInternet()){
                        showProgressDialog("上传中...");
                        // Set before the upload starts so repeated taps are ignored until the
                        // upload fails or the server post ends.
                        isRequesting=true;
                        //lexiu/userid/images/userid_1234567xx.jpg
                        cloudImgPath="lexiu/userid/images/".replace("userid",userid)+userid
                                +"_"+currentTimes+path.substring(path.lastIndexOf("."));
                        // The callback is set on the instance from getInstance before upload
                        // starts. Both outcomes only send a message, so the follow-up work runs in
                        // the handler, on the thread that created the activity.
                        OSSUtils ossUtils=OSSUtils.getInstance(mContext).setCallBack(new OSSPutObjectSrv.CallBack() {
                            @Override
                            public void success(PutObjectResult result) {
                                oss_etag=result.getETag();
                                oss_requestId=result.getRequestId();
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void failed() {
                                handler.sendEmptyMessage(2);
                            }
                        });
                        ossUtils.upload(path,cloudImgPath);
                    }
                    else{
                        // No upload starts here and isRequesting stays false, so the user can tap
                        // again.
                        hideProgressDialog();
                    }
                }
            }
        }
    }


    // 1: upload succeeded, 2: upload failed
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 relies on the callback having stored oss_etag and oss_requestId first;
            // message 2 carries no data.
            switch (msg.what){
                case 1:
                    // The upload dialog is hidden before the server post, and isRequesting stays
                    // true until the post answers, whether it succeeds or fails.
                    hideProgressDialog();
                    AddImagesReq addImagesBody=new AddImagesReq();
                    addImagesBody.setIntroduction(introEdS);
                    addImagesBody.setOss_etag(oss_etag);
                    addImagesBody.setOss_response_id(oss_requestId);
                    addImagesBody.setShow_name(titleEdS);
                    addImagesBody.setUser_id(userid);
                    addImagesBody.setUrladd(cloudImgPath);
                    // The post combines the object key, etag and request id from the upload with
                    // the captured title, introduction and user id. Its error path clears the flag
                    // and then passes the error to the base activity's errorListener.
                    executePostRequest(BuildConfig.SERVER + "/api/Show/AddImages", AddImagesResp.class, null, addImagesBody, new Response.Listener<AddImagesResp>() {
                        @Override
                        public void onResponse(AddImagesResp response) {
                            isRequesting=false;
                            hideProgressDialog();
                            // The result dialog opens only for the success status. Both of its
                            // buttons dismiss it first, then either reopen the picker or close
                            // this screen.
                            if(response.getStatus()== Constant.Status.SUCCEED.getStaus()){
                                CustomDialog.Builder builder=new CustomDialog.Builder(mContext,false);
                                builder.setMessage1InDiff("发布成功");
                                builder.setMessage2("恭喜您成功发布一张乐秀美图");
                                builder.setPositiveButton("再传一张", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Opens the picker for a single image with the camera
                                        // shown. Its result comes back to onActivityResult under
                                        // REQUEST_CODE_PIC while this activity stays open.
                                        Intent intent =new Intent(mContext, MultiImageSelectorActivity.class);
                                        intent.putExtra("show_camera",true);
                                        intent.putExtra("max_select_count",1);
                                        intent.putExtra("select_count_mode", 0);
                                        startActivityForResult(intent, REQUEST_CODE_PIC);
                                    }
                                });
                                builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                builder.create().show();

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            isRequesting=false;
                            errorListener().onErrorResponse(error);
                        }
                    }, false);
                    break;
                case 2:
                    // Clearing the flag after a failed upload lets the user tap publish again; no
                    // server post is made.
                    isRequesting=false;
                    hideProgressDialog();
                    Toast.makeText(mContext,"上传失败，请检查网络后重试",Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

    /**
     * Back always asks for confirmation. "Continue" leaves without deleting the file. The "return"
     * button keeps this screen open, and the picked image with it.
     */
    @Override
    public void onBackPressed() {
        // The toolbar navigation icon also calls this method, so the icon and the back key show
        // the same dialog; only the positive button finishes the activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage1("您确定放弃上传这张图片么");
        builder.setMessage2("继续后将退出");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code is ignored, and the current image and texts
        // stay as they were.
        if (resultCode == RESULT_OK && requestCode==REQUEST_CODE_PIC) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used; a missing or empty list keeps the previous
            // image.
            if (mSelectPath != null && mSelectPath.size() !=0) {
                path=mSelectPath.get(0);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int mGridWidth = wm.getDefaultDisplay().getWidth();
                Picasso.with(mContext)
                        .load(new File(path))
                        .resize(mGridWidth, mGridWidth)
                        .centerInside()
                        .into(mImgContent);
                // The texts are cleared so the new image needs its own title and introduction
                // before it can be published.
                titleEdit.setText("");
                introEdit.setText("");
            }
        }
    }


}

/*
 * Lists interactive games from a list of InteractGame records, loading each cover image with Glide
 * and filling in the title, intro, player count, screen place and start time. A tap on a card
 * opens a screen chosen by the card's position. A tap on its rules icon shows one PopupWindow,
 * shared by all cards, that holds that game's rules while the activity window is dimmed. The popup
 * and its text view are built on the first bind and reused after that, and a card responds to taps
 * only when its status text contains 游戏中.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.MyMapActivity;
import cn.gz.iletao.activity.WebActivity;
import cn.gz.iletao.activity.WheelGameActivity;
import cn.gz.iletao.model.QJXBGameModel;
import cn.gz.iletao.net.entity.InteractGame;
import cn.gz.iletao.net.remote.ILeMeiBoService;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Description: 这是一个需要实现点击事件的RecyclerViewAdapter
 */
public class GameScreenRecyclerViewAdapter extends RecyclerView.Adapter<GameScreenRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "GameScreenRecyclerViewAdapter";
    private static final int GAME_QJXB = 0;
    private static final int GAME_QCXB = 1;
    private static final int GAME_LYXB = 2;
    private List<InteractGame> mDataSet;
    private Activity mActivity;
    private QJXBGameModel gameQJXB;
    // used to control the popupWindow active logic
    private PopupWindow popupWindow;
    /**
     * Text view inside the shared popup; each tap on a rules icon rewrites it with the tapped
     * game's rules before the popup is shown.
     */
    private TextView mGameRules;

    /**
     * The adapter keeps an Activity rather than a plain Context because it reads and changes that
     * activity's window attributes and starts other activities from it.
     */
    public GameScreenRecyclerViewAdapter(Activity activity, List<InteractGame> dataSet) {
        mDataSet = dataSet;
        mActivity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_game_cover)
        ImageView mIvGameCover;
        @Bind(R.id.tv_game_title)
        TextView mTvGameTitle;
        @Bind(R.id.tv_game_intro)
        TextView mTvGameIntro;
        @Bind(R.id.tv_current_people_amount)
        TextView mTvCurrentPeopleAmount;
        @Bind(R.id.tv_screen_location)
        TextView mTvScreenLocation;
        @Bind(R.id.tv_game_time_tips)
        TextView mTvGameTimeTips;
        @Bind(R.id.container)
        RelativeLayout mContainer;
        @Bind(R.id.iv_activity_rules)
        ImageView mAcitivtyRules;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_game_screen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InteractGame ig = mDataSet.get(position);
        // Glide loads the small head picture asynchronously and center-crops it into the cover
        // view, with the request tied to the activity.
        Glide.with(mActivity)
                .load(ig.getSmall_headpicture())
                .centerCrop()
                .into(holder.mIvGameCover);
        holder.mTvGameTitle.setText(ig.getGame_name());
        holder.mTvGameIntro.setText(ig.getIntroduction());
        holder.mTvCurrentPeopleAmount.setText(ig.getMemo());
        holder.mTvScreenLocation.setText(ig.getScreen_place());
        holder.mTvGameTimeTips.setText(ig.getStart_time());
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is chosen by list position, not by any field of the game: position 0
                // opens WebActivity with the URL from ILeMeiBoService.getQJXBUrl and the title
                // 全景寻宝, 1 opens MyMapActivity, 2 opens WheelGameActivity, and any later position
                // does nothing.
                switch (position) {
                    case 0: {
                                Intent intent = new Intent(mActivity, WebActivity.class);
                                String url = ILeMeiBoService.getQJXBUrl();
                                intent.putExtra("url_page_id", url);
                                intent.putExtra("url_title", "全景寻宝");
                                mActivity.startActivity(intent);
                        break;
                    }
                    case 1: {
                        mActivity.startActivity(new Intent(mActivity, MyMapActivity.class));
                        break;
                    }
                    case 2: {
                        mActivity.startActivity(new Intent(mActivity, WheelGameActivity.class));
                        break;
                    }
                }
            }
        });
        // Only the first bind builds the popup; later binds reuse it, so every card's rules icon
        // shows the same window and the same text view.
        if (popupWindow == null) {
            final View view = ((LayoutInflater) mActivity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_rules_popup, null);
            mGameRules = (TextView) view.findViewById(R.id.tv_game_rules);
            // The popup spans the full width, and its height fits its content.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setAnimationStyle(R.style.Animation_style);
            //设置可以获取焦点   
            popupWindow.setFocusable(true);
            // 设置点击窗口外边窗口消失   
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Dismissal, whether by an outside touch or otherwise, undoes the dimming applied on
            // show by setting the window alpha back to 1.0.
            popupWindow.setOnDismissListener(
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // 恢复窗口亮度
                            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            mActivity.getWindow().setAttributes(lp);
                        }
                    });

        }

        // The listener captures this bind's game record, so the shared popup shows the rules of
        // whichever card was tapped.
        holder.mAcitivtyRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 为popupWindow设置透明背景
                ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
                popupWindow.setBackgroundDrawable(colorDrawable);
                // 弹出时调暗窗口
                WindowManager.LayoutParams lp=mActivity.getWindow().getAttributes();
                // Alpha 0.4 stays in place until the dismiss listener resets it to 1.0.
                lp.alpha=0.4f;
                mActivity.getWindow().setAttributes(lp);
                mGameRules.setText(ig.getGame_rule());
                // The popup is centered on the screen; the container only supplies the window it
                // attaches to.
                popupWindow.showAtLocation(holder.mContainer, Gravity.CENTER, 0, 0);
            }
        });

        // This must come after setOnClickListener, which makes the container clickable. Setting
        // clickability last lets cards whose status lacks 游戏中 ignore taps, and it resets a
        // recycled holder either way.
        if(ig.getYORN().contains("游戏中")){
            holder.mContainer.setClickable(true);
        }else{
            holder.mContainer.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}

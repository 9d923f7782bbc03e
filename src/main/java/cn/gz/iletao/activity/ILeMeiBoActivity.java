package cn.gz.iletao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.adapter.GameScreenRecyclerViewAdapter;
import cn.gz.iletao.adapter.ILeMeiboRecyclerViewAdapter;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.ItemCard;
import cn.gz.iletao.model.QJXBGameModel;
import cn.gz.iletao.net.entity.GameResp;
import cn.gz.iletao.net.entity.InteractGame;
import cn.gz.iletao.net.remote.ILeMeiBoService;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.viewpagerfragment.BusinessCircleViewPagerFragment;
import cn.gz.iletao.viewpagerfragment.EnjoyLiveViewPagerFragment;
import cn.gz.iletao.viewpagerfragment.EnjoyVideoViewPagerFragment;
import cn.gz.iletao.viewpagerfragment.TicketsViewPagerFragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen of the older i乐美播 line (opened by SplashScreen and activity.MainActivity).
 * A row of cards picks the channel shown below it: the business-circle TV, live and video
 * pagers, the interactive game list (with the panorama treasure-hunt address fetched for its
 * first row) and the user's prize tickets, which need a logged-in role. The shows card opens the
 * shows' own screen.
 */
public class ILeMeiBoActivity extends LeYaoBaseActivity implements ILeMeiboRecyclerViewAdapter.IViewHolderClicks {

    /**
     * Bundle key for the card shown, so it can be restored after recreation.
     */
    private static final String STATE_CURRENT = "ILeMeiBo.current";

    /**
     * Card positions follow the order the cards are added in onCreate.
     */
    private static final int CARD_BUSINESS_CIRCLE = 0;
    private static final int CARD_LIVE = 1;
    private static final int CARD_VIDEO = 2;
    private static final int CARD_GAME = 3;
    private static final int CARD_TICKETS = 4;
    private static final int CARD_SHOW = 5;

    /** Fragment tags by card position; the game card has no fragment. */
    private static final String[] TAGS = {"business_circle", "enjoy_live", "enjoy_video", null, "tickets"};

    private final List<ItemCard> mCards = new ArrayList<ItemCard>();
    private final List<InteractGame> mGames = new ArrayList<InteractGame>();
    private GameScreenRecyclerViewAdapter mGameAdapter;
    private View mChannelLayout;
    private RecyclerView mGameList;
    /**
     * -1 means no card has been shown yet, so the first showCard call is never skipped as a
     * repeat.
     */
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilemeibo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar); // the theme has no action bar: the layout's toolbar is it
        getSupportActionBar().setTitle("i乐美播");

        mCards.add(new ItemCard("商圈TV", R.drawable.image_ileyao_tv04, R.color.google_color_blue));
        mCards.add(new ItemCard("乐美直播", R.drawable.live_ads, R.color.google_color_red));
        mCards.add(new ItemCard("乐美视频", R.drawable.bg_video_default, R.color.google_color_green));
        mCards.add(new ItemCard("互动游戏", R.drawable.image_game, R.color.google_color_yellow));
        mCards.add(new ItemCard("个人奖券", R.drawable.winprize_ticket_red, R.color.deep_orange_600));
        mCards.add(new ItemCard("乐美秀", R.drawable.image_ileyao_tv05, R.color.colorPink));

        RecyclerView cardList = (RecyclerView) findViewById(R.id.recycler_view_cards);
        // One column per card puts all six cards in a single row.
        cardList.setLayoutManager(new GridLayoutManager(this, mCards.size()));
        cardList.setAdapter(new ILeMeiboRecyclerViewAdapter(this, mCards, this));

        mChannelLayout = findViewById(R.id.layout_channel);
        mGameList = (RecyclerView) findViewById(R.id.recycler_view_games);
        mGameList.setLayoutManager(new LinearLayoutManager(this));
        mGameAdapter = new GameScreenRecyclerViewAdapter(this, mGames);
        mGameList.setAdapter(mGameAdapter);

        // Fragments restored by the FragmentManager are found by tag in showCard, so they are not
        // added again.
        int current = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_CURRENT, CARD_BUSINESS_CIRCLE) : CARD_BUSINESS_CIRCLE;
        showCard(current);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This may be the fallback card rather than the one tapped, after a tickets redirect.
        outState.putInt(STATE_CURRENT, mCurrent);
    }

    @Override
    public void onCardClick(View view, int position) {
        if (position == CARD_SHOW) {
            // the shows have their own screen (activity.LemeiShowActivity), where they are also posted
            startActivity(new Intent(this, LemeiShowActivity.class));
            return;
        }
        // Sends the user to login here. showCard repeats the role check for a restored tickets
        // card.
        if (position == CARD_TICKETS && BaseApplication.getRole() == null) {
            // the ticket lists are read with the role's uuid
            showToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        showCard(position);
    }

    /**
     * Shows the channel of the card: its pager fragment (created once, then hidden and shown
     * again) or, for the game card, the game list.
     */
    private void showCard(int position) {
        // CARD_SHOW (5) lies outside TAGS and has no channel, so it is ignored here, as is the
        // card already shown.
        if (position < 0 || position >= TAGS.length || position == mCurrent) {
            return;
        }
        // A restored tickets card with no role falls back to the business circle.
        if (position == CARD_TICKETS && BaseApplication.getRole() == null) {
            position = CARD_BUSINESS_CIRCLE;
        }
        // Set before the transaction, so tapping the same card again returns early.
        mCurrent = position;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : TAGS) {
            Fragment fragment = tag == null ? null : fm.findFragmentByTag(tag);
            // For the game card TAGS[position] is null, so equals is false and every channel
            // fragment is hidden.
            if (fragment != null && !tag.equals(TAGS[position])) {
                ft.hide(fragment);
            }
        }
        if (position == CARD_GAME) {
            mChannelLayout.setVisibility(View.GONE);
            mGameList.setVisibility(View.VISIBLE);
            // Runs on every visit to the game card. loadGames itself skips the list request once
            // games are loaded.
            loadGames();
        } else {
            mGameList.setVisibility(View.GONE);
            mChannelLayout.setVisibility(View.VISIBLE);
            Fragment fragment = fm.findFragmentByTag(TAGS[position]);
            if (fragment == null) {
                // Added once under its tag. Later visits only show it again, keeping its pager
                // state.
                ft.add(R.id.layout_channel, createChannel(position), TAGS[position]);
            } else {
                ft.show(fragment);
            }
        }
        ft.commit();
        if (getSupportActionBar() != null) {
            // Positions reaching here are below TAGS.length (5), so they are valid card indexes.
            getSupportActionBar().setSubtitle(mCards.get(position).getItemTitle());
        }
    }

    private Fragment createChannel(int position) {
        switch (position) {
            case CARD_LIVE:
                return new EnjoyLiveViewPagerFragment();
            case CARD_VIDEO:
                return new EnjoyVideoViewPagerFragment();
            case CARD_TICKETS:
                return new TicketsViewPagerFragment();
            case CARD_BUSINESS_CIRCLE:
            default:
                // CARD_GAME never reaches here, because showCard handles it without a fragment.
                return new BusinessCircleViewPagerFragment();
        }
    }

    // The older program's other screens, in the overflow menu: 乐秀 (shows), the mall (with the
    // win records), daily sign-in, local life and its login. The mall and sign-in are the
    // signed-in user's.

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ilemeibo_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_lemei_show:
                screen = LemeiShowActivity.class;
                break;
            case R.id.menu_lemei_mall:
                screen = LemeiMallActivity.class;
                break;
            case R.id.menu_signup:
                screen = SignupActivity.class;
                break;
            case R.id.menu_local_life:
                screen = LocalLifeActivity.class;
                break;
            case R.id.menu_login:
                // Fully qualified because the imported LoginActivity is the one in ui.login, a
                // different class.
                screen = cn.gz.iletao.activity.LoginActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // The mall and sign-in need a role. Without one the user gets the ui.login login screen
        // instead.
        if ((screen == LemeiMallActivity.class || screen == SignupActivity.class) && BaseApplication.getRole() == null) {
            showToast("请先登录");
            screen = LoginActivity.class;
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    /**
     * Loads the interactive games while the list is still empty (so showing the card again
     * retries after a failure), and the panorama treasure-hunt address that the first game row
     * opens while it is still unknown.
     */
    private void loadGames() {
        // Requested only while the address is null. A failed or empty reply leaves it null, so the
        // next game-card visit asks again.
        if (ILeMeiBoService.getQJXBUrl() == null) {
            ILeMeiBoService.getDataForQJXB(this, new Response.Listener<QJXBGameModel>() {
                @Override
                public void onResponse(QJXBGameModel response) {
                    // Only status 1 with a non-empty result is stored.
                    if (response != null && response.getStatus() == 1 && !TextUtils.isEmpty(response.getResult())) {
                        ILeMeiBoService.setQJXBUrl(response.getResult());
                    }
                }
            });
        }
        if (!mGames.isEmpty()) {
            return;
        }
        ILeMeiBoService.getInteractGameList(this, new Response.Listener<GameResp>() {
            @Override
            public void onResponse(GameResp response) {
                // mGames stays empty on failure, so showing the game card again retries.
                if (response == null || response.getStatus() != 1) {
                    showToast(getString(R.string.get_game_lose));
                    return;
                }
                List<InteractGame> games = null;
                // Gson reports malformed JSON as a RuntimeException (JsonSyntaxException), so that
                // catch covers it.
                try {
                    games = new Gson().fromJson(response.getResult(),
                            new TypeToken<List<InteractGame>>() {
                            }.getType());
                } catch (RuntimeException e) {
                    // a result that is not a game array counts as no games
                }
                // Cleared first because two requests can both be in flight while the list is
                // empty. Adding without clearing would duplicate rows.
                mGames.clear();
                if (games != null) {
                    mGames.addAll(games);
                }
                mGameAdapter.notifyDataSetChanged();
                // An empty array leaves mGames empty, so the next visit requests the list again.
                if (mGames.isEmpty()) {
                    showToast(getString(R.string.has_no_game));
                }
            }
        });
    }
}

package cn.gz.iletao.ui.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.base.BaseActivity;

/**
 * 游戏结束: shown by PanoramaGameActivity when the treasure-hunt countdown runs out (the game has
 * already been stopped on the server and the game screen closed). Offers another round, the prize
 * history, or going back.
 */
public class GameOverActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        findViewById(R.id.game_over_back).setOnClickListener(this);
        findViewById(R.id.game_over_play_again).setOnClickListener(this);
        findViewById(R.id.game_over_view_prize).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_over_play_again:
                // PanoramaGameActivity asks for the remaining plays before a new round starts
                startActivity(new Intent(this, PanoramaGameActivity.class));
                // This screen finishes after opening either target, so Back from the new round or
                // from the prize history does not return here.
                finish();
                break;
            case R.id.game_over_view_prize:
                startActivity(new Intent(this, PrizeHistoryActivity.class));
                finish();
                break;
            case R.id.game_over_back:
                finish();
                break;
            default:
                break;
        }
    }
}

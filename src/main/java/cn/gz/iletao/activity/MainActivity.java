package cn.gz.iletao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the older i乐美播 line after its login (activity.LoginActivity opens it and finishes).
 * The legacy main screen is {@link ILeMeiBoActivity}, so this forwards there, passing on any
 * extras, and closes itself; Back from the main screen therefore leaves the app instead of
 * returning here.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ILeMeiBoActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}

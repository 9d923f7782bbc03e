package cn.gz.iletao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the older i乐美播 line after its login (activity.LoginActivity opens it and finishes).
 * The legacy main screen is {@link ILeMeiBoActivity}, so this forwards there, passing on any
 * extras, and closes itself; the main screen the login was opened from gives way to the new one,
 * so Back from the main screen leaves the app instead of returning here.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If an ILeMeiBoActivity is already in the task, it and every screen above it close, and a
        // new one starts with these extras.
        Intent intent = new Intent(this, ILeMeiBoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing here means Back never returns to this forwarding screen.
        finish();
    }
}

/*
 * Only logs its start intent's extras, then finishes.
 */
package cn.sharesdk.alipay.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the share SDK's Alipay result activity, which no registry serves: it takes the
 * result intent that it was started with and finishes.
 */
public class AlipayHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AlipayHandlerActivity", "share result: " + getIntent().getExtras());
        finish();
    }
}

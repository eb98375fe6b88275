/*
 * An Activity that adds no behavior of its own: onCreate just calls AlipayHandlerActivity's
 * version.
 */
package velrinor;

import android.os.Bundle;

import cn.sharesdk.alipay.share.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Checks that ShareEntryActivity, started with a result extra, finishes while it is being created.
 */
package velrinor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareEntryActivityTest {

    @Test
    public void alipayResultClosesTheActivity() {
        Intent result = new Intent().putExtra("result", "success");
        // isFinishing is true here only if finish was called inside onCreate.
        assertTrue(Robolectric.buildActivity(ShareEntryActivity.class, result).create().get().isFinishing());
    }
}

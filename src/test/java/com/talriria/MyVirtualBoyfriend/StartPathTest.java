/*
 * Robolectric check of the first-launch path: the launcher intent opens StartActivity, which after
 * idling shows the subscription offer with its one-year price. Tapping skip must start
 * BaseActivity and finish StartActivity, and a BaseActivity built from that same intent must show
 * the profile creation form.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartPathTest extends AppTestCase {

    @Test
    public void launcherShowsOfferAndSkipOpensProfileForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SsdApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        idleFor(8000);
        assertEquals(View.VISIBLE, start.findViewById(R.id.start_offer).getVisibility());
        assertEquals("$29.99", ((TextView) start.findViewById(R.id.sub_one_year_price)).getText().toString().replaceAll("[^$0-9.]", ""));

        start.findViewById(R.id.button_skip).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        idleFor(1000);
        assertNotNull(base.findViewById(R.id.profileNameCreate));
        assertEquals(View.VISIBLE, base.findViewById(R.id.saveUserButton).getVisibility());
    }
}

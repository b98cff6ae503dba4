/*
 * Checks the more-apps screen `sammath`. Opening it stores the `culture` value as the `manaal`
 * marker. The `tunnel` tile opens the `madana` plus `claremont` link. The share menu item sends
 * the `madana` prefix plus the package name as text of the `kissimmee` type. The `tango` button
 * finishes the screen. A gallery launch runs first so that the settings read here exist.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppTestBase {
    @Test
    public void tilesOpenLinksAndMenuSharesThisApp() {
        launch();
        sammath more = open(sammath.class, new Intent(RuntimeEnvironment.getApplication(), sammath.class)).get();
        assertEquals(setting("culture"), setting("manaal"));

        more.findViewById(R.id.tunnel).performClick();
        assertEquals(Uri.parse(setting("madana") + setting("claremont")), shadowOf(more).getNextStartedActivity().getData());

        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(setting("kissimmee"), share.getType());
        assertEquals(setting("madana") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.tango).performClick();
        assertTrue(more.isFinishing());
    }
}

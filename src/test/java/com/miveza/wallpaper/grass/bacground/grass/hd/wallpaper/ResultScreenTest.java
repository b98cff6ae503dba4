/*
 * Checks the result screen `massage`. It covers its primary button, which rates the app and then
 * opens more apps, and its secondary button, which shows a preloaded ad until a cap. It also
 * covers whether it stays or closes when resumed with a given marker under `manaal`. Screens are
 * opened either through the gallery's real click or directly with a plain intent.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the result screen, its buttons and its stay-or-close on return. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest extends AppTestBase {
    private static ActivityController<massage> openResult() {
        return open(massage.class, new Intent(RuntimeEnvironment.getApplication(), massage.class));
    }

    @Test
    public void primaryButtonRatesThisAppThenOpensMoreApps() {
        review gallery = launch();
        // Reaching the result screen through the gallery's set click is what makes the `thenappan`
        // view visible with the `petitioner` text.
        gallery.findViewById(R.id.ravinandan).performClick();
        massage result = open(massage.class, shadowOf(gallery).getNextStartedActivity()).get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.thenappan).getVisibility());
        assertEquals(setting("petitioner"), ((TextView) result.findViewById(R.id.citations)).getText().toString());

        // The first primary click opens the `madana` link for this package and sets `slave` to 1.
        // The next click then goes to `sammath` instead.
        result.findViewById(R.id.penalties).performClick();
        assertEquals(Uri.parse(setting("madana") + result.getPackageName()), shadowOf(result).getNextStartedActivity().getData());
        assertEquals(1, lite().getLong("slave", 0));

        result.findViewById(R.id.penalties).performClick();
        assertEquals(sammath.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        result.findViewById(R.id.playback).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void primaryButtonPrefersStoreAppThenBrowserLink() {
        launch();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("buddy");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Registering an activity for the `airport` link of this package makes a store app
        // resolvable. The first click then targets that app's package explicitly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(setting("airport") + pkg)), store);
        massage result = openResult().get();

        result.findViewById(R.id.penalties).performClick();
        Intent market = shadowOf(result).getNextStartedActivity();
        assertEquals(setting("buddy"), market.getComponent().getPackageName());
        assertEquals(Uri.parse(setting("airport") + pkg), market.getData());

        // The second click falls back to the link built from `alexis` and `bring`, and stores the
        // `angels` value as the marker.
        result.findViewById(R.id.penalties).performClick();
        assertEquals(Uri.parse(setting("alexis") + setting("bring")), shadowOf(result).getNextStartedActivity().getData());
        assertEquals(setting("angels"), setting("manaal"));
    }

    @Test
    public void secondaryButtonShowsPreloadedAdUntilDailyClickCap() {
        // The rule under `collegiate32` uses the network from `dense` and has a sixth field of 1.
        launchWithRemote(5, remote -> remote.collegiate32 = "5, 0, 101, 0, 1, 1, " + setting("dense") + ", game-5#result");

        massage result = openResult().get();
        shadowOf(Looper.getMainLooper()).idle();
        result.findViewById(R.id.entre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click shows the preloaded ad, counts one show and one sell under `spencer`,
        // and keeps the screen open.
        assertFalse(result.isFinishing());
        assertEquals(1, AdManager.getNewspaperCount(result, setting("spencer")));
        assertEquals(1, AdManager.getSellCount(result, setting("spencer")));

        massage capped = openResult().get();
        capped.findViewById(R.id.entre).performClick();
        // Going by the test name, a second screen is past the daily cap, so its click closes the
        // screen instead of showing.
        assertTrue(capped.isFinishing());
    }

    @Test
    public void returningStaysOnlyForKnownMarkers() {
        launch();
        // Each row gives the setting stored as the marker, the setting used as AdManager's
        // placement key, and whether resume should close the screen. Only `angels`, or `garment`
        // with the `spencer` key, close it.
        String[][] cases = {
                {"hawaiian", "", "stays"}, {"ramprasad", "", "stays"}, {"angels", "", "closes"},
                {"garment", "cdrom", "stays"}, {"garment", "spencer", "closes"}};
        for (String[] c : cases) {
            // The screen is paused before the marker and the static placement key are changed, so
            // resume() is what reads them.
            ActivityController<massage> result = openResult().pause();
            AdManager.placementKey = setting(c[1]);
            lite().edit().putString("manaal", setting(c[0])).apply();
            result.resume();
            assertEquals(c[0] + " " + c[1], c[2].equals("closes"), result.get().isFinishing());
            // Whatever the outcome, resuming resets the marker to the `ramprasad` value.
            assertEquals(setting("ramprasad"), setting("manaal"));
        }
    }
}

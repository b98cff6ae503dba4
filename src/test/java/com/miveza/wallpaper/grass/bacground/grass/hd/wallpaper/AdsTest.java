/*
 * Checks the ad flow end to end: AdRule parsing of comma-separated rule lines, AdManager's cadence
 * gate, preloading and showing on each of three networks, and the countdown activity `bees` that
 * is started for a result before an ad shows. The ad classes answer loads by posting to the main
 * looper, so each test idles that looper after a load before checking readiness. Progress is read
 * back through AdManager counters stored per key. Another check is the marker saved under
 * `manaal`, which must equal the `garment` setting once an ad has shown.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: ad rules from the remote settings, their gates, networks and the countdown page. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
    @Test
    public void remoteRuleLoadsWaitsOnCountdownAndShows() {
        // The rule line's fields are read in the order `ruleLinesAreParsedOrRejected` checks:
        // times 1, after 0, cap 101, minutes 3000, dot 1, trim 5, then the network setting and the
        // unit id. The relaunch inside launchWithRemote is what shows the ad.
        review gallery = launchWithRemote(2, remote -> remote.collegiate21 = "1, 0, 101, 3000, 1, 5, " + setting("hulk") + ", unit-1");
        String key = setting("rituraj");
        // The ad is not shown straight away: the gallery first starts the countdown page for a
        // result, and that page's component must be `bees`.
        ShadowActivity.IntentForResult countdown = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(bees.class.getName(), countdown.intent.getComponent().getClassName());
        // The count under the `rituraj` key is already 1 when the countdown has only been started,
        // so it is counted at request time. The count under the `mukunda` key rises with it.
        assertEquals(1, AdManager.getNewspaperCount(gallery, key));
        assertEquals(1, AdManager.getNewspaperCount(gallery, setting("mukunda")));

        ActivityController<bees> page = open(bees.class, countdown.intent);
        ViewGroup content = page.get().findViewById(android.R.id.content);
        // The countdown page's content holds a group whose first child is the text view carrying
        // the `sgml` setting.
        assertEquals(setting("sgml"), ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        // The rule's fourth field was 3000, and idling 3000 ms of main-looper time lets the page
        // finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());

        // Only when the OK result is handed back to the gallery is the ad shown, which stores the
        // `garment` value as the `manaal` marker.
        shadowOf(gallery).receiveResult(countdown.intent, Activity.RESULT_OK, shadowOf(page.get()).getResultIntent());
        assertEquals(setting("garment"), setting("manaal"));

        // A second launch under the same rule starts no new countdown and leaves the count at 1.
        review again = launch();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(1, AdManager.getNewspaperCount(again, key));
    }

    @Test
    public void galleryViewsShowThePreloadedInterstitial() {
        // The rule goes to `collegiate22` with times 2 and a fourth field of 0. It makes the
        // gallery preload an interstitial, which is already ready right after launch.
        review gallery = launchWithRemote(3, remote -> remote.collegiate22 = "2, 0, 101, 0, 1, 5, " + setting("hulk") + ", unit-4");
        String key = setting("airplane");
        assertTrue(AdManager.isAdReady(gallery));

        Gallery list = gallery.findViewById(R.id.german);
        // The adapter holds three items, so `view % 3` cycles positions 0, 1, 2. The loop is
        // bounded by the local `admin` value plus 6 views and stops as soon as one ad has been
        // counted.
        for (int view = 0; view <= localSettings().admin + 6 && AdManager.getNewspaperCount(gallery, key) == 0; view++) {
            list.getAdapter().getView(view % 3, null, list);
        }
        assertEquals(1, AdManager.getNewspaperCount(gallery, key));
        assertEquals(setting("garment"), setting("manaal"));
    }

    @Test
    public void ruleLinesAreParsedOrRejected() {
        // Surrounding spaces are trimmed and the network name is lower-cased, so " AdMob" becomes
        // "admob".
        AdRule rule = new AdRule(" 4, 2, 50, 1500, 0, 3, AdMob, ca-app-pub-1 ");
        assertEquals(4, rule.times);
        assertEquals(2, rule.after);
        assertEquals(50, rule.cap);
        assertEquals(1500, rule.minutes);
        assertEquals(1, rule.dot);
        assertEquals(3, rule.trim);
        assertEquals("admob", rule.adType);
        assertEquals("ca-app-pub-1", rule.ad_id);

        // Each rejected line has an empty field, a non-numeric field, too few fields, or no text
        // at all. Parsing must not throw on any of them.
        for (String rejected : new String[]{"4,2,50,,1,3,admob,id", "4,x,50,1500,1,3,admob,id",
                "4,2,50,soon,1,3,admob,id", "4,2,50,1500,x,3,admob,id", "4,2,50,1500,1,,admob,id", "4,2,50,1500,1,3,admob", ""}) {
            AdRule empty = new AdRule(rejected);
            // A rejected line leaves every numeric field at 0 and both strings empty. The line
            // itself is the assertion message, so a failure names the offending input.
            assertEquals(rejected, 0, empty.times + empty.after + empty.cap + empty.minutes + empty.dot + empty.trim);
            assertEquals("", empty.adType + empty.ad_id);
        }
    }

    @Test
    public void cadenceStartsAfterThenEveryIntervalUnderCap() {
        review gallery = launch();
        // The counter is stored under "vertex" followed by the key passed to shouldShowAd, so
        // presetting "vertexk" to 5 primes the counter for key "k".
        lite().edit().putLong("vertex" + "k", 5).apply();
        StringBuilder shown = new StringBuilder();
        // Going by the test name, 2, 3 and 10 are the after count, the interval and the cap. Calls
        // 1 and 2 are skipped, call 3 shows, and then every third call shows (call 6), giving
        // "..x..x.".
        for (int call = 1; call <= 7; call++) {
            shown.append(AdManager.shouldShowAd(gallery, "k", 2L, 3L, 10L) ? 'x' : '.');
        }
        assertEquals("..x..x.", shown.toString());
        // After those two shows the same key, asked with a cap of 5, must refuse.
        assertFalse(AdManager.shouldShowAd(gallery, "k", 0L, 1L, 5L));
    }

    @Test
    public void countdownResultShowsOnlyForItsRequestWhenOk() {
        review gallery = launch();
        String key = setting("airplane");
        AdManager.setAdType(setting("hulk"));
        AdManager.loadAdOnly("unit-2", gallery, key);
        // Idling delivers the load callback that the network posted to the main looper; without it
        // the ad would not yet be ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(gallery));
        // A non-zero wait starts the countdown page for a result instead of showing. The request
        // code is taken from that start.
        AdManager.requestAd(gallery, 2000, key);
        int code = shadowOf(gallery).getNextStartedActivityForResult().requestCode;

        // A result for a different request code and a cancelled result for the right one must both
        // leave the preloaded ad unused. Only RESULT_OK with the matching code shows it and clears
        // readiness.
        AdManager.onResult(code + 1, Activity.RESULT_OK, null);
        AdManager.onResult(code, Activity.RESULT_CANCELED, null);
        assertTrue(AdManager.isAdReady(gallery));
        AdManager.onResult(code, Activity.RESULT_OK, null);
        assertFalse(AdManager.isAdReady(gallery));
        assertEquals(setting("garment"), setting("manaal"));
    }

    @Test
    public void unityPrimaryShowsAReadyPlacementAlsoAfterThePreloadCheck() {
        review gallery = launch();
        String key = setting("rituraj");
        AdManager.setAdType(setting("dense"));
        // Three loads, one repeating the first id, each raise the sell count under `rituraj` by
        // one, giving 3.
        for (String id : new String[]{"game-6#first", "game-6#second", "game-6#first"}) {
            AdManager.loadAd(id, gallery, 0L, key);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, AdManager.getSellCount(gallery, key));

        // A separate preload followed by launchWithAd with no wait must still show. That show
        // raises the count to 4.
        AdManager.loadAdOnly("game-6#alt", gallery, key);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(gallery));
        AdManager.launchWithAd(gallery, 0, key);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, AdManager.getSellCount(gallery, key));
    }

    @Test
    public void eachNetworkPreloadsAndShows() {
        review gallery = launch();
        String key = setting("airplane");
        // Each row pairs the setting naming a network with an ad id in that network's form.
        String[][] networks = {{"hulk", "unit-3"}, {"notes", "placement-3"}, {"dense", "game-3#video"}};
        for (String[] network : networks) {
            // The marker is cleared each round, so the check on `garment` proves this round's show
            // stored it rather than an earlier one.
            lite().edit().putString("manaal", "").apply();
            AdManager.setAdType(setting(network[0]));
            AdManager.loadAdOnly(network[1], gallery, key);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(network[0], AdManager.isAdReady(gallery));
            long before = AdManager.getNewspaperCount(gallery, key);
            AdManager.requestAd(gallery, 0, key);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, AdManager.getNewspaperCount(gallery, key));
            assertEquals(setting("garment"), setting("manaal"));
            // A shown ad is consumed; readiness must drop until the next preload.
            assertFalse(network[0], AdManager.isAdReady(gallery));
        }
        // Across the three networks the sell count rises only once.
        assertEquals(1, AdManager.getSellCount(gallery, key));
    }
}

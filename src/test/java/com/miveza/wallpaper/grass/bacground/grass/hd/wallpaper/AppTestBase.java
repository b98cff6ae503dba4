/*
 * Shared helpers for the app's Robolectric tests. Settings are read from the private preferences
 * file "lite", with a missing name giving an empty string. The remote settings node is reached
 * through Firebase under a path built from two of those settings. A node is written as a version
 * plus a settings object. launchWithRemote chains a first launch that fills the local settings, a
 * published change and a second launch that picks it up. Asynchronous callbacks only run when a
 * helper idles the main looper, which readRemote and await do for their callers.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: an empty remote database, the app's launch, its settings. */
abstract class AppTestBase {
    /**
     * Clearing the database root before each test means each test's first launch finds no remote
     * node and must write one.
     */
    @Before
    public void emptyRemoteDatabase() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static SharedPreferences lite() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lite", Activity.MODE_PRIVATE);
    }

    static String setting(String name) {
        return lite().getString(name, "");
    }

    /**
     * The node path is the `abhilash` value followed by the `holding` value, both written by the
     * app on launch. Before any launch both are empty.
     */
    static String remotePath() {
        return setting("abhilash") + setting("holding");
    }

    /**
     * setup() runs the activity through create, start and resume, so its launch work is done when
     * this returns.
     */
    static review launch() {
        return Robolectric.buildActivity(review.class).setup().get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    static dharmachandra localSettings() {
        // Local settings are kept as JSON under `challenges`; tests edit a parsed copy and publish
        // it.
        return new Gson().fromJson(setting("challenges"), dharmachandra.class);
    }

    /** Publishes the remote settings node as the remote side would. */
    static void publish(long version, dharmachandra settings) {
        // The `grab` field carries the version and the `adventure` field carries the settings.
        hear node = new hear();
        node.grab = version;
        node.adventure = settings;
        FirebaseDatabase.getInstance().getReference(remotePath()).setValue(node);
    }

    /** Starts the app, lets the remote side publish a newer node with one change, and starts it again. */
    static review launchWithRemote(long version, Consumer<dharmachandra> change) {
        // The first launch is needed so that `challenges` and the remote path exist before they
        // are copied and published.
        launch();
        dharmachandra remote = localSettings();
        change.accept(remote);
        publish(version, remote);
        // Going by the doc comment and GalleryTest, the second launch only takes the node if its
        // version counts as newer than the one stored under `everyday`.
        return launch();
    }

    static hear readRemote() {
        // The value comes back through a callback, so an AtomicReference carries it out. The
        // result is null if the node is missing, cannot be mapped, or the read is cancelled.
        AtomicReference<hear> read = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(remotePath()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read.set(snapshot.getValue(hear.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value listener is delivered on the main looper; idling it makes the read
        // complete before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return read.get();
    }

    /** Lets background work and the main looper run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 10 ms sleep plus an idle give background work about 2 seconds. After
        // that the assertion fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

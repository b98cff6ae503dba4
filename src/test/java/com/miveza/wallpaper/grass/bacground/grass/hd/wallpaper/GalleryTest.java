/*
 * Covers the gallery screen `review`: settings decoded on first start, the remote node written or
 * downloaded, browsing, and setting the wallpaper. It also covers saving into Downloads and
 * sharing through a content provider. Images are compared by the colour of their top-left pixel,
 * decoded with native graphics so that pixels are real. Saving and sharing first request a storage
 * permission, and grant() completes that request before the second click does the work.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 6: start, remote settings, browse, set, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTestBase {
    /**
     * Every preference name the first launch must fill with a non-empty value; the string is split
     * on single spaces.
     */
    private static final String NAMES = "countries groups sheraton limestone join pocket academy equip chanyana natasha"
            + " abhilash holding delight educators bring sigma reminder berry chandrodaya balaram slippery forever rituraj"
            + " airplane cdrom spencer vans porn mukunda saturation ramprasad hawaiian garment angels culture hulk notes"
            + " dense merits donation petitioner tuner danielle raid smiley sgml viewpoint dawson improved omanand offer"
            + " musicians cherry gets exceeds wigs comparable bucket shells covert airport madana buddy alexis kissimmee"
            + " deutsche underwater crowded sachin scheduling fellows observers templates claremont executives shaping"
            + " analytics germans sohil ignored sister accepting allies trademark linn dora chitragupta bank";

    /**
     * The top-left pixel of a decoded drawable serves as a cheap fingerprint for matching a shown,
     * set or shared image to its source.
     */
    private static int color(int drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }

    /**
     * A position maps to a resource name through the `kartar` array, and getIdentifier resolves it
     * with the resource type held in the `dora` setting. It yields 0 if nothing matches.
     */
    private static int wallpaper(int position) {
        String name = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.kartar)[position];
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, setting("dora"), RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void startDecodesSettingsAndListsWallpapers() {
        review activity = launch();
        for (String name : NAMES.split(" ")) {
            assertFalse(name, setting(name).isEmpty());
        }
        // After exactly one launch the counter under `denise` is 1, and the list shows three
        // wallpapers.
        assertEquals(1, lite().getLong("denise", 0));
        assertEquals(3, ((Gallery) activity.findViewById(R.id.german)).getAdapter().getCount());
        // The local version under `everyday` starts equal to the number held as text under
        // `groups`.
        assertEquals(Long.parseLong(setting("groups")), lite().getLong("everyday", 0));
    }

    @Test
    public void remoteSettingsAreWrittenWhenMissingAndDownloadedWhenNewer() {
        launch();
        // With the remote node missing, the first launch writes its local version and the same
        // settings JSON.
        hear written = readRemote();
        assertEquals(Long.parseLong(setting("groups")), written.grab);
        assertEquals(setting("challenges"), new Gson().toJson(written.adventure));

        dharmachandra newer = localSettings();
        newer.gymnastics = setting("reminder");
        // Publishing version 7 with a changed `gymnastics` value must make the next launch store
        // 7, adopt the change and set the `imply` flag.
        publish(7, newer);
        launch();
        assertEquals(7, lite().getLong("everyday", 0));
        assertEquals(setting("reminder"), localSettings().gymnastics);
        assertTrue(lite().getBoolean("imply", false));
    }

    @Test
    public void selectingAnItemShowsItsWallpaper() throws Exception {
        review activity = launch();
        ImageView preview = activity.findViewById(R.id.manages);
        ((Gallery) activity.findViewById(R.id.german)).setSelection(1);
        await(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == color(wallpaper(1)));
    }

    @Test
    public void setWallpaperOpensResultScreen() {
        review activity = launch();
        // With no selection made, the first item's image (position 0) is the one set.
        activity.findViewById(R.id.ravinandan).performClick();
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(color(wallpaper(0)), set.getPixel(0, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(massage.class.getName(), next.getComponent().getClassName());
        massage result = open(massage.class, next).get();
        assertEquals(setting("raid"), ((TextView) result.findViewById(R.id.beer)).getText().toString());
    }

    @Test
    public void saveAsksPermissionThenCopiesIntoDownloads() throws Exception {
        review activity = launch();
        // Without the permission, the first click only asks for it, and nothing is written.
        activity.findViewById(R.id.mitra).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        grant(activity, asked);
        // After the grant, the same click copies the raw resource byte for byte into Downloads. It
        // registers the file's absolute path with the content resolver and opens the result screen
        // naming the file.
        activity.findViewById(R.id.mitra).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        String name = activity.getResources().getStringArray(R.array.kartar)[0];
        assertTrue(saved[0].getName().contains(name));
        try (InputStream in = activity.getResources().openRawResource(wallpaper(0))) {
            assertArrayEquals(in.readAllBytes(), java.nio.file.Files.readAllBytes(saved[0].toPath()));
        }
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(row.toString().contains("=" + saved[0].getAbsolutePath()));
        massage result = open(massage.class, shadowOf(activity).getNextStartedActivity()).get();
        assertTrue(((TextView) result.findViewById(R.id.beer)).getText().toString().endsWith(saved[0].getName()));
    }

    @Test
    public void shareSendsPngThroughFileProvider() throws Exception {
        review activity = launch();
        // Sharing also asks for a permission first. The chooser it opens wraps a send intent whose
        // stream is served under an authority equal to the package name, as a PNG of item 0.
        activity.findViewById(R.id.ranjan).performClick();
        grant(activity, shadowOf(activity).getLastRequestedPermission());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), stream.getAuthority());
        assertEquals("image/png", activity.getContentResolver().getType(stream));
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(color(wallpaper(0)), BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    /**
     * The permission is granted both in the shadow package state and through the activity's
     * callback with all results granted. Either check the activity makes then sees it as granted.
     */
    private static void grant(review activity, ShadowActivity.PermissionsRequest asked) {
        assertNotNull(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }
}

/*
 * Shows the app's bundled wallpapers in a horizontal gallery and a full-size preview, and lets the
 * user set, save or share the selected image. Startup first decodes a bundled raw text resource
 * into key/value pairs in the private "lite" SharedPreferences. It then reads dozens of strings
 * and numbers from there and seeds per-event random values. Next it compares a locally stored
 * settings version with one in Firebase Realtime Database, downloading the settings JSON when the
 * two differ. applySettings parses that JSON into a dharmachandra and decides, through AdRule and
 * AdManager, whether to load ads. The gallery adapter and onResume re-check the same rules later.
 * Shared state lives in those preferences, and the code re-fetches them after each apply.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as its own gallery selection listener and button click listener; showGallery wires the
 * Gallery, the three buttons and the preview ImageView to it.
 */
public class review extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Lists of drawable ids filled by addWallpaperIds from two string arrays, full images here and
     * thumbnails below. The adapter counts thumbnails, while set, save, share and preview use the
     * same position to index the full images.
     */
    private ArrayList<Integer> wallpaperIds;    // Images
    private ArrayList<Integer> thumbIds;    // Thumbs
    private Gallery gallery;    // Gallery
    /**
     * Bitmap currently in the preview; WallpaperLoader recycles it when a new decode replaces it.
     */
    private Bitmap currentBitmap;    // Current background
    private ImageView preview;
    /**
     * In-flight preview decode; it is cancelled on a new selection or in onDestroy, and cleared
     * after a successful post.
     */
    private WallpaperLoader loadTask;

    /**
     * vallarta holds the default settings built in writeRemoteDefaults and storeLocalDefaults;
     * acalapati holds the settings most recently parsed from the "challenges" preference.
     */
    dharmachandra vallarta, acalapati;

    /**
     * Counts onResume calls since onCreate, so the first resume after creation can be told apart
     * from later returns.
     */
    long timberland;
    /**
     * Counts gallery ad requests made by the adapter; after the first one the threshold switches
     * from admin to mandated.
     */
    long honored;
    boolean resellers;
    /**
     * Set to true once the Firebase version query answers or is cancelled.
     */
    boolean jwalia;

    /**
     * Random value in 1..bono drawn once per onCreate. When it exceeds the settings' minh,
     * applySettings clears "rebanta", which every ad path checks. Example: bono 100 and minh 30
     * gives 70 of the 100 possible draws that disable ads for the launch.
     */
    long minister;

    /**
     * Upper bound for every random draw and also the PNG quality in shareWallpaper. It must be
     * positive, or nextInt throws in onCreate.
     */
    int bono;
    FirebaseDatabase database;
    DatabaseReference versionRef;
    /**
     * remoteVersion comes from the "grab" child in Firebase; localVersion is the "everyday"
     * preference, or 0 when no settings JSON is stored.
     */
    Long remoteVersion;
    Long localVersion;
    /**
     * Editor and preferences for the "lite" file; after each apply the code fetches the
     * preferences again.
     */
    SharedPreferences.Editor stoke;
    SharedPreferences condition;
    /**
     * Strings loaded from preferences in onCreate and used as preference keys, path pieces,
     * MediaStore column names and ad event keys.
     */
    String scarves;
    String annoyed;
    String signalling;
    String catchment;
    String dahana;
    String claiming;
    String fame;
    String greenhouse;
    String sanyog;
    String internet;
    String mutual;
    String towels;
    String compulsory;
    String trillion;
    String padman;
    String namish;
    String motorcycle;
    String pupil;
    String defending;
    String maari;
    String satyajit;
    String hubs;
    String mobiles;
    String encoding;
    String hansaraj;
    String karaoke;
    String community;
    String manmohan;
    String ahmad;
    String mohamad;
    /**
     * Settings version used for defaults and as the minimum local version that may apply cached
     * settings without a download.
     */
    long account;
    long fairfax;

    /**
     * Counts adapter getView calls since the last gallery ad request; reset in showGallery and
     * after each request.
     */
    int cereal = 0;
    dharmachandra mLocalConfig;
    String opal;

    String httpd;

    String appraiser;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset both counters so each new instance starts its resume and ad-request pacing from
        // zero.
        timberland = 0;
        honored = 0;

        condition = getSharedPreferences("lite", MODE_PRIVATE);
        stoke = condition.edit();


        // Must run first: it fills the preferences that every read below depends on.
        readBundledSettings();

        towels = "";

        // The "countries" value serves as the fallback for the numeric keys below, so a missing
        // "groups" makes that string get parsed instead.
        encoding = condition.getString("countries", towels);

        manmohan = condition.getString("join", towels);

        greenhouse = condition.getString("bank", towels);
        keep = condition.getString("slippery", towels);
        community = condition.getString("forever", towels);
        appraiser = condition.getString("saturation", towels);
        compulsory = condition.getString("rituraj", towels);
        satyajit = condition.getString("airplane", towels);
        motorcycle = condition.getString("ramprasad", towels);
        mohamad = condition.getString("cdrom", towels);
        fame = condition.getString("spencer", towels);
        httpd = condition.getString("culture", towels);
        opal = condition.getString("vans", towels);
        ahmad = condition.getString("porn", towels);
        hansaraj = condition.getString("abhilash", towels);
        maari = condition.getString("garment", towels);
        father = condition.getString("hawaiian", towels);
        internet = condition.getString("reminder", towels);
        catchment = condition.getString("sigma", towels);
        dahana = condition.getString("improved", towels);
        claiming = condition.getString("analytics", towels);
        padman = condition.getString("executives", towels);
        sanyog = condition.getString("germans", towels);
        pupil = condition.getString("ignored", towels);
        defending = condition.getString("hahn", towels);
        mutual = condition.getString("shaping", towels);
        signalling = condition.getString("sohil", towels);
        namish = condition.getString("accepting", towels);
        trillion = condition.getString("sister", towels);
        scarves = condition.getString("allies", towels);
        karaoke = condition.getString("trademark", towels);
        hubs = condition.getString("berry", towels);
        cinnamon = condition.getString("dora", towels);
        mobiles = condition.getString("covert", towels);

        // Long.parseLong throws NumberFormatException when the stored text is not a number, which
        // would abort onCreate.
        account = Long.parseLong(condition.getString("groups", encoding));
        fairfax = Long.parseLong(condition.getString("sheraton", encoding));


        // Reads the same key as account, so bono equals account, but as an int; a value outside
        // int range throws here.
        bono = Integer.parseInt(condition.getString("groups", encoding));


        int d = 3;
        try {

            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            d = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        cereal = 0;
        // Initialised before applySettings queries AdManager's counters.
        AdManager.init(this);

        Random ran = new Random();
        minister = ran.nextInt(bono) + 1;

        // Increments the "denise" launch counter and resets the per-launch counters that
        // showSetResult and showSaveResult increment.
        stoke = condition.edit();
        stoke.putString("manaal", appraiser);
        stoke.putLong("denise", condition.getLong("denise", 0) + 1);
        stoke.putLong("vulnerable", 0);
        stoke.putLong("netgear", 0);
        stoke.putLong("ambulance", 0);
        Random lishi = new Random();

        // For each of eight event keys, stores an independent random value in 1..bono under
        // "vertex" plus the key.
        int l = 0;
        int m = bono;
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + keep, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + community, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + compulsory, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + satyajit, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + mohamad, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + fame, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + opal, l);
        l = lishi.nextInt(m) + 1;
        stoke.putLong(
                "vertex" + ahmad, l);

        // "rebanta" enables ads for this launch until applySettings may clear it; "imply" turns
        // diagnostic toasts off until the settings turn them on.
        stoke.putBoolean("rebanta", true);
        stoke.putBoolean("imply", false);
        stoke.putString("redmond", condition.
                getString("sgml", towels));

        stoke.apply();

        // apply writes asynchronously, so the preferences are fetched again before further reads.
        condition = getSharedPreferences("lite", MODE_PRIVATE);

        // The gallery is built before settings are known, so getView may parse "challenges" while
        // the Firebase check is still pending.
        showGallery();

        Gson gson = new Gson();
        // "challenges" holds the settings as dharmachandra JSON and "everyday" holds its version;
        // both are loaded into slot when present.
        String json = condition.getString("challenges", towels);
        slot = new hear();

        localVersion = 0L;
        if (!json.equals(towels)) {

            slot.adventure = gson.fromJson(json, dharmachandra.class);
            localVersion = condition.getLong("everyday", 0);
            slot.grab = localVersion;
        }

        // With no stored settings, or a stored version of 0, defaults are stored under version
        // account, so local now counts as current.
        if (localVersion == 0) {
            storeLocalDefaults();
            localVersion = account;
        }


        // Offline, without Play Services, after an exception, or on a cancelled query, cached
        // settings are applied only when localVersion is at least account; otherwise no ads load
        // this launch.
        if (isNetworkConnected()) {

            try {
                if (isPlayServicesAvailable(this)) {

                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    versionRef = database.getReference(hansaraj + condition.getString("holding", towels)).child("grab");
                    jwalia = false;

                    // Single read of the "grab" version under the node path built from hansaraj
                    // plus the "holding" preference.
                    database.getReference(hansaraj + condition.getString("holding", towels)).child("grab").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            jwalia = true;

                            remoteVersion = snapshot.getValue(Long.class);

                            // No version on the server: the node is created from defaults and
                            // treated as version account.
                            if (remoteVersion == null) {

                                writeRemoteDefaults();
                                remoteVersion = account;
                            }

                            // Long.equals compares values, so matching versions reuse the cached
                            // settings without a download.
                            if (remoteVersion.equals(localVersion)) {


                                applySettings();

                            } else {
                                // Example: remote 999, local 5, account 3 applies the cached
                                // settings; with local 2 the settings are downloaded instead.
                                if (remoteVersion.longValue() == 999 && localVersion >= account) {
                                    applySettings();
                                } else
                                    downloadRemoteSettings();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError firebaseError) {

                            jwalia = true;
                            SharedPreferences condition = getSharedPreferences("lite", MODE_PRIVATE);

                            // The error is shown only when the current settings enabled "imply".
                            if (condition.getBoolean("imply", false)) {



                                Toast.makeText(review.this, firebaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            if (localVersion >= account) {

                                applySettings();

                            }

                        }

                    });

                } else {

                    if (getSharedPreferences("lite", MODE_PRIVATE).getBoolean("imply", false)) {

                        Toast.makeText(this, "processed", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= account) {

                        applySettings();

                    }
                }


            } catch (Exception e) {

                if (getSharedPreferences("lite", MODE_PRIVATE).getBoolean("imply", false)) {

                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localVersion >= account) {
                    applySettings();

                }
            }
        } else {
            if (localVersion >= account) {

                applySettings();

            }

        }
    }

    /**
     * Step added to the result counters in showSetResult and showSaveResult.
     */
    final static int vienna = 1;
    /**
     * options receives the downloaded node; slot wraps the locally stored settings and version.
     */
    hear options, slot;



    /**
     * onRequestPermissionsResult ignores the request code and uses permissionAction to decide what
     * to resume.
     */
    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    /**
     * Never assigned in this class, so it keeps the int default 0.
     */
    int permissionRequestCode;

    /**
     * Builds default settings from bundled preferences and overwrites the whole remote node with
     * them under version account. All eight collegiate rule strings are empty. It runs only from
     * the version callback, after database has been assigned. A non-numeric preference throws
     * while parsing.
     */
    private void writeRemoteDefaults() {


        vallarta = new dharmachandra();

        vallarta.minh = Long.parseLong(condition.getString("academy", towels));
        vallarta.purified = 0;
        vallarta.admin = Long.parseLong(condition.getString("equip", towels));
        vallarta.mandated = Long.parseLong(condition.getString("chanyana", towels));
        vallarta.lots = Long.parseLong(condition.getString("natasha", towels));

        vallarta.solely = condition.getString("delight", towels);

        vallarta.pannalal = condition.getString("educators", towels);
        vallarta.mcafee = condition.getString("bring", towels);
        vallarta.gymnastics = catchment;


        vallarta.collegiate11 = towels;
        vallarta.collegiate12 = towels;
        vallarta.collegiate21 = towels;
        vallarta.collegiate22 = towels;
        vallarta.collegiate31 = towels;
        vallarta.collegiate32 = towels;
        vallarta.collegiate41 = towels;
        vallarta.collegiate42 = towels;

        hear sagenda = new hear();
        sagenda.grab = account;
        sagenda.adventure = vallarta;


        database.getReference(hansaraj + condition.getString("holding", towels)).setValue(sagenda);
    }

     /**
      * Resource type name passed to getIdentifier when resolving wallpaper names.
      */
     String cinnamon;

    /**
     * Builds the same defaults as writeRemoteDefaults but stores them locally as JSON under
     * version account instead of sending them to the server.
     */
    private void storeLocalDefaults() {
        vallarta = new dharmachandra();

        vallarta.minh = Long.parseLong(condition.getString("academy", towels));
        vallarta.purified = 0;
        vallarta.admin = Long.parseLong(condition.getString("equip", towels));
        vallarta.mandated = Long.parseLong(condition.getString("chanyana", towels));
        vallarta.lots = Long.parseLong(condition.getString("natasha", towels));

        vallarta.solely = condition.getString("delight", towels);

        vallarta.pannalal = condition.getString("educators", towels);
        vallarta.mcafee = condition.getString("bring", towels);

        vallarta.gymnastics = catchment;


        vallarta.collegiate11 = towels;
        vallarta.collegiate12 = towels;
        vallarta.collegiate21 = towels;
        vallarta.collegiate22 = towels;
        vallarta.collegiate31 = towels;
        vallarta.collegiate32 = towels;
        vallarta.collegiate41 = towels;
        vallarta.collegiate42 = towels;

        Gson gson = new Gson();
        String sagenda = gson.toJson(vallarta);

        stoke.putLong("everyday", account);
        stoke.putString("challenges", sagenda);
        stoke.apply();

        condition = getSharedPreferences("lite", MODE_PRIVATE);
    }

    /**
     * Reads the whole remote node into a hear, stores its settings JSON and version locally, then
     * applies them. A null snapshot leaves the local settings unchanged and applies nothing.
     */
    private void downloadRemoteSettings() {
        database.getReference(hansaraj + condition.getString("holding", towels)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                options = null;
                options = snapshot.getValue(hear.class);


                if (options != null) {

                    stoke = condition.edit();
                    Gson gson = new Gson();
                    String sagenda = gson.toJson(options.adventure);
                    stoke.putString("challenges", sagenda);
                    stoke.putLong("everyday", options.grab);
                    stoke.apply();
                    condition = getSharedPreferences("lite", MODE_PRIVATE);

                    applySettings();

                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // Shown on cancellation whatever the "imply" setting.
                Toast.makeText(review.this, "appear", Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Parses the cached settings and decides ad loading. Callers reach it only after
     * storeLocalDefaults or a download has stored "challenges".
     */
    private void applySettings() {

        String json = condition.getString("challenges", towels);

        Gson gson = new Gson();
        acalapati = gson.fromJson(json, dharmachandra.class);


        // Random per-launch gate compared against minh; see the minister field.
        if (minister > acalapati.minh) {

            stoke.putBoolean("rebanta", false);
            stoke.apply();
            condition = getSharedPreferences("lite", MODE_PRIVATE);
        }

        // When gymnastics matches the "reminder" preference, toasts are enabled and no ad is
        // loaded. With defaults, gymnastics holds the "sigma" preference, so the outcome depends
        // on those two values.
        if (acalapati.gymnastics.equals(internet)) {

            stoke.putBoolean("imply", true);
            stoke.apply();
            condition = getSharedPreferences("lite", MODE_PRIVATE);
        } else {

            // A null rule string becomes empty before AdRule parses it.
            if (acalapati.collegiate21 == null) {
                acalapati.collegiate21 = "";
            }
            AdRule rule = new AdRule(acalapati.collegiate21);

            // Loads an ad for the compulsory key only while both AdManager counters are below the
            // rule's times and trim. "slave" must be below 1, "rebanta" must be true, and
            // shouldShowAd must agree.
            if (AdManager.getNewspaperCount(this, compulsory) < rule.times && AdManager.getSellCount(this, compulsory) < rule.trim) {

                if (condition.getLong("slave", 0) < 1 && condition.getBoolean("rebanta", false)) {

                    boolean shouldShow = AdManager.shouldShowAd(this, compulsory, rule.after, rule.dot, rule.cap);
                    if (shouldShow) {

                        AdManager.setAdType(rule.adType);
                        AdManager.loadAd(rule.ad_id, this, rule.minutes, compulsory);
                    }
                }
            }

            if (acalapati.collegiate22 == null) {
                acalapati.collegiate22 = "";
            }
            // Preloads an ad for the satyajit key without the shouldShowAd check, so the gallery
            // and onResume can show it later.
            AdRule rule2 = new AdRule(acalapati.collegiate22);

            if (AdManager.getNewspaperCount(this, satyajit) < rule2.times && AdManager.getSellCount(this, satyajit) < rule2.trim) {

                if (condition.getLong("slave", 0) < 1 && condition.getBoolean("rebanta", false)) {


                    AdManager.setAdType(rule2.adType);
                    AdManager.loadAdOnly(rule2.ad_id, this, satyajit);

                }
            }

        }

    }

    public boolean hasStoragePermission() {

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Streams the raw resource into Activity.setWallpaper; try-with-resources closes it. On
     * success the result is recorded and showSetResult opens massage. An IOException is only
     * logged.
     */
    private void setWallpaperAt(int position) {
        try (InputStream in = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(in);
            setResult(RESULT_OK);

            showSetResult();
        } catch (IOException e) {
            Log.e("computers", e.getMessage());
        }
    }

    /**
     * Uses the same collegiate22 rule as the preload. It also requires shouldShowAd and an already
     * loaded ad before calling requestAd, so an unready ad is skipped rather than loaded here.
     */
    private void requestGalleryAd() {

        String json = condition.getString("challenges", towels);
        Gson gson = new Gson();
        acalapati = gson.fromJson(json, dharmachandra.class);


        if (acalapati.collegiate22 == null) {
            acalapati.collegiate22 = "";
        }
        AdRule rule = new AdRule(acalapati.collegiate22);

        if (AdManager.getNewspaperCount(this, satyajit) < rule.times && AdManager.getSellCount(this, satyajit) < rule.trim) {

            if (condition.getLong("slave", 0) < 1 && condition.getBoolean("rebanta", false)) {

                boolean shouldShow = AdManager.shouldShowAd(this, satyajit, rule.after, rule.dot, rule.cap);

                if (shouldShow) {

                    boolean ready = AdManager.isAdReady(this);
                    if (ready) {

                        AdManager.requestAd(this, rule.minutes, satyajit);
                    }
                }
            }
        }
    }

    private void findWallpapers() {

        // kartar names the full images and funding the thumbnails; 24 is only the starting
        // capacity.
        thumbIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        addWallpaperIds(
                getResources(),
                getApplication().getPackageName(),
                R.array.kartar,
                R.array.funding);
    }

    /**
     * Names that resolve to id 0 are dropped. The lists can then be shorter than their arrays, and
     * later entries shift to lower positions.
     */
    private void addWallpaperIds(Resources res, String pkg, int ires, int ithumbs) {
        int id;
        String[] names;

        names = res.getStringArray(ires);
        for (String name : names) {
            id = res.getIdentifier(name, cinnamon, pkg);
            if (id != 0) {
                wallpaperIds.add(Integer.valueOf(id));
            }
        }

        names = res.getStringArray(ithumbs);
        for (String name : names) {
            id = res.getIdentifier(name, cinnamon, pkg);
            if (id != 0) {
                thumbIds.add(Integer.valueOf(id));
            }
        }
    }

    /**
     * A null active network means no connection.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status takes the offline-style fallback in
     * onCreate.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Compared with the "manaal" preference in onResume.
     */
    String father;

    // Adapter for our image files.
    private class ImageAdapter extends BaseAdapter {

        review activity;
        private LayoutInflater inflater;

        /**
         * Uses the enclosing activity's inflater; activity is the same instance whose cereal
         * counter getView updates.
         */
        ImageAdapter(review context) {
            activity = context;
            inflater = getLayoutInflater();
        }

        public int getCount() {
            return thumbIds.size();
        }



        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Also paces gallery ads: each call increments cereal and re-parses the settings. The
         * first request fires once cereal minus 5 exceeds admin, and later ones once cereal
         * exceeds mandated. Example: admin 10 fires on the 16th call; mandated 8 then fires on the
         * 9th call after the reset.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            cereal++;

            String json = condition.getString("challenges", towels);
            Gson gson = new Gson();
            acalapati = gson.fromJson(json, dharmachandra.class);

            if (acalapati != null) {

                if (honored == 0) {
                    if (activity.cereal - 5 > acalapati.admin) {

                        activity.requestGalleryAd();
                        activity.cereal = 0;
                        honored = honored + 1;
                    }
                } else {
                    if (activity.cereal > acalapati.mandated) {

                        activity.requestGalleryAd();
                        activity.cereal = 0;
                        honored = honored + 1;
                    }
                }

            }
            ImageView iw;
            // Reuses the recycled view when the gallery supplies one, inflating the item layout
            // only otherwise.
            if (convertView == null) {
                iw = (ImageView) inflater.inflate(
                        R.layout.attempts, parent, false);
            } else {
                iw = (ImageView) convertView;
            }

            // Thumbnails are looked up by position in thumbIds, which also sets getCount.
            int pos = thumbIds.get(position);
            iw.setImageResource(pos);

            Drawable d = iw.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("sleeps", String.format("soprano", pos, position));
            }

            return iw;
        }
    }

    /**
     * Releases the ad, then cancels a pending decode so onPostExecute does not touch the preview
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        AdManager.destroyAd(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }




    /**
     * Stops any decode still running, then starts one for the new position unless resellers is
     * true.
     */
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!resellers) {
            loadTask = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * ravinandan sets, mitra saves and ranjan shares the selected image. On API 23+ without
     * storage permission, the action is remembered in permissionAction and finished in
     * onRequestPermissionsResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ravinandan:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.mitra: {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {

                        if (saveWallpaper(gallery.getSelectedItemPosition()))
                            showSaveResult();
                    } else

                    {
                        permissionAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaper(gallery.getSelectedItemPosition()))
                        showSaveResult();
                }
            }
            break;
            case R.id.ranjan: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {

                            shareWallpaper(gallery.getSelectedItemPosition());

                    } else {
                        permissionAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
            }

            break;
        }
    }

    /**
     * Decodes the full wallpaper and writes it as PNG into the padman cache directory, then shares
     * it through FileProvider with the package name as authority. The written path and the shared
     * File name the same file only when mutual is a path separator.
     */
    private void shareWallpaper(int position) {

            Uri bmpUri = null;
            InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
            Bitmap image = BitmapFactory.decodeStream(raw);

        String pkg = "com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper";

            try {
                raw.close();

                File cachePath = new File(this.getCacheDir(), padman);
                cachePath.mkdirs();
                FileOutputStream stream = new FileOutputStream(cachePath + mutual + claiming + sanyog + signalling);
                // PNG is lossless, so the quality argument has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, bono, stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // If writing fails, nothing is shared.
                return;
            }


            File imagePath = new File(this.getCacheDir(), padman);

            bmpUri = FileProvider.getUriForFile(this, pkg, new File(imagePath, claiming + sanyog + signalling));

            if (bmpUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(shareIntent, mobiles));
            }
    }

    /**
     * Builds the target path in public Downloads from preferences and the kartar name at this
     * position. It copies the resource's bytes unchanged, registers the file in MediaStore, and
     * returns false on IOException.
     */
    private boolean saveWallpaper(int position) {

        Bitmap image = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));


        // Kept in a field because showSaveResult rebuilds the same path for its message.
        clear = getResources().getStringArray(R.array.kartar)[position];


        String s = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                mutual + condition.getString("linn", towels) + pupil + clear + sanyog + namish;


        File targetFile = new File(s);

        InputStream in = getResources().openRawResource(getResources().getIdentifier(clear, cinnamon, getPackageName()));

        try {
            copyFile(in, targetFile);
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }

    }

    /**
     * One of the eight event keys given a random "vertex" value in onCreate.
     */
    String keep;

    /**
     * Returns true when the directory already exists or mkdirs creates it; logs and returns false
     * otherwise.
     */
    public static boolean makeDirectory(String path) {

        boolean ret = true;

        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {

                Log.e("sheer :: ", "rushing");
                ret = false;
            }
        }
        return ret;
    }

    /**
     * The first resume follows onCreate and does nothing. From the second on, it ensures an ad for
     * the satyajit key is loaded, replacing a loaded ad that belongs to another key. It uses
     * acalapati, which applySettings or getView must already have parsed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        condition = getSharedPreferences("lite", MODE_PRIVATE);

        timberland = timberland + 1;

        if (condition.getString("manaal", towels).equals(greenhouse)) {

        }

        if (timberland > 1) {
            boolean cactus = true;

            if (timberland == 2) {

                if (!condition.getString("manaal", towels).equals(father)) {
                    if (condition.getString("manaal", towels).equals(father)) {
                        cactus = true;
                    }
                }
            } else if (timberland > 2) {

                cactus = true;
            } else {

                cactus = false;
            }

            if (cactus) {

                if (acalapati.collegiate22 == null) {
                    acalapati.collegiate22 = "";
                }

                AdRule rule = new AdRule(acalapati.collegiate22);

                if (AdManager.getNewspaperCount(this, satyajit) < rule.times && AdManager.getSellCount(this, satyajit) < rule.trim) {

                    if (condition.getLong("slave", 0) < 1 && condition.getBoolean("rebanta", false)) {
                        boolean ready = AdManager.isAdReady(this);

                        if (ready) {

                            // AdManager records the event key of the loaded ad here.
                            String loadedKey = AdManager.eventKeyAlt;
                            if (!loadedKey.equals(satyajit)) {
                                AdManager.destroyAd(this);
                                AdManager.setAdType(rule.adType);
                                AdManager.loadAdOnly(rule.ad_id, this, satyajit);
                            }
                        } else {
                            AdManager.setAdType(rule.adType);
                            AdManager.loadAdOnly(rule.ad_id, this, satyajit);
                        }
                    }
                }

            }
            if (!cactus) {
                finish();
            }
        }
    }

    int permissionAction;

    /**
     * Only the first grant result is checked; permissionAction 1 resumes a save and 2 resumes a
     * share.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (permissionAction == 1) {

                if (saveWallpaper(gallery.getSelectedItemPosition()))
                    showSaveResult();
            }

        if (permissionAction == 2) {

                shareWallpaper(gallery.getSelectedItemPosition());

        }
    }
}

/**
 * Copies "raid" into "barker" and increments "vulnerable" (reset each launch) and "rangers" (kept
 * across launches), then starts massage.
 */
public void showSetResult() {
    stoke = condition.edit();
    stoke.putString("barker", condition.getString("raid", towels));
    stoke.putLong("vulnerable", condition.getLong("vulnerable", 0) + vienna);
    stoke.putLong("rangers", condition.getLong("rangers", 0) + vienna);
    stoke.apply();
    condition = getSharedPreferences("lite", Context.MODE_PRIVATE);
    startActivity(new Intent(this, massage.class));
}

/**
 * Stores in "barker" a string built from the same preferences and file name as saveWallpaper's
 * path, increments "netgear" per launch and "banana" overall, then starts massage.
 */
public void showSaveResult() {
    stoke = condition.edit();

    stoke.putString("barker", condition.getString("smiley", towels) + condition.getString("linn", towels) +
            pupil + clear + sanyog + namish);
    stoke.putLong("netgear", condition.getLong("netgear", 0) + vienna);
    stoke.putLong("banana", condition.getLong("banana", 0) + vienna);
    stoke.apply();
    condition = getSharedPreferences("lite", Context.MODE_PRIVATE);
    startActivity(new Intent(this, massage.class));
}

    String clear;

/**
 * Creates parent directories and the file, then copies in 1 KB chunks until read returns 0 or
 * less. Both streams are closed even on failure, and the file is registered in MediaStore only
 * after a successful copy.
 */
public void copyFile(InputStream in, File dst) throws IOException {
    dst.getParentFile().mkdirs();
    dst.createNewFile();
    FileOutputStream fos = new FileOutputStream(dst);
    try {
        int read;
        byte[] buffer = new byte[1024];
        while ((read = in.read(buffer)) > 0) {
            fos.write(buffer, 0, read);
        }
    } finally {
        in.close();
        fos.close();
    }
    addToMediaStore(dst);
}

    private void addToMediaStore(File dst) {
        ContentValues content = new ContentValues();

        String oneDay = pupil + trillion;
        content.put(oneDay, dst.getAbsolutePath());

        String today = claiming + "/*";
        content.put(karaoke, today);

        Date todate2 = new Date();
        content.put(scarves, todate2.getTime());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }

    /**
     * Forwards results to AdManager so its flows can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onResult(requestCode, resultCode, data);

    }




    /**
     * Builds the id lists before attaching the adapter so getCount sees them, then wires the
     * gallery listener, the three buttons and the preview.
     */
    private void showGallery() {
        cereal = 0;
        setContentView(R.layout.advises);


        findWallpapers();

        setContentView(R.layout.advises);


        gallery = findViewById(R.id.german);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks arrive only when a fling settles, so intermediate images are not
        // decoded.
        gallery.setCallbackDuringFling(false);


        findViewById(R.id.ravinandan).setOnClickListener(this);
        findViewById(R.id.mitra).setOnClickListener(this);
        findViewById(R.id.ranjan).setOnClickListener(this);
        preview = findViewById(R.id.manages);

    }

    /**
     * Decodes the selected full wallpaper off the main thread and shows it in the preview.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {

        review activity;
        /**
         * requestCancelDecode asks BitmapFactory to abort the decode under way before the task
         * itself is cancelled.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }
        BitmapFactory.Options decodeOptions;

        WallpaperLoader(review activity) {
            this.activity = activity;
            decodeOptions = new BitmapFactory.Options();

            // Decodes at full ARGB_8888 quality without dithering; dithering is applied on the
            // drawable afterwards.
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * An OutOfMemoryError yields null, and onPostExecute then leaves the preview unchanged.
         */
        protected Bitmap doInBackground(Integer... i) {
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        wallpaperIds.get(i[0]), decodeOptions);
            } catch (OutOfMemoryError e) {

                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {

                return;
            }
            // mCancel is set by requestCancelDecode; a cancelled result is recycled instead of
            // shown.
            if (!isCancelled() && !decodeOptions.mCancel) {

                // Frees the previous preview's pixels before replacing it.
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                }
                ImageView iv = preview;
                iv.setImageBitmap(b);

                currentBitmap = b;

                Drawable drawable = iv.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                iv.postInvalidate();

                loadTask = null;
            } else {

                b.recycle();
            }
        }
    }

    /**
     * Reads the input as two-digit hex pairs and XORs each byte with the next key character. The
     * key is doubled until it is at least half the input length, so every pair has a key
     * character. Input of odd length throws at its last substring.
     */
    private static String xorDecode(String encoded, String key) {
        StringBuilder sb = new StringBuilder();


        while (key.length() < encoded.length() / 2) {
            key = key + key;
        }

        int k = 0;
        for (int i = 0; i < encoded.length(); i = i + 2) {

            int value = Integer.parseInt(encoded.substring(i, i + 2), 16);

            sb = sb.append(Character.toString((char) (value ^ (int) key.charAt(k))));

            ++k;
        }

        return sb.toString();
    }

    /**
     * Inverse of xorDecode: each character is XORed with the key character at the same index and
     * written as lowercase hex padded to two digits. The round trip holds only while every XOR
     * result fits in one byte.
     */
    private static String xorEncode(String message, String key) {

        while (key.length() < message.length()) {
            key += key;
        }


        String res = "";

        for (int i = 0; i < message.length(); i++) {
            String hex = Integer.toHexString(
                    (Integer.valueOf(message.charAt(i)) ^ Integer.valueOf(key.charAt(i)))
            );

            if (hex.length() < 2) {
                hex = "0" + hex;
            }

            if (i == 0) {
                res = hex;
            } else {
                res += hex;
            }
        }
        return res;
    }

    /**
     * Reads the raw resource, decodes it with a key derived from two literals, and stores
     * key/value pairs found on each line. It returns an empty string on success and on
     * IOException.
     */
    private String readBundledSettings() {
        String text = "";
        BufferedReader reader = null;

        try {

            InputStream stream = getResources().openRawResource(R.raw.dildos);
            reader = new BufferedReader(new InputStreamReader(stream));

            // The buffer is sized from available() and filled with one read call.
            char[] buf = new char[stream.available()];
            reader.read(buf);
            reader.close();
            String des = new String(buf);
            des = xorDecode(des, xorEncode("com.miveza.wallpaper.grass.bacground.grass.hd.wallpapergoogle",
                    "repapllaw.dh.ssarg.dnuorgcab.ssarg.repapllaw.ssarg.moc"));
            stoke = condition.edit();
            String[] arr = des.split("\n");
            for (int i = 0; i < arr.length; i++) {
                // Splitting on double quotes turns a line such as "a": "b" into four parts,
                // storing b under a; lines with fewer than four parts are skipped.
                String[] array = arr[i].split("\"");
                if (array.length > 3) {
                    stoke.putString(array[1], array[3]);
                }
            }
            stoke.apply();
            condition = getSharedPreferences("lite", MODE_PRIVATE);
            if (reader != null) {
                reader.close();
            }
        } catch (final IOException e) {
            Log.e("ContentValues", e.getMessage());
            return "";

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e("ContentValues", e.getMessage());

                }
            }
        }

        return text;
    }
}

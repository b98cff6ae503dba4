/*
 * Loads and shows full-screen interstitial ads through AdMob, Facebook Audience Network or Unity
 * Ads. The network is chosen by matching adType against three network names that init reads from
 * the "lite" SharedPreferences. There are two slots. loadAd fills the primary slot and shows it as
 * soon as it loads, while loadAdOnly fills a secondary slot that isAdReady checks and requestAd
 * later shows. All state is static and shared, so init must run first and setAdType must be called
 * before any load, check or show. Requests are counted per day under "newspaper" keys and clicks
 * or finished Unity views under "sell" keys, each for the given key and for the key stored under
 * "mukunda".
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;

import java.sql.Date;

public class AdManager {

    /**
     * Secondary Facebook slot, filled by loadAdOnly and shown by showAd when showNow is false.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialB;
    /**
     * Primary Facebook slot, filled by loadAd and shown straight from its onAdLoaded callback.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Network name read from the "notes" preference; an adType equal to it selects Facebook in
     * every branch below.
     */
    private static String fbType;

    /**
     * Secondary AdMob slot; isAdReady reports its isLoaded state.
     */
    public static InterstitialAd adMobInterstitialB;
    /**
     * Primary AdMob slot; its onAdLoaded routes through launchWithAd rather than showing directly.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * Network name read from the "hulk" preference that selects AdMob.
     */
    private static String adMobType;

    /**
     * Placement and game id parsed from the "gameId#placement" string given to loadAdOnly; both
     * are reset to "" whenever that string does not split into exactly two parts.
     */
    public static String unityPlacementAlt = "";
    public static String unityGameIdAlt = "";

    /**
     * Network name read from the "dense" preference that selects Unity Ads.
     */
    private static String unityType;

    /**
     * Placement and game id parsed by loadAd for the primary Unity slot; showAd uses this
     * placement when showNow is true.
     */
    public static String unityPlacement = "";
    public static String unityGameId = "";

    /**
     * Rebuilt on every AdMob load and shared by both slots.
     */
    private static AdRequest adRequest;

    /**
     * Read from the "improved" preference and appended to logged and toasted AdMob error codes.
     */
    private static String errorSuffix;

    /**
     * Set only by requestAd; the bees activity for the secondary slot is started from it.
     */
    private static Activity launcherActivity;
    /**
     * Set by both load methods; isAdReady and requestAd compare it with their argument by local
     * class name, and Unity shows run on it.
     */
    private static Activity currentActivity;

    /**
     * Chooses the slot showAd uses: launchWithAd sets it true (primary), requestAd sets it false
     * (secondary).
     */
    private static boolean showNow;

    /**
     * Application context taken in requestAd; toasts in isAdReady and showAd use it, so it stays
     * null until requestAd has run.
     */
    private static Context appContext;

    /**
     * Read from "countries" and used in init only as the fallback string for parsing requestCode.
     */
    private static String countriesValue;

    /**
     * Lower-cased by setAdType; matched against the three network names on every call.
     */
    private static String adType;

    /**
     * Request code for the bees activity; onResult ignores results carrying any other code.
     */
    private static int requestCode;

    /**
     * Activity from the last load call, used for toasts raised from listeners and launchWithAd.
     */
    private static Context toastContext;
    /**
     * Incremented by each load call and never reset here; isAdReady answers false while it is 0.
     */
    private static int adCount;

    /**
     * Keys credited in the "sell" counters: eventKey by primary-slot listeners, eventKeyAlt by
     * secondary ones. A later load overwrites them, so a pending ad credits whichever key was set
     * last.
     */
    public static String debugKey;
    public static String eventKey;
    public static String eventKeyAlt;
    public static String placementKey;

    /**
     * Both are set only in init; calling the counter methods before init leaves dateSeparator
     * null.
     */
    private static String emptyString;
    private static String dateSeparator;

    /**
     * Reassigned by nearly every method and read by listeners that fire later, so the callbacks
     * see whichever activity's preferences were loaded last.
     */
    private static SharedPreferences prefs;

    public static void setAdType(String type) {
        // Because of this lowering, a stored network name containing upper-case letters can never
        // be selected.
        adType = type.toLowerCase();
    }

    public static void init(Activity activity) {
        // fbType is set on the first run, so later calls skip the whole block even when
        // preferences have changed.
        if (fbType == null) {
            // first init
            prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

            adCount = 0;

            emptyString = "";
            errorSuffix = prefs.getString("improved", emptyString);
            countriesValue = prefs.getString("countries", emptyString);

            fbType = prefs.getString("notes", emptyString);
            adMobType = prefs.getString("hulk", emptyString);
            unityType = prefs.getString("dense", emptyString);
            // Parses "limestone", falling back to the "countries" string. If neither is an integer
            // the exception leaves init, and because fbType is already set, later init calls will
            // not retry.
            requestCode = Integer.parseInt(prefs.getString("limestone", countriesValue));

            dateSeparator = "-";
        }
    }

    public static long getNewspaperCount(Activity activity, String adID) {
        // java.sql.Date prints yyyy-mm-dd; removing "-" gives keys such as "newspaper" +
        // "yyyymmdd" + adID, so each counter starts again from 0 every day.
        String keyName = "newspaper" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + adID;
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );
        return prefs.getLong(keyName, 0);
    }

    public static long getSellCount(Activity activity, String adID) {
        // Same daily key scheme as getNewspaperCount, but with the "sell" prefix written by the
        // click and finish listeners.
        String keyName = "sell" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + adID;
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );
        return prefs.getLong(keyName, 0);
    }

    /**
     * Counts one call for the given key and decides whether this call should show an ad. Example
     * with startAfter 2 and interval 3: calls 1 and 2 fail the first test, and calls 3, 6 and 9
     * give delta 0, 3 and 6 and return true while the "vertex" count stays below cap. An interval
     * of 0 throws ArithmeticException, and null arguments throw on unboxing.
     */
    public static Boolean shouldShowAd(Activity activity, String _fprintf, Long startAfter, Long interval, Long cap) {
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );
        Editor editor = prefs.edit();

        String keyName = "fprintf" + _fprintf;
        // The counter is saved before the decision, so every call is counted, including those that
        // return false.
        Long fprintf = prefs.getLong(keyName, 0) + 1;

        editor.putLong(keyName, fprintf);
        editor.apply();

        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );
        String sellKey = "vertex" + _fprintf;
        // This counter is read here only; when it is absent it reads 0, so any positive cap
        // passes.
        Long vertex = prefs.getLong(sellKey, 0);

        Long delta = fprintf - startAfter - 1;
        if (fprintf > startAfter && delta%interval == 0 && vertex < cap) {
            // this is just the delta from start time. already counted 1 so subtract 1
            return true;
        }

        return false;
    }

    /**
     * str is the ad unit id for AdMob and Facebook, or "gameId#placement" for Unity. loadAfter is
     * passed on to launchWithAd, where a nonzero value routes the show through the bees activity.
     */
    public static void loadAd(String str, Activity activity, Long loadAfter, String _sellKey) {
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

        try {
            // Listeners read these shared fields when they fire, so they must be set before any
            // network call starts.
            currentActivity = activity;
            toastContext = currentActivity;
            eventKey = _sellKey;
            debugKey = eventKey;
            adCount++;

            // If adType matches no network name, nothing is loaded and, unlike loadAdOnly, no
            // message is shown.
            if (adType.equals(adMobType)) {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(str);

                adRequest = new AdRequest.Builder()
                    .build();

                adMobInterstitial.setAdListener( new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (adMobInterstitial != null) {
                            // Counts the request and then either shows at once or starts bees
                            // first, depending on loadAfter.
                            launchWithAd(currentActivity, loadAfter, _sellKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The "imply" preference gates every toast in this class; when it is
                        // absent, errors are only printed.
                        if (prefs.getBoolean("imply", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app after the ad counts as a sell, both under eventKey and
                        // under the key stored in "mukunda".
                        Editor editor = prefs.edit();
                        String keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKey;
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        editor.apply();

                        // Reloaded so later reads use the current activity's preferences rather
                        // than those of whichever activity set prefs last.
                        prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                adMobInterstitial.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, str);
                fbInterstitial.setAdListener( new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("imply", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook primary ads skip launchWithAd, so they add no "newspaper" count
                        // and never go through the bees activity.
                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Editor editor = prefs.edit();
                        String keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKey;
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (adType.equals(unityType)) {
                // Exactly two parts are required; "a#b#c" or a string with no "#" falls through to
                // the "viewpoint" message.
                String[] tokens = str.split("#");

                // Cleared first so a malformed string cannot leave the previous game's ids in
                // place.
                unityGameId = "";
                unityPlacement = "";

                if (tokens.length == 2) {
                    unityGameId = tokens[0];
                    unityPlacement = tokens[1];

                    // Initializes only when the placement is not ready. If it is already ready,
                    // it is shown at once, as the ready callback below would.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument, Unity's test-mode flag, follows the same "imply"
                        // preference as the toasts.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                                // This callback fires for every placement that becomes ready, so
                                // only the one requested here is shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the sell counters; SKIPPED
                                // changes nothing.
                                if (finishState == FinishState.COMPLETED) {
                                    Editor editor = prefs.edit();
                                    String keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKey;
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                                } else if (finishState == FinishState.SKIPPED) {
                                } else if (finishState == FinishState.ERROR) {
                                    Editor editor = prefs.edit();
                                    String keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKey;
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("imply", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("imply", false));
                    } else {
                        UnityAds.show(currentActivity, unityPlacement);
                    }
                } else {
                    if (prefs.getBoolean("imply", false)) {
                        Toast.makeText(toastContext, prefs.getString("viewpoint", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Catches everything from this method, including a NullPointerException when setAdType
            // has not been called.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same loading as loadAd, but it fills the secondary slot, credits eventKeyAlt and never shows
     * anything itself. The ad waits until requestAd calls showAd with showNow false.
     */
    public static void loadAdOnly(String str, Activity activity, String _sellKey) {
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

        try {
            currentActivity = activity;
            toastContext = currentActivity;


            eventKeyAlt = _sellKey;
            debugKey = eventKeyAlt;
            adCount++;

            if (adType.equals(adMobType)) {
                adMobInterstitialB = new InterstitialAd(activity);
                adMobInterstitialB.setAdUnitId(str);

                adRequest = new AdRequest.Builder()
                    .build();

                adMobInterstitialB.setAdListener(new AdListener() {
                    // Left empty on purpose, so the loaded ad stays in adMobInterstitialB until
                    // requestAd shows it.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("server", errorCode + errorSuffix);
                        if (prefs.getBoolean("imply", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Editor editor = prefs.edit();
                        String keyName = (new Date(System.currentTimeMillis())).toString();
                        // Same per-key and "mukunda" sell counting as the primary listener, but
                        // credited to eventKeyAlt.
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKeyAlt;
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                adMobInterstitialB.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                fbInterstitialB = new com.facebook.ads.InterstitialAd(activity, str);
                fbInterstitialB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("server", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("imply", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Editor editor = prefs.edit();
                        String keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKeyAlt;;
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        keyName = (new Date(System.currentTimeMillis())).toString();
                        keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                        editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitialB.loadAd();
            } else if (adType.equals(unityType)) {
                String[] tokens = str.split("#");

                unityGameIdAlt = "";
                unityPlacementAlt = "";

                if (tokens.length == 2) {
                    unityGameIdAlt = tokens[0];
                    unityPlacementAlt = tokens[1];

                    // When the placement is already ready, nothing is done; isAdReady will report
                    // it as ready.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == FinishState.COMPLETED) {
                                    Editor editor = prefs.edit();
                                    String keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKeyAlt;
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                                } else if (finishState == FinishState.SKIPPED) {

                                } else if (finishState == FinishState.ERROR) {
                                    Editor editor = prefs.edit();
                                    String keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + eventKeyAlt;
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    keyName = (new Date(System.currentTimeMillis())).toString();
                                    keyName = "sell" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
                                    editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lite", Context.MODE_PRIVATE );
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("imply", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("imply", false));
                    }
                }
            } else {
                // An adType matching no network name shows the "viewpoint" message; a malformed
                // Unity string in this method shows nothing.
                if (prefs.getBoolean("imply", false)) {
                    // This local variable shadows the static prefs and re-reads "lite" through
                    // toastContext.
                    SharedPreferences prefs = toastContext.getSharedPreferences("lite", Context.MODE_PRIVATE );
                    Toast.makeText(toastContext, prefs.getString("viewpoint", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("server", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the secondary slot can be shown in the given activity. It returns false on a
     * null activity, before any load, or when the activity class differs from the last loaded one.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

        // Only class names are compared, so a new instance of the same activity class still counts
        // as a match.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            // not the activity that the ads were loaded for
            return false;
        }

        try {
            if (adCount == 0) {
                return false;
            }

            if (adType.equals(adMobType)) {
                if (adMobInterstitialB != null) {
                    return adMobInterstitialB.isLoaded();
                } else {
                    return false;
                }
            } else if (adType.equals(fbType)) {
                if (fbInterstitialB != null) {
                    return fbInterstitialB.isAdLoaded();
                } else {
                    return false;
                }
            } else if (adType.equals(unityType)) {
                // For Unity, readiness comes from the SDK for the secondary placement; there is no
                // stored ad object to check.
                return UnityAds.isReady(unityPlacementAlt);
            } else if (prefs.getBoolean("imply", false)) {
                Toast.makeText(appContext, prefs.getString("viewpoint", emptyString), Toast.LENGTH_LONG).show();
            }

            return false;
        } catch (Exception e) {
            Log.e("server", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Entry point for showing the secondary slot. A nonzero id shows it after the bees activity
     * returns RESULT_OK, and 0 shows it at once.
     */
    public static void requestAd(Activity activity, long id, String _sellKey) {
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

        // Set before anything that can fail, so the later showAd, called directly or via onResult,
        // picks the secondary slot.
        showNow = false;

        try {
            launcherActivity = activity;
            appContext = launcherActivity.getApplicationContext();

            // currentActivity is set only by the load methods; a mismatch shows the "dawson"
            // message and returns without counting the request.
            if (!currentActivity.getLocalClassName().equals(launcherActivity.getLocalClassName())) {
                if (prefs.getBoolean("imply", false)) {
                    Toast.makeText(appContext, prefs.getString("dawson", emptyString), Toast.LENGTH_LONG).show();
                }

                return;
            }

            placementKey = _sellKey;

            // The request is counted per day under _sellKey and under the "mukunda" key before the
            // ad is shown.
            Editor editor = prefs.edit();
            String keyName = (new Date(System.currentTimeMillis())).toString();
            keyName = "newspaper" + keyName.replace(dateSeparator, emptyString) + _sellKey;
            editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            keyName = (new Date(System.currentTimeMillis())).toString();
            keyName = "newspaper" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
            editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            editor.apply();

            prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

            if (id != 0) {
                Intent intent = new Intent(appContext, bees.class);
                intent.putExtra("revisions", id);
                intent.putExtra("redmond", prefs.getString("redmond", emptyString));
                // Started from launcherActivity with requestCode, so that activity's result must
                // reach onResult for the ad to appear.
                launcherActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("server", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Primary-slot path, reached from the AdMob primary onAdLoaded. It counts the request and then
     * either shows at once or, when loadAfter is nonzero, first starts the bees activity.
     */
    public static void launchWithAd(Activity activity, long loadAfter, String _sellKey) {
        prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

        // Set before counting so showAd, now or after onResult, picks the primary slot.
        showNow = true;

        try {
            placementKey = _sellKey;

            Editor editor = prefs.edit();
            String keyName = (new Date(System.currentTimeMillis())).toString();
            keyName = "newspaper" + keyName.replace(dateSeparator, emptyString) + _sellKey;
            editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            keyName = (new Date(System.currentTimeMillis())).toString();
            keyName = "newspaper" + keyName.replace(dateSeparator, emptyString) + prefs.getString("mukunda", emptyString);
            editor.putLong(keyName, 1 + prefs.getLong(keyName, 0));

            editor.apply();

            prefs = activity.getSharedPreferences("lite", Context.MODE_PRIVATE );

            if (loadAfter != 0) {
                // Copies "hawaiian" into "manaal" before the bees activity starts; showAd later
                // overwrites "manaal" with "garment".
                String manaal = prefs.getString("hawaiian", emptyString);
                prefs.edit().putString("manaal", manaal).apply();

                Intent intent = new Intent(toastContext, bees.class);
                intent.putExtra("revisions", loadAfter);
                intent.putExtra("redmond", prefs.getString("redmond", emptyString));
                // Started from currentActivity, the activity that loaded the ad, not from the
                // activity passed in.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob objects are dropped, and Facebook ones get destroy() and are dropped too, so a later
     * isAdReady or showAd sees no slot. Unity has nothing to release.
     */
    public static void destroyAd(Activity activity) {
        try {
            // A null adType means setAdType never ran, so there is nothing to release.
            if (adType != null) {
                if (adType.equals(adMobType)) {
                    if (adMobInterstitialB != null) {
                        adMobInterstitialB = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (adType.equals(fbType)) {
                    if (fbInterstitialB != null) {
                        fbInterstitialB.destroy();
                        fbInterstitialB = null;
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                        fbInterstitial = null;
                    }
                } else if (adType.equals(unityType)) {
                } else if (prefs.getBoolean("imply", false)) {
                    Toast.makeText(activity, prefs.getString("viewpoint", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("server", e.getMessage());
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void onResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the ad loaded but not
        // shown.
        if (requestCode == AdManager.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows the slot chosen by showNow for the current network, so launchWithAd or requestAd must
     * have run first to set showNow, and init must have set prefs. Missing ad objects are skipped
     * without a message.
     */
    static void showAd() {
        try {
            // Written into "manaal" immediately before each show.
            String manaal = prefs.getString("garment", emptyString);

            if (adType.equals(adMobType)) {
                if (showNow) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("manaal", manaal).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialB != null) {
                        prefs.edit().putString("manaal", manaal).apply();

                        adMobInterstitialB.show();
                    }
                }
            } else if (adType.equals(fbType)) {
                if (showNow) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("manaal", manaal).apply();

                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialB != null) {
                        prefs.edit().putString("manaal", manaal).apply();

                        fbInterstitialB.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                if (showNow) {
                    prefs.edit().putString("manaal", manaal).apply();

                    // Unity is shown without a readiness check; if the placement is not ready, the
                    // SDK decides the outcome.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("manaal", manaal).apply();

                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else if (prefs.getBoolean("imply", false)) {
                // appContext is set only by requestAd, so this toast relies on requestAd having
                // run.
                Toast.makeText(appContext, prefs.getString("viewpoint", emptyString), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("server", e.getMessage());
            if (prefs.getBoolean("imply", false)) {
                Toast.makeText(appContext, e.getMessage() , Toast.LENGTH_LONG).show();
            }
        }
    }
}

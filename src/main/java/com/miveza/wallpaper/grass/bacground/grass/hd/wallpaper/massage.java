/*
 * Presents a three-button screen whose texts, links and ad keys come from the "lite" preferences
 * and from the JSON under "challenges". onCreate reads all of them, then decides on a banner, a
 * rating-bar branch that may hide the second button, and an interstitial, each gated by AdManager
 * checks against AdRule limits and by "slave" and "rebanta". Screens started from here write a
 * marker into "manaal"; onResume compares it with known markers to stay or close, then resets it
 * to selfMarker.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class massage extends Activity
{
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    dharmachandra defaultConfig;


    String selfMarker;
    String adMarker;
    String answerB;
    String resumeMarker;

    String bannerAdKey;
    String browserMarker;
    String answerA;

    String accepting;
    String analytics;
    String marketUriPrefix;
    String germans;
    String improved;
    String shaping;
    String ratingAdKey;

    String sohil;
    String hahn;

    String storePackage;
    String deutsche;

    String joinValue;
    String expectedGroup;


    long vulnerableCount;
    long bananaCount;
    long netgearCount;
    long promptCount;
    long rangersCount;
    long deniseCount;
    long storeOpenCount;


    String webUriPrefix;
    String linkPrefix;
    String interstitialAdKey;

    int linkFlags;


    String empty;


    long resumeCount;


    Button button1;
    Button button2;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // Counted up in onResume. The resume right after creation brings it to 1, so only later
        // resumes, when coming back from another screen, run the stay-or-close check.
        resumeCount = 0;


        defaultConfig = new dharmachandra();



        prefs = getSharedPreferences ("lite", MODE_PRIVATE);


        selfMarker = prefs.getString ("ramprasad", "");
        bannerAdKey = prefs.getString ("cdrom", "");
        interstitialAdKey = prefs.getString ("spencer", "");
        // resumeMarker, adMarker and selfMarker are the values onResume matches against "manaal";
        // browserMarker is what the primary button writes before opening a link.
        resumeMarker = prefs.getString ("hawaiian", "");
        adMarker = prefs.getString ("garment", "");
        browserMarker = prefs.getString ("angels", "");
        ratingAdKey = prefs.getString ("mukunda", "");
        answerA = prefs.getString ("chandrodaya", "");
        answerB = prefs.getString ("balaram", "");
        storePackage = prefs.getString ("buddy", "");


        empty = "";


        improved = prefs.getString ("improved", "");
        analytics = prefs.getString ("analytics", "");
        germans = prefs.getString ("germans", "");
        hahn = prefs.getString ("hahn", "");
        shaping = prefs.getString ("shaping", "");
        sohil = prefs.getString ("sohil", "");
        accepting = prefs.getString ("accepting", "");
        marketUriPrefix = prefs.getString ("airport", "");
        webUriPrefix = prefs.getString ("madana", "");
        linkPrefix = prefs.getString ("alexis", "");
        deutsche = prefs.getString ("deutsche", "");
        joinValue = prefs.getString ("join", "");
        expectedGroup = prefs.getString ("berry", "");
        // Falls back to the "join" string when "pocket" is absent. Integer.parseInt throws
        // NumberFormatException if the chosen string is not a decimal integer. The result is added
        // as flags to the browser intent.
        linkFlags = Integer.parseInt (prefs.getString ("pocket", joinValue));

        // Makes selfMarker the current "manaal" value, so a resume with nothing else in between
        // matches it.
        getSharedPreferences ("lite", MODE_PRIVATE).edit ().putString ("manaal", selfMarker).apply ();



        Gson gson = new Gson();
        // Gson maps the JSON under "challenges" onto dharmachandra; its collegiate31 and
        // collegiate32 strings feed the banner and interstitial limits below.
        dharmachandra config = gson.fromJson (prefs.getString ("challenges", ""), dharmachandra.class);

        vulnerableCount = prefs.getLong ("vulnerable", 0);
        netgearCount = prefs.getLong ("netgear", 0);
        rangersCount = prefs.getLong ("rangers", 0);
        bananaCount = prefs.getLong ("banana", 0);
        deniseCount = prefs.getLong ("denise", 0);
        // "slave" rises once the primary button has called openStoreLink, and every ad gate here and
        // in sammath requires it to be below 1. "ambulance" counts rating-bar prompts, which are
        // offered only while it is below 5.
        storeOpenCount = prefs.getLong ("slave", 0);
        promptCount = prefs.getLong ("ambulance", 0);



        setContentView (R.layout.ensemble);

        button1 = (Button)findViewById (R.id.penalties);
        button1.setText (prefs.getString ("merits", ""));


        button2 = (Button)findViewById (R.id.entre);
        button2.setText (prefs.getString ("donation", ""));


        // PrimaryClickListener parses "challenges" in a field initialiser, so prefs must already
        // be assigned, as it is above.
        button1.setOnClickListener (new PrimaryClickListener(this));
        button2.setOnClickListener (new SecondaryClickListener(this));


        Button button3 = (Button)findViewById (R.id.playback);


        RatingBar ratingBar = (RatingBar)findViewById (R.id.thenappan);
        // Hidden by default; only the rating-bar branch below shows it.
        ratingBar.setVisibility (View.GONE);


        button3.setOnClickListener (new CloseClickListener(this));


        // A null string is replaced by "" before it reaches the AdRule constructor; the same guard
        // repeats for collegiate32 and in sammath.
        if(config.collegiate31 == null)
            config.collegiate31 = "";


        AdManager.init (massage.this);
        AdRule bannerLimits = new AdRule (config.collegiate31);


        // All five tests must pass: the newspaper and sell counts below times and trim, "slave" below
        // 1, "rebanta" true, and AdManager.shouldShowAd agreeing. For example, with times 3, a
        // newspaper count of 2 passes the first test and 3 fails it.
        boolean showBanner = (AdManager.getNewspaperCount (massage.this, bannerAdKey) < bannerLimits.times)
                && (AdManager.getSellCount (massage.this, bannerAdKey) < bannerLimits.trim)
                && (prefs.getLong ("slave", 0) < 1) && prefs.getBoolean ("rebanta", false)
                && AdManager.shouldShowAd (massage.this, bannerAdKey, bannerLimits.after, bannerLimits.dot, bannerLimits.cap);


        TextView career = (TextView)findViewById (R.id.citations);


        // The rating-bar branch needs a newspaper count of 0 for the rating key, no banner this time,
        // "slave" below 1 and fewer than 5 prompts; otherwise the "tuner" text is shown.
        if((AdManager.getNewspaperCount (massage.this, ratingAdKey) == 0) && (! showBanner) && (storeOpenCount < 1) && (promptCount < 5))
        {
            career.setText(prefs.getString ("petitioner", ""));
            ratingBar.setVisibility (View.VISIBLE);
            Gson gson2 = new Gson();
            config = gson2.fromJson(prefs.getString ("challenges", ""), dharmachandra.class);

            if(config.collegiate32 == null)
                config.collegiate32 = "";
            new AdRule(config.collegiate32);

            // Example: vulnerable 2 plus netgear 3 gives 5, which beats lots 4, so condition1
            // holds.
            boolean condition1 = (vulnerableCount + netgearCount) > config.lots;
            boolean condition2 = config.solely.equals(expectedGroup);
            boolean condition3 = (! prefs.getBoolean("rebanta", false) || AdManager.getNewspaperCount(massage.this, ratingAdKey) == 0);

            // Leave only the centred primary button
            if (condition3 && condition1 && condition2 || ((rangersCount + bananaCount) > 15 && (vulnerableCount + netgearCount) > 1))
            {
                // Reached because && binds tighter than ||. Either all three conditions hold, or
                // rangers plus banana exceeds 15 with vulnerable plus netgear above 1; for
                // example, 10 + 6 = 16 and 1 + 1 = 2 enter regardless of the others.
                Button button5 = (Button)findViewById (R.id.entre);
                button5.setVisibility (View.GONE);



                Button butt = (Button)findViewById (R.id.penalties);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)butt.getLayoutParams();
                // A value of 0 removes the right-alignment rule, so the centring rule alone
                // positions the button.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                butt.setLayoutParams(params);

                editor = prefs.edit ();
                // The stored count and the field go up together, so the click handler's
                // promptCount < 5 test sees this prompt without re-reading preferences.
                editor.putLong ("ambulance", prefs.getLong ("ambulance", 0) + 1);
                editor.apply ();
                prefs = getSharedPreferences ("lite", MODE_PRIVATE);
                promptCount++;
            }
        }
        else
        {
            career.setText(prefs.getString ("tuner", ""));
        }



        TextView theMask = (TextView)findViewById (R.id.vinayak);
        theMask.setText (prefs.getString ("danielle", ""));


        TextView questions = (TextView)findViewById (R.id.beer);
        questions.setText (prefs.getString ("barker", ""));



        if(showBanner)
        {
            // setAdType receives adType before loadAd is called with the banner limits; every ad
            // call in this class keeps that two-step order.
            AdManager.setAdType (bannerLimits.adType);
            AdManager.loadAd (bannerLimits.ad_id, massage.this, bannerLimits.minutes, bannerAdKey);
        }

        if(config.collegiate32 == null)
            config.collegiate32 = "";
        AdRule interstitialLimits = new AdRule(config.collegiate32);
        // The interstitial gate uses the collegiate32 limits and interstitialAdKey; unlike the
        // secondary button, it does not call AdManager.shouldShowAd.
        if((AdManager.getNewspaperCount (massage.this, interstitialAdKey) < interstitialLimits.times) &&
                (AdManager.getSellCount (massage.this, interstitialAdKey) < interstitialLimits.trim) &&
                (prefs.getLong ("slave", 0) < 1))
        {
            if(prefs.getBoolean ("rebanta", false))
            {
                AdManager.setAdType (interstitialLimits.adType);
                AdManager.loadAdOnly(interstitialLimits.ad_id, massage.this, interstitialAdKey);
            }
        }
    }


    @Override
    protected void onDestroy()
    {
        SharedPreferences prefs = getSharedPreferences ("lite", MODE_PRIVATE);
        // Leaves "manaal" holding selfMarker when this screen goes away.
        prefs.edit ().putString ("manaal", selfMarker).apply ();

        super.onDestroy ();
    }

    @Override
    protected void onResume()
    {
        super.onResume ();

        resumeCount++;

        if(resumeCount > 1)
        {
            // Stay open only when the stored marker shows a known return path
            boolean keepOpen = false;

            if(resumeCount > 1)
            {
                // Read fresh from the file, because screens started from here overwrite it: bees
                // copies the "hawaiian" value, sammath writes its "culture" value and the primary
                // button writes browserMarker.
                String marker = getSharedPreferences ("lite", MODE_PRIVATE).getString ("manaal", "");

                // Returning after the primary button opened a link leaves browserMarker, which
                // matches none of these branches unless its stored value equals one of the
                // markers, so the screen closes.
                if(marker.equals (resumeMarker))
                {
                    keepOpen = true;
                }
                else if(marker.equals (adMarker))
                {
                    // After a return marked with adMarker, the screen stays only when
                    // AdManager.placementKey equals the banner key.
                    if (AdManager.placementKey.equals (bannerAdKey))
                    {
                        keepOpen = true;
                    }
                    else
                    {
                        AdManager.placementKey.equals (interstitialAdKey);
                        keepOpen = false;
                    }
                }
                else if(marker.equals (selfMarker))
                {
                    keepOpen = true;
                }
            }



            // When staying, the interstitial limits are checked again with the same three tests as
            // in onCreate.
            if(keepOpen)
            {
                Gson gson = new Gson();
                dharmachandra config = gson.fromJson(prefs.getString ("challenges", ""), dharmachandra.class);

                if (config.collegiate32 == null)
                    config.collegiate32 = "";
                AdRule interstitialLimits = new AdRule (config.collegiate32);
                if ((AdManager.getNewspaperCount (massage.this, interstitialAdKey) < interstitialLimits.times) &&
                        (AdManager.getSellCount (massage.this, interstitialAdKey) < interstitialLimits.trim) &&
                        (prefs.getLong ("slave", 0) < 1))
                {
                    if (prefs.getBoolean ("rebanta", false))
                    {
                        // When AdManager.isAdReady is true, the ad call runs only if
                        // AdManager.eventKeyAlt differs from the interstitial key, and destroyAd
                        // runs first; otherwise setAdType and loadAdOnly run directly.
                        if(AdManager.isAdReady (massage.this))
                        {
                            if (!AdManager.eventKeyAlt.equals (interstitialAdKey))
                            {
                                AdManager.destroyAd(massage.this);
                                AdManager.setAdType(interstitialLimits.adType);
                                AdManager.loadAdOnly (interstitialLimits.ad_id, massage.this, interstitialAdKey);
                            }
                        }
                        else
                        {
                            AdManager.setAdType(interstitialLimits.adType);
                            AdManager.loadAdOnly (interstitialLimits.ad_id, massage.this, interstitialAdKey);
                        }
                    }
                }
            }



            // Both outcomes reset "manaal" to selfMarker, so the next resume starts from this
            // screen's own marker; only the unmatched case also finishes.
            if(keepOpen == false)
            {
                SharedPreferences prefs = getSharedPreferences("lite", MODE_PRIVATE);
                prefs.edit ().putString ("manaal", selfMarker).apply ();

                finish ();
            }
            else
            {
                SharedPreferences prefs = getSharedPreferences("lite", MODE_PRIVATE);
                prefs.edit ().putString ("manaal", selfMarker).apply ();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is passed unchanged to AdManager.onResult.
        AdManager.onResult (requestCode, resultCode, data);
    }


    /**
     * Chooses one of three actions per click: the market link while the rating-bar prompt is still
     * due, else a browser link when the remote pannalal matches a stored answer, else the sammath
     * screen.
     */
    class PrimaryClickListener implements View.OnClickListener
    {
        final massage activity;

        /**
         * Parsed once when onCreate builds the listener, so later changes to "challenges" are not
         * seen by clicks.
         */
        dharmachandra remoteConfig = new Gson().fromJson(prefs.getString ("challenges", ""), dharmachandra.class);


        PrimaryClickListener(massage givenActivity)
        {
            activity = givenActivity;
        }


        @Override
        public void onClick(View v)
        {
            if((AdManager.getNewspaperCount (activity, ratingAdKey) == 0) && (activity.storeOpenCount < 1) && (activity.promptCount < 5))
            {
                try
                {
                    // Opens the market link for this app's own package; an
                    // ActivityNotFoundException from either start inside openStoreLink ends up in the
                    // catch below.
                    openStoreLink (activity, activity.getPackageName ());

                    activity.editor = activity.prefs.edit ();
                    // Once "slave" reaches 1, every later ad gate and the rating-bar branch fail;
                    // for example, 0 becomes 1 and prefs.getLong("slave", 0) < 1 is then false.
                    activity.editor.putLong ("slave", activity.prefs.getLong ("slave", 0) + 1);
                    activity.editor.apply ();
                    prefs = getSharedPreferences ("lite", MODE_PRIVATE);
                    activity.storeOpenCount++;
                }
                catch(ActivityNotFoundException e)
                {
                    activity.finish ();
                }
            }
            else if((((activity.vulnerableCount + (activity.netgearCount)) % 2L) == 0) && (remoteConfig.pannalal.toLowerCase ().equals (answerA)) || remoteConfig.pannalal.toLowerCase ().equals(answerB))
            {
                // Reached because && binds tighter than ||: the lower-cased pannalal equals
                // answerB, or it equals answerA while vulnerable plus netgear is even. For
                // example, 2 + 4 = 6 passes that parity test and 2 + 3 = 5 fails it.
                String URL = linkPrefix;
                URL += activity.prefs.getString ("bring", "");

                Intent openBrowserIntent = new Intent ("android.intent.action.VIEW", Uri.parse (URL));

                openBrowserIntent.addFlags (linkFlags);
                try
                {
                    SharedPreferences prefs = getSharedPreferences ("lite", MODE_PRIVATE);
                    // Written before startActivity, so onResume sees browserMarker when the user
                    // comes back.
                    prefs.edit ().putString ("manaal", browserMarker).apply ();

                    activity.startActivity (openBrowserIntent);
                }
                catch(ActivityNotFoundException e)
                {
                    activity.finish ();
                }
            }
            else
            {
                Intent goToAssistanceIntent = new Intent (activity, sammath.class);
                activity.startActivity (goToAssistanceIntent);
            }
        }
    }


    class SecondaryClickListener implements View.OnClickListener
    {
        final massage activity;

        SecondaryClickListener(massage givenActivity)
        {
            activity = givenActivity;
        }


        @Override
        public void onClick (View v)
        {
            Gson gson = new Gson();

            dharmachandra config = gson.fromJson(prefs.getString ("challenges", ""), dharmachandra.class);

            if(config.collegiate32 == null)
                config.collegiate32 = "";
            AdRule interstitialLimits = new AdRule(config.collegiate32);
            // Uses the same five-part gate as the banner in onCreate, but with the interstitial
            // limits and key; any failing test simply closes the screen.
            if((AdManager.getNewspaperCount (activity, interstitialAdKey) < interstitialLimits.times) &&
                    (AdManager.getSellCount (activity, interstitialAdKey) < interstitialLimits.trim) &&
                    (prefs.getLong ("slave", 0) < 1) && prefs.getBoolean ("rebanta", false) &&
                    AdManager.shouldShowAd (activity, interstitialAdKey, interstitialLimits.after, interstitialLimits.dot, interstitialLimits.cap))
            {
                if(AdManager.isAdReady(activity))
                {
                    // Only this case keeps the activity open after the click.
                    AdManager.requestAd(activity, interstitialLimits.minutes, interstitialAdKey);
                }
                else
                {
                    activity.finish ();
                }
            }
            else
            {
                activity.finish ();
            }
        }
    }


    class CloseClickListener implements View.OnClickListener
    {
        final massage activity;
        CloseClickListener(massage givenActivity)
        {
            activity = givenActivity;
        }


        @Override
        public void onClick (View v)
        {
            activity.finish ();
        }
    }



    /**
     * Builds marketUriPrefix plus packageName and asks the package manager for every activity that
     * can view it. If one belongs to storePackage, the intent is pinned to that component and
     * started as a new task with reset and clear-top flags, and the first match wins. Otherwise
     * webUriPrefix plus packageName is opened with whatever handler the system picks.
     */
    public void openStoreLink(Context someContext, String packageName)
    {
        String URL = marketUriPrefix;
        URL += packageName;

        boolean isPackageExisted = false;

        Intent goToMarket = new Intent (Intent.ACTION_VIEW, Uri.parse (URL));

        final PackageManager pm = someContext.getPackageManager ();


        List<ResolveInfo> list = pm.queryIntentActivities (goToMarket, 0);

        for(ResolveInfo packageInfo : list)
        {
            if (packageInfo.activityInfo.applicationInfo.packageName.equals (storePackage))
            {
                final ComponentName comp = new ComponentName (packageInfo.activityInfo.applicationInfo.packageName, packageInfo.activityInfo.name);
                goToMarket.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                goToMarket.addFlags (Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goToMarket.setComponent (comp);
                someContext.startActivity (goToMarket);
                isPackageExisted = true;
                break;
            }
        }
        if (! isPackageExisted)
        {
            someContext.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (webUriPrefix + packageName)));
        }
    }
}

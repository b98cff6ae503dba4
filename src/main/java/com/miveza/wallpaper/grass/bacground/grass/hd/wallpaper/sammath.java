/*
 * Shows a page of eight tiles, each a title, a shared label and an image whose click opens a
 * market link, with every text and package name read from the "lite" preferences. It writes its
 * "culture" value into "manaal", which massage.onResume later compares with its markers. A banner
 * appears when the collegiate41 limits from "challenges", the "slave" count and "rebanta" allow
 * it. The options menu shares a web link to this app.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class sammath extends Activity
{
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String adKey;
    String storePackage;
    String selfMarker;

    String marketUriPrefix;
    String webUriPrefix;

    String deutsche;
    String linkPrefix;

    String shareType;
    String ignored;




    String empty;


    /**
     * Has the public void (View) shape Android needs for a layout onClick handler; it just closes
     * the screen.
     */
    public void exits(View v)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.assistance);



        // The back button and exits() both finish this activity.
        Button back = (Button)findViewById (R.id.tango);
        back.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                finish();
            }
        });


        // Must be assigned before any tile is clicked, because the tile listeners read
        // activity.prefs at click time.
        prefs = getSharedPreferences ("lite", MODE_PRIVATE);


        empty = "";


        // Each field is read once here; openStoreLink and the share menu use these copies, so they
        // reflect the values at creation.
        selfMarker = prefs.getString ("culture", empty);
        adKey = prefs.getString ("vans", empty);
        marketUriPrefix = prefs.getString ("airport", empty);
        webUriPrefix = prefs.getString ("madana", empty);
        linkPrefix = prefs.getString ("alexis", empty);
        deutsche = prefs.getString ("deutsche", empty);
        storePackage = prefs.getString ("buddy", empty);
        shareType = prefs.getString ("kissimmee", empty);
        ignored = prefs.getString ("ignored", empty);

        // This local shadows the field for the rest of onCreate but names the same file. It sets
        // "manaal" to the "culture" value, which massage.onResume matches against its markers when
        // the user returns there.
        SharedPreferences prefs = getSharedPreferences ("lite", MODE_PRIVATE);
        prefs.edit ().putString ("manaal", selfMarker).apply ();

        TextView editorText = (TextView)findViewById (R.id.editor);
        editorText.setText (prefs.getString ("omanand", empty));



        TextView offerText = (TextView)findViewById (R.id.haitian);
        offerText.setText (prefs.getString ("offer", empty));


        ImageView imageView;

        // Every tile follows one pattern: a title text, a label that always reads the "musicians"
        // value, and an image whose click opens a market link for the package stored under its own
        // key.
        imageView = (ImageView)findViewById (R.id.daemon);
        TextView label1 = (TextView)findViewById (R.id.hdtv);
        label1.setText (prefs.getString ("musicians", empty));


        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                // The package key is read at click time, so a value stored after creation is still
                // used; with a missing key, the empty string leaves just the bare URI prefixes.
                openStoreLink (activity, activity.prefs.getString ("underwater", empty));
            }
        });



        TextView title2 = (TextView)findViewById (R.id.maori);
        title2.setText (prefs.getString ("cherry", empty));


        // imageView is reused for each tile; the listener attached before reassignment stays with
        // the earlier view.
        imageView = (ImageView)findViewById (R.id.physically);
        TextView label2 = (TextView)findViewById (R.id.oakley);
        label2.setText (prefs.getString ("musicians", empty));


        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("crowded", empty));
            }
        });




        TextView title3 = (TextView)findViewById (R.id.hebrews);
        title3.setText (prefs.getString ("gets", empty));


        imageView = (ImageView)findViewById (R.id.topic);

        TextView label3 = (TextView)findViewById (R.id.cocktails);
        label3.setText (prefs.getString ("musicians", empty));

        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("sachin", empty));
            }
        });




        TextView title4 = (TextView)findViewById (R.id.yourselves);
        title4.setText (prefs.getString ("exceeds", empty));


        imageView = (ImageView)findViewById (R.id.indigo);

        TextView label4 = (TextView)findViewById (R.id.rochan);
        label4.setText (prefs.getString ("musicians", empty));

        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("scheduling", empty));
            }
        });




        TextView title5 = (TextView)findViewById (R.id.filed);
        title5.setText (prefs.getString ("wigs", empty));


        imageView = (ImageView)findViewById (R.id.idiot);

        TextView label5 = (TextView)findViewById (R.id.arte);
        label5.setText (prefs.getString ("musicians", empty));

        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("fellows", empty));
            }
        });




        TextView title6 = (TextView)findViewById (R.id.twisted);
        title6.setText (prefs.getString ("comparable", empty));





        imageView = (ImageView)findViewById (R.id.prefix);

        TextView label6 = (TextView)findViewById (R.id.geography);
        label6.setText (prefs.getString ("musicians", empty));

        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("observers", empty));
            }
        });




        TextView title7 = (TextView)findViewById (R.id.mahipal);
        title7.setText (prefs.getString ("bucket", empty));


        imageView = (ImageView)findViewById (R.id.portrait);

        TextView label7 = (TextView)findViewById (R.id.prabhav);
        label7.setText (prefs.getString ("musicians", empty));

        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("templates", empty));
            }
        });




        TextView title8 = (TextView)findViewById (R.id.broccoli);
        title8.setText (prefs.getString ("shells", empty));




        // Eighth and last tile; its package name comes from "claremont" in the same way.
        imageView = (ImageView)findViewById (R.id.tunnel);

        TextView label8 = (TextView)findViewById (R.id.devang);
        label8.setText (prefs.getString ("musicians", empty));

        imageView.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                sammath activity = sammath.this;
                openStoreLink (activity, activity.prefs.getString ("claremont", empty));
            }
        });


        RelativeLayout rlayout = (RelativeLayout)findViewById (R.id.mainLL);
        // Replaces any background from the layout with opaque black.
        rlayout.setBackgroundColor (Color.rgb (0, 0, 0));




        Gson gson = new Gson();
        // Parsed from the same "challenges" JSON as in massage; only collegiate41 is used here.
        dharmachandra config = gson.fromJson (prefs.getString ("challenges", empty), dharmachandra.class);

        if(config.collegiate41 == null)
            config.collegiate41 = "";

        AdManager.init (sammath.this);
        // The AdRule built from collegiate41 supplies times, trim, after, dot, cap, adType,
        // ad_id and minutes for the checks and calls below.
        AdRule bannerLimits = new AdRule(config.collegiate41);
        // The banner needs the newspaper and sell counts below times and trim, "slave" below 1,
        // "rebanta" set, and then AdManager.shouldShowAd, evaluated only once the others pass.
        if((AdManager.getNewspaperCount (sammath.this, adKey) < bannerLimits.times) &&
                (AdManager.getSellCount (sammath.this, adKey) < bannerLimits.trim) &&
                (prefs.getLong ("slave", 0) < 1))
        {
            if(prefs.getBoolean ("rebanta", false))
            {
                if(AdManager.shouldShowAd (sammath.this, adKey, bannerLimits.after, bannerLimits.dot, bannerLimits.cap))
                {
                    // setAdType gets adType before loadAd runs, the same order massage uses.
                    AdManager.setAdType (bannerLimits.adType);
                    AdManager.loadAd (bannerLimits.ad_id, sammath.this, bannerLimits.minutes, adKey);
                }
            }
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.thumbnail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only action_share is handled here; other items fall through to the default handling.
        switch (item.getItemId())
        {
            case R.id.action_share:
                Intent share = new Intent();
                share.setAction (Intent.ACTION_SEND);
                // The shared text is webUriPrefix plus this app's package name, and the MIME type
                // comes from "kissimmee"; the intent is started directly, without a chooser.
                share.putExtra (Intent.EXTRA_TEXT, webUriPrefix + getPackageName());
                share.setType (shareType);
                startActivity (share);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause ();
    }

    @Override
    protected void onResume()
    {
        super.onResume ();
    }



    /**
     * Performs the same lookup as massage.openStoreLink, but with this screen's copies of
     * marketUriPrefix, webUriPrefix and storePackage. The first resolved activity from
     * storePackage receives the market URI as a new task with reset and clear-top flags; otherwise
     * the web URI is opened. Nothing here catches an ActivityNotFoundException from either
     * startActivity.
     */
    public void openStoreLink(Context someContext, String packageName)
    {
        String URL = marketUriPrefix;
        URL += packageName;

        boolean isPackageExisted = false;

        Intent goToMarket = new Intent (Intent.ACTION_VIEW, Uri.parse (URL));

        final PackageManager pm = someContext.getPackageManager ();


        // An empty list skips the loop and goes straight to the web URI.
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



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are forwarded unchanged to AdManager.onResult, as in massage.
        AdManager.onResult (requestCode, resultCode, data);
    }
}

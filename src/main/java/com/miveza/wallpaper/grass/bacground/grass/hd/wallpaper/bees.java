/*
 * Shows a full-screen, title-less page with one centred line of white text taken from the
 * launching intent. If a positive duration was supplied, it closes itself after that many
 * milliseconds and returns RESULT_OK to the caller. On creation it also copies the stored
 * "hawaiian" string into "manaal" in the "lite" preferences. That is the value massage.onResume
 * compares with its resumeMarker, so returning from here counts as a known return path.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class bees extends Activity
{
    long durationMillis;
    String resultKey;
    String message;

    SharedPreferences prefs;

    Bundle extras;

    CountDownTimer timer;




    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the duration is 0, so no timer starts and the page stays until the user
        // leaves it.
        if(extras == null)
        {
            durationMillis = 0;
            message = "";
        }
        else
        {
            durationMillis = extras.getLong ("revisions");
            message = extras.getString ("redmond");
        }

        prefs = getSharedPreferences ("lite", MODE_PRIVATE);
        // Key under which the empty result extra is returned; it is read once here, before the
        // timer can fire.
        resultKey = prefs.getString ("chitragupta", "");
        prefs.edit ().putString ("manaal", prefs.getString ("hawaiian", "")).apply ();


        // Must run before setContentView below, because Android rejects window features requested
        // after content is set.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        final RelativeLayout rlayout = new RelativeLayout (bees.this);
        final TextView textView = new TextView (bees.this);

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlayout.setLayoutParams (rllp);


        textView.setText (message);
        textView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor (Color.WHITE);


        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule (RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rlayout.addView (textView, rlp);
        setContentView (rlayout);


        if(durationMillis > 0)
        {
            // The tick interval equals the total, so the empty onTick carries no work and onFinish
            // fires once after the full span; for example, revisions = 3000 closes the page about
            // 3 s later.
            timer = new CountDownTimer(durationMillis, durationMillis)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                }


                @Override
                public void onFinish()
                {
                    Intent data = new Intent ();
                    data.putExtra(resultKey, "");
                    setResult (Activity.RESULT_OK, data);
                    finish ();
                }
            }.start();
        }
    }


    @Override
    protected void onDestroy()
    {
        // A page left before its span ends gives no result.
        if (timer != null)
        {
            timer.cancel ();
        }
        super.onDestroy ();
    }

    @Override
    protected void onResume()
    {
        super.onResume ();
    }
}

/*
 * Simulates an incoming call screen: it rings with the default ringtone and shows one of four
 * images picked by the "type" intent extra. Answering stops the ring, loads the voice clip for
 * that type, starts it a second later through the shared handler and runs a call timer. Declining
 * or going back stops the sound and opens MainActivity. The ringtone, player and handler are
 * fields shared by the listeners and lifecycle methods, and onDestroy cancels the pending start
 * before releasing the player.
 */
package com.fennerix;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.MyApp;

public class IncomingCallActivity extends Activity{

    ImageView imageview;
    TextView txtanswer, txtdecline;
    int type;
    Ringtone ringtone;
    MediaPlayer mPlayer;
    Chronometer timerChronometer;
    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incomingcallactivity);
        imageview = findViewById(R.id.imageview);
        txtanswer = findViewById(R.id.txtanswer);
        txtdecline = findViewById(R.id.txtdecline);

        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
        ringtone.play();

        // Created before any answer so decline, back and destroy always have a player. It
        // is also the clip used when type is outside 1 to 4.
        mPlayer = MediaPlayer.create(this, R.raw.hello);

        // A missing extra counts as 1; a value outside 1 to 4 leaves the layout's own image in
        // place.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            imageview.setImageResource(R.drawable.img1);
        } else if (type == 2) {
            imageview.setImageResource(R.drawable.img2);
        } else if (type == 3) {
            imageview.setImageResource(R.drawable.img3);
        } else if (type == 4) {
            imageview.setImageResource(R.drawable.img4);
        }

        txtanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().interstitialAdMobModel.showInterstitialAd();
                // Hiding the button stops a second tap from releasing and recreating the player
                // again.
                txtanswer.setVisibility(View.GONE);

                ringtone.stop();

                // The release is limited to the types that assign a new player below, so mPlayer
                // never refers to a released player and the onCreate player is not leaked.
                if (type >= 1 && type <= 4) mPlayer.release();
                if (type == 1) {
                    mPlayer = MediaPlayer.create(IncomingCallActivity.this, R.raw.hello);
                } else if (type == 2) {
                    mPlayer = MediaPlayer.create(IncomingCallActivity.this, R.raw.hello1);
                } else if (type == 3) {
                    mPlayer = MediaPlayer.create(IncomingCallActivity.this, R.raw.hello2);
                } else if (type == 4) {
                    mPlayer = MediaPlayer.create(IncomingCallActivity.this, R.raw.hello3);
                }


                // Start the voice one second after answering
                // The runnable reads mPlayer when it runs, so it starts whichever player is
                // current at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.start();
                    }
                }, 1000);


                timerChronometer = findViewById(R.id.timer_chronometer_action_bar);
                timerChronometer.setVisibility(View.VISIBLE);
                // Setting the base to the current time makes the timer count from zero at the
                // moment of answering.
                timerChronometer.setBase(SystemClock.elapsedRealtime());
                timerChronometer.start();
            }
        });

        txtdecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringtone.stop();
                // The player is only paused here; its release happens in onDestroy after finish.
                mPlayer.pause();

                startActivity(new Intent(IncomingCallActivity.this, MainActivity.class));
                MyApp.getInstance().interstitialAdMobModel.showInterstitialAd();
                finish();
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        ringtone.stop();
        mPlayer.pause();

        startActivity(new Intent(IncomingCallActivity.this, MainActivity.class));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ringtone.stop();
        // Cancelling the delayed start before releasing keeps the runnable from calling start on a
        // released player.
        handler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }
}

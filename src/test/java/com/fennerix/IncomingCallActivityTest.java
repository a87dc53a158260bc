/*
 * Robolectric tests go from MainActivity's buttons into IncomingCallActivity and read the call
 * activity's fields directly. Each test builds a call with a type and checks the picture that type
 * gives. It then answers, declines or presses back. Finally it checks the chosen clip, the
 * one-second start delay, the return to MainActivity and that the player ends released.
 */
package com.fennerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {

    @Before
    public void giveClipsMediaInfo() {
        // Gives every clip an empty MediaInfo so the shadow player accepts any data source instead
        // of rejecting ones it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private IncomingCallActivity call(Intent intent, int picture) {
        IncomingCallActivity call = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
        // getCreatedFromResId gives the drawable resource the image view was set from, so every
        // built call checks its caller picture.
        assertEquals(picture, shadowOf(call.imageview.getDrawable()).getCreatedFromResId());
        return call;
    }

    private IncomingCallActivity call(int type, int picture) {
        return call(new Intent(RuntimeEnvironment.getApplication(), IncomingCallActivity.class).putExtra("type", type), picture);
    }

    private void answerPlaysAfterOneSecond(IncomingCallActivity call, int clip) {
        call.txtanswer.performClick();
        assertEquals(View.GONE, call.txtanswer.getVisibility());
        assertEquals(View.VISIBLE, call.timerChronometer.getVisibility());
        assertEquals(clip, shadowOf(call.mPlayer).getSourceResId());
        // Idling 999 ms and then 1 ms more proves the clip starts exactly at one second after
        // answering, not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(call.mPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(call.mPlayer.isPlaying());
    }

    private void assertBackToMain(IncomingCallActivity call) {
        assertTrue(call.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        // Robolectric's finish does not run onDestroy, so it is called by hand. The following
        // one-second idle lets a start still pending from answering fall due before the player
        // must be in END.
        call.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(call.mPlayer).getState());
    }

    @Test
    public void callerButtonOpensThatCaller() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Goes from the content frame to the LinearLayout set as content view, then to its third
        // child, index 2.
        Button caller3 = (Button) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        assertEquals("Caller 3", caller3.getText());
        caller3.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), started.getComponent().getClassName());
        // Type 3 from the click must reach the call and show img3.
        call(started, R.drawable.img3);
    }

    @Test
    public void answerPlaysCallersClip() {
        // Type 2 gives picture img2 and clip hello1.
        answerPlaysAfterOneSecond(call(2, R.drawable.img2), R.raw.hello1);
    }

    @Test
    public void typeOutsideOneToFourKeepsLayoutImageAndHello() {
        // Type 7 is outside 1 to 4, so the layout's img1 and the plain hello clip are expected.
        answerPlaysAfterOneSecond(call(7, R.drawable.img1), R.raw.hello);
    }

    @Test
    public void declineOpensMain() {
        IncomingCallActivity call = call(1, R.drawable.img1);
        call.txtanswer.performClick();
        call.txtdecline.performClick();
        assertBackToMain(call);
    }

    @Test
    public void backOpensMain() {
        IncomingCallActivity call = call(1, R.drawable.img1);
        call.onBackPressed();
        assertBackToMain(call);
    }
}

/*
 * Builds a vertical column of four buttons in code, labelled Caller 1 to Caller 4. Each button
 * starts IncomingCallActivity with its own number as the "type" extra.
 */
package com.fennerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 1; i <= 4; i++) {
            // The anonymous listener can only capture an effectively final value, so each button
            // keeps its own copy of the loop counter (1 to 4).
            final int type = i;
            Button button = new Button(this);
            button.setText("Caller " + type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, IncomingCallActivity.class).putExtra("type", type));
                }
            });
            // Buttons are added in loop order, so child index 0 to 3 is Caller 1 to Caller 4.
            layout.addView(button);
        }
        setContentView(layout);
    }
}

package com.valterel.code;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.galaxy8k.iptv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void layoutInflates() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        a.setContentView(R.layout.activity_splash);
        assertEquals("Galaxy 8K", ((TextView) a.findViewById(R.id.splash_name)).getText().toString());
        new AlertDialog.Builder(a).setTitle("x").setMessage("y").show();
    }
}

package com.me.digicita.thinkly;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's manifest and resources: the launcher resolves and the app theme carries its colours. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void launcherAndThemeResolveFromTheBuild() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals("com.me.digicita.thinkly.Startup.SplashActivity", launch.getComponent().getClassName());
        ctx.setTheme(R.style.AppTheme);
        TypedValue v = new TypedValue();
        ctx.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, v, true);
        assertEquals(ctx.getColor(R.color.colorPrimary), v.data);
    }
}

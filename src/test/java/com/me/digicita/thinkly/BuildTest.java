package com.me.digicita.thinkly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.me.digicita.thinkly.Onboarding.WelcomeActivity;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.Startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build and the start: the launcher resolves, the theme carries its colours, a fresh start reaches sign-in. */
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

    @Test
    public void freshStartGoesFromSplashThroughWelcomeToSignIn() {
        Context ctx = JobTestSupport.app();
        SplashActivity splash = JobTestSupport.start(SplashActivity.class,
                ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        JobTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity w = JobTestSupport.start(WelcomeActivity.class, welcome);
        JobTestSupport.click(w, "btn_alreadyhave");
        assertEquals(LoginActivity.class.getName(), JobTestSupport.nextStarted(w).getComponent().getClassName());
        LoginActivity login = JobTestSupport.start(LoginActivity.class, null);
        JobTestSupport.view(login, "btn_login_sign_in");
    }
}

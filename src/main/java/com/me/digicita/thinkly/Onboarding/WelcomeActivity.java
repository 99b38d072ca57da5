package com.me.digicita.thinkly.Onboarding;

import com.me.digicita.thinkly.WelcomeToThinkly;

/**
 * The welcome screen a signed-out user meets on start: WelcomeToThinkly, whose buttons lead to
 * sign-in.
 */
public class WelcomeActivity extends WelcomeToThinkly {
}

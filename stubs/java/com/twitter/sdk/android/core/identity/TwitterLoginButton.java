/* Stand-in for Twitter Kit's TwitterLoginButton (see com.twitter.sdk.android.core.Twitter): a click tries TwitterAuthClient. */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private final TwitterAuthClient authClient = new TwitterAuthClient();
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText() == null || getText().length() == 0) setText("Log in with Twitter");
        setOnClickListener(v -> {
            if (callback == null) throw new IllegalStateException("Callback must not be null, did you call setCallback?");
            Activity activity = activityOf(getContext());
            // With no activity, this stub reports failure to the callback, unlike Twitter Kit,
            // which logs or throws an IllegalStateException.
            if (activity == null) callback.failure(new TwitterException("TwitterLoginButton requires an activity"));
            else authClient.authorize(activity, callback);
        });
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        authClient.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Stand-in for Twitter Kit's AccountService (see com.twitter.sdk.android.core.Twitter): with no session, the call
 * fails as the kit's does without credentials.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new NoSessionCall();
    }

    private static final class NoSessionCall implements Call<User> {
        private boolean executed, canceled;

        @Override
        public Response<User> execute() throws IOException {
            executed = true;
            throw new IOException("No active Twitter session");
        }

        @Override
        public void enqueue(Callback<User> callback) {
            executed = true;
            // The failure arrives at once on the caller's thread, and a repeated call is not
            // refused, unlike Retrofit's calls, which answer asynchronously and throw
            // IllegalStateException when run twice.
            callback.onFailure(this, new TwitterException("No active Twitter session"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new NoSessionCall();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("http://localhost/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}

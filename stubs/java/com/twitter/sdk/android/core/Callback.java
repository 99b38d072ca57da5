/* Stand-in for Twitter Kit's Callback (see Twitter): a Retrofit callback that reports success or a TwitterException. */
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) success(new Result<>(response.body(), response));
        else failure(new TwitterException("HTTP request failed, Status: " + response.code()));
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(t instanceof TwitterException ? (TwitterException) t : new TwitterException(String.valueOf(t.getMessage())));
    }

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

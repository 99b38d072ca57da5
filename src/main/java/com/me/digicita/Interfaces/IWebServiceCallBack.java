package com.me.digicita.Interfaces;

/**
 * Service call outcome: success, a failed response, or an exception. Each result arrives untyped
 * as Object.
 */
public interface IWebServiceCallBack {

    // executes automatically when web service gets success and returns result.
    public void onSuccess(Object result);

    public void onFailed(Object result);

    public void onException(Object result);
}

/*
 * Declares one GET whose path AND resolves against this interface's own BASE_URL, sending user and
 * device IDs as headers.
 */
package com.me.digicita.Retro;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Apisubcription {

    String BASE_URL="https://backend.example/appapi/api/Publication/GetPublicationPlanForDeviceType/";
    @GET("AND")
    Call<Responsesub> getplans(@Header("UserID")String Userid, @Header("DeviceID") String deviceid);
}

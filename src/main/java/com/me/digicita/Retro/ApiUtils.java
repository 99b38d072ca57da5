/*
 * Each call builds a fresh APIInterface proxy from APIClient's client for the fixed base URL.
 */
package com.me.digicita.Retro;

public class ApiUtils {

    private static final String BASE_URL = "https://backend.example/prodapi/api/";


    public static APIInterface getUserService() {
        return APIClient.getClient(BASE_URL).create(APIInterface.class);
    }
}

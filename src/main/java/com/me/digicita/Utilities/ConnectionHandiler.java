package com.me.digicita.Utilities;

import com.me.digicita.Retro.Resturlsretro;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * The Apache HttpClient that WebServiceTask's serverCall posts with: one shared client, using the
 * JVM's own proxy, DNS and TLS settings, with REQUEST_TIMEOUT (ms) for connect and read.
 */
public class ConnectionHandiler {

    private static HttpClient client;

    public static synchronized HttpClient getClient() {
        if (client == null) {
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(Resturlsretro.REQUEST_TIMEOUT)
                    .setSocketTimeout(Resturlsretro.REQUEST_TIMEOUT)
                    .build();
            client = HttpClientBuilder.create().useSystemProperties().setDefaultRequestConfig(config).build();
        }
        return client;
    }
}

/*
 * Builds one pooled HttpClient on the first request, under the class lock, and returns that same
 * client afterwards. The pool asks the registered factory for each new connection. Plain http uses
 * a plain socket. For https, PlatformTlsSocketFactory opens plain TCP first and then wraps it in a
 * TLS socket from the platform default factory.
 */
package com.me.digicita.Utilities;

import com.me.digicita.Retro.Resturlsretro;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The Apache HttpClient that WebServiceTask's serverCall posts with: one shared client with
 * REQUEST_TIMEOUT (ms) for connect and read. HTTPS goes through the platform's own TLS (its trust
 * store, SNI, and the host name checked against the certificate), since Android's built-in copies
 * of the Apache TLS classes are older than the ones HttpClient's own TLS factory needs.
 */
public class ConnectionHandiler {

    /**
     * Null until the first getClient call; the synchronized access means two threads never build
     * two clients.
     */
    private static HttpClient client;

    public static synchronized HttpClient getClient() {
        if (client == null) {
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new PlatformTlsSocketFactory())
                    .build();
            // The connect timeout covers opening the TCP connection, and the socket timeout is the
            // longest wait for data while reading.
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(Resturlsretro.REQUEST_TIMEOUT)
                    .setSocketTimeout(Resturlsretro.REQUEST_TIMEOUT)
                    .build();
            client = HttpClientBuilder.create()
                    .setConnectionManager(new PoolingHttpClientConnectionManager(registry))
                    .setDefaultRequestConfig(config)
                    .build();
        }
        return client;
    }

    private static class PlatformTlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) {
            // Left unconnected, since TLS is added only after connectSocket has reached the
            // server.
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // The pool may pass a socket it already created; a new one is made only when it does
            // not.
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            // A connectTimeout of 0 means no limit, as Socket.connect defines it.
            sock.connect(remoteAddress, connectTimeout);
            // Passes the host name rather than the resolved address, since the TLS layer needs the
            // name for SNI and for the certificate check.
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // Wraps the connected socket; the true flag makes closing the TLS socket close the
            // underlying one as well.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters params = ssl.getSSLParameters();
            // Without endpoint identification the handshake would accept any trusted certificate,
            // whatever host it was issued for.
            params.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(params);
            // Handshaking here makes certificate and protocol failures surface as IOException
            // before the pool hands out the connection.
            ssl.startHandshake();
            return ssl;
        }
    }
}

/*
 * Runs one embedded HTTP server that answers GET /time with the current time as plain HH:mm:ss
 * text. start builds the single HttpServer, registers the route on the shared static
 * AsyncHttpServer and then listens on the given port; later calls do nothing, even with another
 * port.
 */
package com.solmero.gamehelper.server;

import android.util.Log;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HttpServer {
    private static final String TAG = HttpServer.class.getSimpleName();
    private static final AsyncHttpServer mAsyncHttpServer = new AsyncHttpServer();
    private static HttpServer mHttpServer;

    /**
     * "HH" is the 24-hour clock, so 14:05:09 is sent as "14:05:09".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

    public static void start(int port) {
        if (mHttpServer == null) {
            mHttpServer = new HttpServer();
            mHttpServer.registerRoute();
            mAsyncHttpServer.listen(port);
            Log.d(TAG, "start: " + port);
        }
    }

    private void registerRoute() {
        mAsyncHttpServer.get("/time", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // The time uses the device's default time zone, and no date part is sent.
                response.send(sdf.format(new Date()));
            }
        });
    }
}

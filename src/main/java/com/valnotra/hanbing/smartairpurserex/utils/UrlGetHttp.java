/*
 * Performs an HTTP GET on a worker thread against a base URL plus a query string from the caller,
 * and delivers the body to an HttpListener through a Handler. GetUrlParams first clears any
 * earlier executeTask, then starts a new one. The task posts NETWORK_RESULT or NETWORK_FAIL, and
 * the handler passes it to the listener and clears the task reference. The handler uses the
 * no-argument constructor, so instances must be built on a thread with a Looper.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UrlGetHttp {

    public static int RES_OK = 1;
    public static int RES_ERROR = 2;
    public static int RES_OUT = 3;
    private static int timeout = 5000;
    public static final int NETWORK_RESULT = 101;
    public static final int NETWORK_FAIL = 102;

    private executeTask postRequest;

    public void GetUrlParams(String params)
    {
        closeConnection();
        postRequest = new executeTask(handler, params);
        postRequest.start();
    }

    @SuppressLint("HandlerLeak")
    private  Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case NETWORK_RESULT:
                {
                    String result = (String)msg.obj;
                    listener.OnResponse(result, msg.arg1);
                    break;
                }
                case NETWORK_FAIL:
                    listener.OnResponse(null, msg.arg1);
                    break;
            }
            closeConnection();
        }
    };
    private HttpListener listener;
    public UrlGetHttp(HttpListener listener)
    {
        this.listener = listener;
    }
    private void closeConnection()
    {
        if(postRequest != null)
        {
            postRequest.interrupt();
            postRequest = null;
        }
    }
    class executeTask extends Thread
    {
        /**
         * Each task reads the base URL from the weather.url system property when it is
         * constructed, and falls back to the built-in default if the property is absent.
         */
        private String uriAPI = System.getProperty("weather.url", "http://api.map.baidu.com/telematics/v3/weather");
        private String params;
        private Handler handler;
        public executeTask(Handler handler, String params)
        {
            this.handler = handler;
            this.params = params;
        }
        @Override
        public void run()
        {
            // params is appended verbatim after "?", so it must already be an encoded query string
            // such as "a=1&b=2".
            uriAPI += "?" + params;



            HttpGet httpRequest = new HttpGet(uriAPI);

            try {

                HttpResponse httpResponse = new DefaultHttpClient()
                        .execute(httpRequest);

                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                    String strResult = EntityUtils.toString(httpResponse
                            .getEntity());
                    // Success always reports connectType 0 in arg1, and the handler never reads
                    // the -1 in arg2.
                    handler.obtainMessage(NETWORK_RESULT, 0, -1, strResult).sendToTarget();
                } else {
                    // Failure messages leave arg1 at 0, so the listener gets a null response with
                    // connectType 0 both for codes other than 200 and for every caught exception.
                    handler.obtainMessage(NETWORK_FAIL).sendToTarget();
                }
            } catch (ClientProtocolException e) {
                handler.obtainMessage(NETWORK_FAIL).sendToTarget();
            } catch (IOException e) {
                handler.obtainMessage(NETWORK_FAIL).sendToTarget();
            } catch (Exception e) {
                handler.obtainMessage(NETWORK_FAIL).sendToTarget();
            }

        }

    }
}

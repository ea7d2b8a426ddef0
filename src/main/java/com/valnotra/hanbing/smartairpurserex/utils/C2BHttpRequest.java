/*
 * Sends form-encoded HTTP POST requests on a worker thread and returns each result to an
 * HttpListener through a Handler. postRequest builds the URL, interrupts and forgets any earlier
 * PostRequestThread, then starts a new one. That thread posts NETWORK_RESULT or NETWORK_FAIL to
 * the handler, which calls the listener and clears the thread reference. The handler uses the
 * no-argument Handler constructor, so an instance must be created on a thread with a Looper, and
 * callbacks run on that thread.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class C2BHttpRequest {

    public static int RES_OK = 1;
    public static int RES_ERROR = 2;
    public static int RES_OUT = 3;
    /**
     * Static, so setTimeout changes the connect timeout, in milliseconds, for every instance; a
     * request thread reads it when it runs.
     */
    private static int timeout = 5000;
    private String serverurl = "http://api.map.baidu.com/telematics/v3/weather";
    private String httpUrl;
    public static final int NETWORK_RESULT = 101;
    public static final int NETWORK_FAIL = 102;

    private PostRequestThread postRequest;

    public void postRequest(String servletInerface, HashMap<String, Object> params, int connectType)
    {
        if(servletInerface.startsWith("http://"))
            httpUrl = servletInerface;
        else
            httpUrl = serverurl + servletInerface;

        ArrayList<NameValuePair> urlparams = new ArrayList<NameValuePair>();
        Iterator<String> iterator = params.keySet().iterator();
        while(iterator.hasNext())
        {
            String key = iterator.next();
            // Every value must be a String: any other type makes the cast throw ClassCastException
            // on the calling thread, and no request is started.
            BasicNameValuePair pair = new BasicNameValuePair(key, (String) params.get(key));
            urlparams.add(pair);
        }
        if(postRequest != null)
        {
            postRequest.interrupt();
            postRequest = null;
        }
        postRequest = new PostRequestThread(handler, httpUrl, urlparams, connectType);
        postRequest.start();
    }
    /**
     * Same as the map overload, but the caller's list goes to the thread directly, so changing the
     * list before the thread encodes it changes what is sent.
     */
    public void postRequest(String servletInerface, ArrayList<NameValuePair> params, int connectType)
    {
        if(servletInerface.startsWith("http://"))
            httpUrl = servletInerface;
        else
            httpUrl = serverurl + servletInerface;
        if(postRequest != null)
        {
            postRequest.interrupt();
            postRequest = null;
        }
        postRequest = new PostRequestThread(handler, httpUrl, params, connectType);
        postRequest.start();
    }
    private class PostRequestThread extends Thread
    {
        private final Handler handler;
        private final String httpUrl;
        private final int connectType;
        private ArrayList<NameValuePair> params;

        private HttpPost httpRequest = null;
        private HttpResponse httpResponse = null;

        public PostRequestThread(Handler handler, String url, ArrayList<NameValuePair> params, int connecType)
        {
            this.handler = handler;
            this.httpUrl = url;
            this.connectType = connecType;
            this.params = params;
        }
        @Override
        public void run()
        {
            super.run();
            try {
                httpRequest = new HttpPost(httpUrl);
                HttpEntity entity = new UrlEncodedFormEntity(params);

                httpRequest.setEntity(entity);

                DefaultHttpClient client = new DefaultHttpClient();

                // The connect timeout comes from the static timeout, 5000 ms unless setTimeout
                // changed it, while the read timeout below is fixed at 8000 ms.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);

                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);

                httpResponse = client.execute(httpRequest);
                int responseCode = httpResponse.getStatusLine().getStatusCode();

                if(responseCode == HttpStatus.SC_OK)
                {
                    // The body is decoded as UTF-8 and sent with connectType in arg1, so the
                    // listener can tell which request answered.
                    String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    handler.obtainMessage(NETWORK_RESULT, connectType, 0, result).sendToTarget();
                }
                else
                {
                    switch (responseCode)
                    {
                        default:
                            // Every status other than 200 ends here with the code in arg2, but the
                            // handler ignores arg2, so the listener only sees a null response.
                            handler.obtainMessage(NETWORK_FAIL, connectType, responseCode).sendToTarget();
                            break;
                    }
                }

            } catch (SocketTimeoutException e) {
                // Timeouts, refused connections and all other exceptions report failure the same
                // way, with arg2 set to 0.
                handler.obtainMessage(NETWORK_FAIL, connectType, 0).sendToTarget();
            } catch (HttpHostConnectException eHttp)
            {
                eHttp.printStackTrace();
                handler.obtainMessage(NETWORK_FAIL, connectType, 0).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(NETWORK_FAIL, connectType, 0).sendToTarget();
            }
        }
    }
    @SuppressLint("HandlerLeak")
    private  Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handler's Looper thread, and after either outcome closeConnection clears
            // postRequest.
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
    public C2BHttpRequest(HttpListener listener)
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
    public void setServerUrl(String url)
    {
        this.serverurl = url;
    }
    public void setTimeout(int time)
    {
        timeout = time;
    }
}

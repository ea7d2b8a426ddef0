/*
 * Wraps one shared pooling connection manager in a lazily created process-wide instance and sends
 * GET, POST and DELETE requests through it. Each request builds a fresh DefaultHttpClient over
 * that shared pool, with its own retry handler and timeouts, then builds the method from the
 * request's URL, parameters and charset. The caller's ResponseHandler turns the response into a
 * String, bytes, a file or any other type. Any failure is logged and rethrown as
 * GatewayClientException. close() stops the monitor thread and then shuts down the pool.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.NameValuePair;
import com.telnovan.apache.http.client.ResponseHandler;
import com.telnovan.apache.http.client.entity.UrlEncodedFormEntity;
import com.telnovan.apache.http.client.methods.HttpGet;
import com.telnovan.apache.http.client.methods.HttpPost;
import com.telnovan.apache.http.client.methods.HttpRequestBase;
import com.telnovan.apache.http.client.utils.URIBuilder;
import com.telnovan.apache.http.impl.client.DefaultBackoffStrategy;
import com.telnovan.apache.http.impl.client.DefaultHttpClient;
import com.telnovan.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import com.telnovan.apache.http.impl.conn.PoolingClientConnectionManager;
import com.telnovan.apache.http.message.BasicNameValuePair;
import com.telnovan.apache.http.params.BasicHttpParams;
import com.telnovan.apache.http.params.HttpConnectionParams;
import com.telnovan.apache.http.params.HttpParams;
import com.telnovan.client.GatewayClientException;
import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * HttpClient的工具类
 *
 */
public class HttpClientUtil {
    private final Logger log = LoggerFactory.getLogger(HttpClientUtil.class);
    /** httpClient初始化的时候的默认连接超时时间 */
    private final int defaultConnectionTimeout = 30 * 1000;
    /** httpClient初始化的时候的默认socket超时时间 */
    private final int defaultSoTimeout = 300 * 1000;
    /** 默认闲置连接的回收时间 */
    private final int defaultIdleConnTimeout = 60 * 1000;
    /** 连接池每个路由的最大连接数 */
    private final int defaultMaxPerRoute = 30;
    /** 连接池的最大连接数 */
    private final int defaultMaxTotalConn = 80;
    /**
     * Shared by every DefaultHttpClient made in initHttpClient, so the pool limits (30 per route,
     * 80 in total) apply across all concurrent requests, not per call.
     */
    private final PoolingClientConnectionManager connectionManager;
    /**
     * Receives the pool and the 60000 ms idle value; it is started in the constructor and stopped
     * in close().
     */
    private final IdleConnectionMonitorThread ict;

    /** 默认连接管理器的超时时间 */
    private static final long defaultHttpConnectionManagerTimeout = 2 * 60 * 1000;

    /**
     * Set only inside get() while holding lock; it is never reset, so get() keeps returning this
     * instance even after close().
     */
    private static HttpClientUtil httpClient;
    /**
     * Guards construction so that concurrent first calls to get() build at most one instance.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * Any Throwable from building the pool or starting the monitor thread becomes a
     * GatewayClientException. A failure to register the shutdown hook is ignored so that
     * construction still succeeds.
     */
    private HttpClientUtil() throws GatewayClientException {
        try {
            connectionManager = new PoolingClientConnectionManager();
            connectionManager.setDefaultMaxPerRoute(defaultMaxPerRoute);
            connectionManager.setMaxTotal(defaultMaxTotalConn);

            ict = new IdleConnectionMonitorThread(connectionManager, defaultIdleConnTimeout);
            ict.start();
        } catch (Throwable ex) {
            throw new GatewayClientException(ex);
        }
        try {
            // The hook is handed this instance, so it refers to the same pool and monitor thread
            // that close() stops.
            Runtime.getRuntime().addShutdownHook(new ContainerShutdownHook(this));
        } catch (Throwable e) {
            // 防止在某些不支持addShutdownHook的容器里面直接报错。
        }
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops a second
     * thread that waited on the lock from building another one. If the constructor throws, the
     * field stays null and a later call tries again.
     */
    public static HttpClientUtil get() throws GatewayClientException {
        if (null == httpClient) {
            lock.lock();
            try {
                if (null == httpClient) {
                    httpClient = new HttpClientUtil();
                }
            } finally {
                lock.unlock();
            }
        }
        return httpClient;
    }

    /**
     * 发送http请求
     *
     * @param request POST或GET请求
     * @param retryCount 指定本次请求链接异常导致失败时的重试次数
     * @param requestSentRetryEnabled 在请求已经发送出去的前提下是否进行允许进行重试
     * @return 返回请求结果
     * @throws GatewayClientException
     */
    public String requestWithStringResult(HttpRequest request, int retryCount,
                                          boolean requestSentRetryEnabled) throws GatewayClientException {
        // Delegates with a new StringResponseHandler; that handler reads the body as UTF-8 and
        // does not check the status code.
        return this.requestWithCustomObjectResult(request, retryCount, requestSentRetryEnabled, new StringResponseHandler());
    }

    /**
     * 发送http请求
     *
     * @param request POST或GET请求
     * @param retryCount 指定本次请求链接异常导致失败时的重试次数
     * @param requestSentRetryEnabled 在请求已经发送出去的前提下是否进行允许进行重试
     * @return 返回请求结果
     * @throws GatewayClientException
     */
    public byte[] requestWithBytesResult(HttpRequest request, int retryCount,
                                         boolean requestSentRetryEnabled) throws GatewayClientException {
        return this.requestWithCustomObjectResult(request, retryCount, requestSentRetryEnabled, new BytesResponseHandler());
    }

    /**
     * 发送http请求
     *
     * @param request POST或GET请求
     * @param retryCount 指定本次请求链接异常导致失败时的重试次数
     * @param requestSentRetryEnabled 在请求已经发送出去的前提下是否进行允许进行重试
     * @return 返回请求结果
     * @throws GatewayClientException
     */
    public File requestWithFileResult(HttpRequest request, File downloadFile, int retryCount, boolean requestSentRetryEnabled) throws GatewayClientException {
        // The downloadFile is passed to a new FileResponseHandler for this single call.
        return this.requestWithCustomObjectResult(request, retryCount, requestSentRetryEnabled, new FileResponseHandler(downloadFile));
    }

    /**
     * 设置返回结果为自定义的ResponseHandler
     *
     * @param request POST或GET请求
     * @param retryCount 指定本次请求链接异常导致失败时的重试次数
     * @param requestSentRetryEnabled 在请求已经发送出去的前提下是否进行允许进行重试
     * @param responseHandler 自定义的ResponseHandler
     * @return 返回请求结果
     * @throws GatewayClientException
     */
    public <T> T requestWithCustomObjectResult(HttpRequest request, int retryCount,
                                               boolean requestSentRetryEnabled, ResponseHandler<T> responseHandler) throws GatewayClientException {
        System.out.println("-----------开始执行----------");
        HttpRequestBase method = null;
        try {
            // 初始化httpClient对象
            DefaultHttpClient httpclient = initHttpClient(request, retryCount, requestSentRetryEnabled);
            // 初始化请求方法
            method = initHttpMethod(request);
            // Only parameter names are logged, not their values. getParameters() must not return
            // null; otherwise this line throws, and the catch below wraps the error.
            log.debug("开始发送http请求:targetUrl[{}],parameters[{}]", request.getTargetUrl(), request.getParameters().keySet());
            // 执行请求
            return httpclient.execute(method, responseHandler);
        } catch (Throwable ex) {
            // Catches everything, including the IllegalArgumentException for an unsupported method
            // and exceptions thrown by the response handler, so callers only ever see
            // GatewayClientException.
            log.error("", ex);
            throw new GatewayClientException(ex);
        }
    }

    /**
     * 初始化httpClient对象
     *
     * @param request
     * @param retryCount
     * @param requestSentRetryEnabled
     * @return
     */
    private DefaultHttpClient initHttpClient(HttpRequest request, int retryCount, boolean requestSentRetryEnabled) {
        // A new client object is built on every call, while connections come from the shared pool.
        // Retry and backoff settings therefore stay per request and never leak between callers.
        DefaultHttpClient httpclient = new DefaultHttpClient(connectionManager);
        // retryCount limits retries after connection errors; requestSentRetryEnabled decides
        // whether a request that was already fully sent may be retried.
        httpclient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, requestSentRetryEnabled));
        httpclient.setConnectionBackoffStrategy(new DefaultBackoffStrategy());

        HttpParams params = new BasicHttpParams();

        // 设置连接超时时间
        int connectionTimeout = defaultConnectionTimeout;
        // Any value of zero or less falls back to the default. For example, a request timeout of 0
        // gives 30000 ms, and 5000 gives 5000 ms.
        if (request.getConnectionTimeout() > 0) {
            connectionTimeout = request.getConnectionTimeout();
        }
        // The timeout is set directly on the client's own params, which are the ones this client
        // uses when it executes.
        httpclient.getParams().setIntParameter("http.connection.timeout", connectionTimeout);
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);

        // 设置读数据超时时间
        int soTimeout = defaultSoTimeout;
        // Same fallback rule as above: 0 or a negative value gives 300000 ms for waiting on data.
        if (request.getTimeout() > 0) {
            soTimeout = request.getTimeout();
        }
        httpclient.getParams().setIntParameter("http.socket.timeout", soTimeout);

        // 设置连接管理器的超时时间
        httpclient.getParams().setLongParameter("http.conn-manager.timeout", defaultHttpConnectionManagerTimeout);
        // The request charset becomes the protocol content charset for this client.
        httpclient.getParams().setParameter("http.protocol.content-charset", request.getCharset());

        return httpclient;
    }

    /**
     * 初始化HttpRequestBase对象
     *
     * @param request
     * @return
     * @throws URISyntaxException
     * @throws UnsupportedEncodingException
     */
    private HttpRequestBase initHttpMethod(HttpRequest request) throws URISyntaxException,
            UnsupportedEncodingException {
        HttpRequestBase method;
        // The method name is compared ignoring case. GET, POST and DELETE (the latter carrying a
        // form body) are sent; any other method is refused.
        if (request.getMethod().equalsIgnoreCase("GET"))
            method = initGet(request);
        else if (request.getMethod().equalsIgnoreCase("POST"))
            method = initPost(request);
        else if (request.getMethod().equalsIgnoreCase("DELETE"))
            method = initDelete(request);
        else
            throw new IllegalArgumentException("Unsupported HTTP method: " + request.getMethod());

        // 设置浏览器引擎
        method.addHeader("User-Agent", "Mozilla/4.0");
        // 设置连接关闭,不维持连接,
        method.setHeader("Connection", "close");
        // 手动清除Expect请求头
        method.removeHeaders("Expect");
        // 设置凭证字符集
        method.getParams().setParameter("http.auth.credential-charset",
                request.getCharset());
        return method;
    }

    /**
     * 初始化方法为get的请求
     *
     * @param request
     * @return
     * @throws URISyntaxException
     */
    private HttpRequestBase initGet(HttpRequest request) throws URISyntaxException {
        URIBuilder builder = new URIBuilder(request.getTargetUrl());
        Map<String, String> parameters = request.getParameters();
        for (String key : parameters.keySet()) {
            builder.addParameter(key, parameters.get(key));
        }
        // A malformed URL surfaces as URISyntaxException, which requestWithCustomObjectResult
        // wraps.
        return new HttpGet(builder.build());
    }

    /**
     * 初始化方法为post的请求
     *
     * @param request
     * @return
     * @throws UnsupportedEncodingException
     */
    private HttpRequestBase initPost(HttpRequest request) throws UnsupportedEncodingException {
        System.out.println("初始化post  method 开始");
        // For POST, the URL is used as given, and all parameters go into a form-encoded body.
        HttpPost method = new HttpPost(request.getTargetUrl());
        Map<String, String> parameters = request.getParameters();
        System.out.println("初始化post  method ");
        List<NameValuePair> nvps = new ArrayList<NameValuePair>(parameters.size());
        for (String key : parameters.keySet()) {
            nvps.add(new BasicNameValuePair(key, parameters.get(key)));
        }
        // An unknown charset name throws UnsupportedEncodingException at this point, before
        // anything is sent.
        UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nvps, request.getCharset());
        method.setEntity(urlEncodedFormEntity);
        // The Content-Type header is added explicitly with the request charset so that the server
        // can decode the form body.
        method.addHeader("Content-Type", "application/x-www-form-urlencoded; text/html; charset=" + request.getCharset());
        return method;

    }

    /**
     * 初始化方法为delete的请求
     *
     * @param request
     * @return
     * @throws URISyntaxException
     * @throws UnsupportedEncodingException
     */

    private HttpRequestBase initDelete(HttpRequest request) throws URISyntaxException,UnsupportedEncodingException {
        System.out.println("初始化post  method 开始");
        // For DELETE, the URL is built without adding the parameters; they go into a form body, as
        // with POST.
        URIBuilder builder = new URIBuilder(request.getTargetUrl());
        Map<String, String> parameters = request.getParameters();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>(parameters.size());
        for (String key : parameters.keySet()) {
            nvps.add(new BasicNameValuePair(key, parameters.get(key)));
        }
        UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nvps, request.getCharset());

        // HttpDeleteWithBody is used because setEntity is needed to attach a body to a DELETE.
        HttpDeleteWithBody method =new HttpDeleteWithBody(builder.build());
        method.setEntity(urlEncodedFormEntity);

        method.addHeader("Content-Type",
                "application/x-www-form-urlencoded; text/html; charset="
                        + request.getCharset());
        return method;

    }
    /**
     * Joins pairs as name=value separated by "&", with no URL encoding. For example, [(a,1),(b,2)]
     * gives "a=1&b=2". A null or empty array gives the literal text "null".
     */
    protected String toString(NameValuePair[] nameValues) {
        if (nameValues == null || nameValues.length == 0)
            return "null";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < nameValues.length; i++) {
            NameValuePair nameValue = nameValues[i];
            if (i == 0)
                buffer.append(nameValue.getName() + "=" + nameValue.getValue());
            else
                buffer.append("&" + nameValue.getName() + "=" + nameValue.getValue());
        }
        return buffer.toString();
    }

    /**
     * 关闭httpClient
     */
    public void close() {
        // The monitor thread is stopped before the pool is shut down. The singleton field is not
        // cleared afterwards.
        ict.shutdown();
        connectionManager.shutdown();
        log.info("Close httpClient completed");
    }
}

/*
 * Supplies the shared request path for gateway clients. sendNonbatchInfo builds an HttpRequest,
 * applies optional timeouts, adds the language parameter, signs the parameters and parses the JSON
 * reply into the requested type. Signing drops empty values and any existing signature fields,
 * sorts the rest by key into a key=value string joined by &, signs its UTF-8 bytes through the
 * SignProvider, and adds signatureInfo and signatureAlgorithm. Timeouts are set through validating
 * setters before sending, and the HTTP client from HttpClientUtil.get() is closed once for all
 * instances by destory.
 */
package com.telnovan.client;

import com.telnovan.client.http.HttpClientUtil;
import com.telnovan.client.http.HttpRequest;
import com.telnovan.client.security.SignProvider;
import com.telnovan.fastjson.JSON;
import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外联网关为商户提供基本交互能力。<p>
 * 1. 组装请求并签名，<br>
 * 2. 与外联网关进行交互。
 */
public class WLTBaseService {

    /** 日志记录 */
    private final Logger log = LoggerFactory.getLogger(WLTBaseService.class);

    /** 字符集 */
    private final String charset = "UTF-8";

    /** 请求使用的语言 */
    private String language = "zh_CN";

    /** 交易处理结果等待响应超时时间 */
    private Integer responseTimeoutSeconds = null;

    /** 建立连接超时时间 */
    private Integer connectionTimeoutSeconds = null;

    /**
     * 签名提供者。
     */
    private final SignProvider signProvider;

    /**
     * 构造商户请求客户端实例。<p>
     * 默认语言为：中文。
     *
     * @param signProvider 签名提供者
     */
    public WLTBaseService(SignProvider signProvider,String language) {
        if (signProvider == null) {
            throw new IllegalArgumentException("\u7b7e\u540d\u63d0\u4f9b\u8005\u4e0d\u80fd\u4e3anull!");
        }
        // ==========初始化服务客户端===========
        this.signProvider = signProvider;
        // Stored as given; if it is null, the language entry added in sendNonbatchInfo is removed
        // by the filter and is never signed or sent.
        this.language = language;
        log.info("telnovanService\u521d\u59cb\u5316\u5b8c\u6210.");
    }

    /**
     * 设置交易处理结果等待响应超时时间。
     *
     * @param responseTimeoutSeconds
     *            单位：秒，大于0不超过600，默认为null，不设置才使用默认
     * @throws GatewayClientException 如果设置的超时时间错误
     */
    public void setResponseTimeoutSeconds(Integer responseTimeoutSeconds) throws GatewayClientException {
        // Only 1 to 600 seconds passes, so once a value is stored it cannot be reset to null
        // through this setter.
        if (!this.isTimeMoreThanZeroMinAndLessThan10MinsOfResponseTimeout(responseTimeoutSeconds)) {
            throw new GatewayClientException("\u8bbe\u7f6e\u7684\u4ea4\u6613\u8d85\u65f6\u54cd\u5e94\u65f6\u95f4\u8981\u5927\u4e8e0\u5c0f\u4e8e10\u5206\u949f", null);
        }
        this.responseTimeoutSeconds = responseTimeoutSeconds;
    }

    /**
     * 设置建立连接超时时间。
     *
     * @param connectionTimeoutSeconds
     *            单位：秒，大于0不超过2分钟，默认为null，不设置才使用默认
     * @throws GatewayClientException 如果设置的超时时间错误
     */
    public void setConnectionTimeoutSeconds(Integer connectionTimeoutSeconds) throws GatewayClientException {
        // Only 1 to 120 seconds passes; null is rejected as well.
        if (!this.isTimeMoreThanZeroMinAndLessThan2MinsOfConnectionTimeout(connectionTimeoutSeconds)) {
            throw new GatewayClientException("\u8bbe\u7f6e\u7684\u4ea4\u6613\u8fde\u63a5\u8d85\u65f6\u65f6\u95f4\u8981\u5927\u4e8e0\u5c0f\u4e8e2\u5206\u949f", null);
        }
        this.connectionTimeoutSeconds = connectionTimeoutSeconds;
    }

    /**
     * 发送非批量业务请求。<p>
     * 注意：此方法出错时抛出异常;否则，解析JSON并返回对象。
     *
     * @param parameters 请求参数
     * @param retryCount 重试次数
     * @param requestSentRetryEnabled 是否启动模块自己的重试
     * @return 交易结果对象
     * @throws GatewayClientException 客户端异常，比如和网关连接超时，网关返回非200状态码
     */
    protected <T> T sendNonbatchInfo(final Map<String,String> parameters,int retryCount,
    		boolean requestSentRetryEnabled,final String url,final String getOrPost,Class<T> resultType)throws GatewayClientException {
    	
        log.debug("\u7ec4\u88c5\u975e\u6279\u91cf\u4e1a\u52a1\u8bf7\u6c42\u53c2\u6570:[{}]", parameters == null ? null : parameters.keySet());
        
        // This check sits outside the try, so an empty map surfaces as IllegalArgumentException
        // rather than GatewayClientException.
        if (parameters == null || parameters.size() == 0) {
            throw new IllegalArgumentException("parameters\u4e0d\u80fd\u4e3a\u7a7a");
        }
      
        try {    
        	 HttpRequest req = new HttpRequest(url, this.charset);
        	 req.setLanguage(language);
        	 //设置请求方式
        	 req.setMethod(getOrPost);
        	 // HTTP请求超时设置
             this.setTimeoutOfHttpRequest(req);
             // Writes into the caller's map, so that map must be mutable and keeps the language
             // entry afterwards.
             parameters.put("language", language);
             /**
              * 签名
              */
              Map<String, String> signParameters=signParameters(parameters);
              // Only key names are logged, never values or the signature.
              log.info("\u53d1\u9001\u524d\u52a0\u5bc6\uff1a"+signParameters.keySet());
              
             // The request carries the filtered signed map, not parameters, so entries with null
             // or empty values are never sent.
             req.setParameters(signParameters);
            
             // retryCount and requestSentRetryEnabled are passed straight to HttpClientUtil; this
             // class does no retrying of its own.
             String stringResult = HttpClientUtil.get().requestWithStringResult(req, retryCount,requestSentRetryEnabled);
           
             return JSON.parseObject(stringResult,resultType);
			
        } catch (Throwable e) {
            // Because Throwable is caught, gateway exceptions pass through unchanged and
            // everything else, Errors included, is wrapped, so callers see a single checked type.
            if (e instanceof GatewayClientException) {
                throw (GatewayClientException) e;
            }
            throw new GatewayClientException(e);
        }
     
    }

  
/**
 * String to Map<String,String> 
 * @param url
 * @return
 */
public static Map<String,String> mapToObjectWithUrlParams(String url){
Map<String,String> map = null;		
	if(url!=null){
	// Example: "a=1&b=&c" gives {a=1, b=, c=}. The limit of 2 keeps later "=" in the value, so
	// "k=x=y" maps k to "x=y". Duplicate keys keep the last value, a null input returns null, and
	// nothing is URL-decoded.
	String[] keyValue = url.split("&");
	map = new HashMap<String,String>();
	for(String item:keyValue){
		String[] keyValueArray = item.split("=", 2);
		map.put(keyValueArray[0],keyValueArray.length > 1 ? keyValueArray[1] : "");
	}
		
	}
		return map;
	
}
    /**
     * 设置HTTPRequest的超时参数
     * @param req
     */
    private void setTimeoutOfHttpRequest(HttpRequest req) {
        if (this.connectionTimeoutSeconds != null) {
            // Stored seconds become milliseconds here, for example 30 becomes 30000; an unset
            // timeout leaves the HttpRequest at its own default.
            req.setConnectionTimeout(this.connectionTimeoutSeconds * 1000);
        }
        if (this.responseTimeoutSeconds != null) {
            req.setTimeout(this.responseTimeoutSeconds * 1000);
        }
    }

    /**
     * 判断时间是否大于0且不超过10分钟
     *
     * @param responseTimeoutSeconds
     * @return
     */
    private boolean isTimeMoreThanZeroMinAndLessThan10MinsOfResponseTimeout(Integer responseTimeoutSeconds) {
        return (responseTimeoutSeconds != null && responseTimeoutSeconds > 0 && responseTimeoutSeconds <= 600);
    }

    /**
     * 判断时间是否大于0且不超过2分钟
     *
     * @param connectionTimeoutSeconds
     * @return
     */
    private boolean isTimeMoreThanZeroMinAndLessThan2MinsOfConnectionTimeout(Integer connectionTimeoutSeconds) {
        return (connectionTimeoutSeconds != null && connectionTimeoutSeconds > 0 && connectionTimeoutSeconds <= 120);
    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param parameters 签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */
    private static Map<String, String> paramsFilter(Map<String, String> parameters) {

        Map<String, String> result = new HashMap<String, String>(parameters.size());

        if (parameters == null || parameters.size() <= 0) {

            return result;
        }

        for (String key : parameters.keySet()) {
            String value = parameters.get(key);
            // The signature keys are matched ignoring case and dropped, so an earlier signature
            // never enters the signed string and is replaced afterwards.
            if (value == null || "".equals(value) || key.equalsIgnoreCase("signatureAlgorithm")
                    || key.equalsIgnoreCase("signatureInfo")) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params 需要排序并参与字符拼接的参数组
     * @return 拼接后字符串
     */
    private static String createLinkString(Map<String, String> params) {

        List<String> keys = new ArrayList<String>(params.keySet());
        // Keys are sorted in natural String order, where uppercase sorts before lowercase, so the
        // string does not depend on HashMap order; {b=2, a=1} gives "a=1&b=2". Values are not
        // escaped.
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            sb.append(key).append("=").append(value);
            if (i < keys.size() - 1) {
                sb.append("&");
            }
        }

        return sb.toString();

    }

    /**
     * 签名
     *
     * @param originalParameters 需要签名的数据
     * @return 签名
     */
    private Map<String, String> signParameters(Map<String, String> originalParameters) throws Exception {

        Map<String, String> parameters = paramsFilter(originalParameters);

        String prestr = createLinkString(parameters);

        log.info("\u5f85\u52a0\u5bc6\u6570\u636e\uff1a-->" + parameters.keySet());
        Charset encoding = Charset.forName("UTF-8");

        // The signer receives the UTF-8 bytes of the joined string, and its returned text is
        // stored as signatureInfo.
        String encodeBase64String = signProvider.sign(prestr.getBytes(charset), encoding);

        parameters.put("signatureInfo", encodeBase64String);
        // The algorithm label is always "RSA", whatever the SignProvider does.
        parameters.put("signatureAlgorithm", "RSA");

        return parameters;
    }
  
    /**
     * 请在程序退出时调用一次即可
     * @throws GatewayClientException 
     */
    public static void destory() throws GatewayClientException{
    	   // Closes the client from HttpClientUtil.get(), the same one every sendNonbatchInfo call
    	   // uses, so call it only after all services have finished sending.
    	   HttpClientUtil.get().close();
	}

}

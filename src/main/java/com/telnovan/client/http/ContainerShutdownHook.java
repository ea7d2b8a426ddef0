/*
 * Thread for use as a shutdown hook and given an HttpClientUtil at construction. Its run method
 * logs a warning on start and another on stop, and does not otherwise use the client.
 */
package com.telnovan.client.http;

import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

/**
 * <pre>主要用于容器关闭时连接池的优雅销毁</pre> 
 *  
 * 
 */
public class ContainerShutdownHook extends Thread {
	
	private final Logger logger = LoggerFactory.getLogger(ContainerShutdownHook.class);
	
	private final HttpClientUtil httpClient;
	
	public ContainerShutdownHook(HttpClientUtil httpClient) {
		this.httpClient = httpClient;
	}

	@Override
	public void run() {
		logger.warn("ContainerShutdownHook is running....");
		if(httpClient == null){
		}
		
		logger.warn("ContainerShutdownHook stopped....");
	}

}

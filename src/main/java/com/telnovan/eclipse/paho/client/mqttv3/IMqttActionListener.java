/*
 * Receives the outcome of an asynchronous MQTT request, given its token.
 */
package com.telnovan.eclipse.paho.client.mqttv3;

/**
 * 异步执行mqtt请求后的回调
 */
public interface IMqttActionListener {
	
	public void onSuccess(IMqttToken asyncActionToken);
	
	public void onFailure(IMqttToken asyncActionToken, Throwable exception);
}

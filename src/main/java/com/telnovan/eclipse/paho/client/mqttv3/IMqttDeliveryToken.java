/*
 * Delivery token that also exposes the MQTT message it tracks.
 */
package com.telnovan.eclipse.paho.client.mqttv3;

/**
 * <p>
 * 表示与MQTT消息关联的异步发送令牌，确认消息何时已经从客户端成功交付服务器
 * 
 */
public interface IMqttDeliveryToken extends IMqttToken {
	
	public MqttMessage getMessage() throws MqttException;
	
}

package com.telnovan.eclipse.paho.client.mqttv3;

/**
 * <p>
 * 回调接口，允许应用程序处理异步发生的事件
 * 
 */
public interface MqttCallback {
	
	/**
	 * 当连接客户端的连接丢失时调用，
	 * 
	 * @param cause 连接客户端被终止的原因.如果不能识别连接丢失的原因这个參数可以为null 
	 */
	public void connectionLost(Throwable cause);
	
	/**
	 * 当一条消息到达时调用.这个方法被客户端调用，在执行这个方法之后客户端不再确认消息。
	 * 这个方法不能到嫩刚完成消息的有效性只能凭借通时，因此处理它对于消息的接受返回而形成了一个延误
	 * @param topic - 消息的主题
	 * @param message - 到达的消息
	 * @throws Exception
	 */
	public void messageArrived(String topic, MqttMessage message) throws Exception;
	
	/**
	 * 当传送对于服务器完成调用 (例如当Qos的大于0的时候),甚至消息client.publis返回后。例如，操作代表了异步的publish并且从MQTT服务器收到了一个QoS 1 PUBACK 或者QoS 2 PUBCOMP.
	 * @param token - 由客户端收到的返回的进展与服务器之间有关的信息。
	 */
	public void deliveryComplete(IMqttDeliveryToken token);
	
}

package com.telnovan.eclipse.paho.client.mqttv3;

import com.telnovan.eclipse.paho.client.mqttv3.internal.ClientComms;

/**
 *
 * <p>当没有其他流量的时候，发送一个ping，通过单独的网络层的实现Ping的需求的时候可以对客户端传递和运行得到保护。
 * </p>
 * <p>在一个ping被发送之前，{@link #init(ClientComms)}将被调用，{@link #start()}方法被调用，
 * 当一个ping应该被发送的时候调用{@link MqttPingSender#schedule(long)}</p>
 * <p>网络层的ping方法能够通过{@link #stop()}停止</p>
 * 
 */
public interface MqttPingSender {
	
	/**
	 * 在调用和提前调用得到初始化，那么{@link #start()}将被调用
	 * 
	 * @param comms 客户端交流被使用，来发送一个完成的ping结果
	 * 
	 */
	public void init(ClientComms comms);
	
	
	/**
	 * Called after init and before any schedule call.
	 */
	public void start();
	
	
	/**
	 * Stops pings at the network layer.
	 */
	public void stop();
	
	/**
	 * 请求一个ping要运行时，如果到下一个ping还有一定的时间不需要运行，
	 * 那么 No ping 会发送
	 * @param delayInMilliseconds - ping将在多久后被执行
	 */
	public void schedule(long delayInMilliseconds);
	
}

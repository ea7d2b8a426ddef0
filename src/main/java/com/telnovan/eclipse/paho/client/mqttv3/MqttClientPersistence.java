package com.telnovan.eclipse.paho.client.mqttv3;

import java.util.Enumeration;

/**
 * <P>
 * paho核心依赖接口。它可选绑定指定一个永久性存储机制来提供Paho客户端。
 * 例如，永久性存储机制可以保护最近使用服务质量级别1和2的数据。
 </P>
 * <p>通常在一个发送消息来使服务器维护到底communication例如：
 * 在服务质量1，"delivered at least once",然后反馈信息将被确认自直到QoS后存储在客户端，依附于客户端和服务器进行初始化的重要信息，如果没有客户端确认或中断客户端故障等意外退出的情况将从永久性存储机制中恢复客户端和服务器状态剩下的通信。</p>
 * <p> 在初始化之间客户端对象以便被使用，open 方法被客户端在被连接到服务器之後执行在MQTT连接操作执行之前客户端附着关闭之前。
 * 这是调用任何其他方法传递客户端相关信息传递给这个 MqttClientPersistence实现.客户端实现保证仅仅初始一个实例被创建服务器 </p>
 * 
 */
public interface MqttClientPersistence {
	
	/**
	 * 这个调用Open()的时候将打开一个键一值的持久性存储机制从调用池中，关闭、清除、containsKey get key 和主要设置keySet.
	 *
	 * @param clientId - 正在连接至服务器的客户端标识
	 * @param serverURI - 客户端正在连接至服务器的URI
	 * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException}异常(例如, IOException).
	 */
	public void open(String clientId, String serverURI) throws MqttPersistenceException;
	
	/**
	 * 关闭在初始化之间被持久性机制使用的持久性存贮
	 * Close 当客户端探知没有被持久性机制再次使用的是否被调用。
	 * MqttPersistence实现可以释放被使用的任意的资源。例如，数据连接。
	 *
	 * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException}异常(例如, IOException).
	 */
	public void close() throws MqttPersistenceException;
	
	/**
	 * 放入 MqttPersistent数据进入已经被打开的持久性存储机制，如果这个存储机制还没有打开，将出现一个 {@link MqttPersistenceException}。
	 *
	 * @param key - 用户惟一的建键。
	 * @param persistable - 数据用来持久化存储的实现 {@link MqttPersistable}
	 * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException} 异常(例如, IOException).
	 */
	public void put(String key, MqttPersistable persistable) throws MqttPersistenceException;
	
	/**
	 * 从存储机制获取 MqttPersistable 数据，如果这个存储机制还没有打开，将出现{@link MqttPersistenceException}。
	 *
	 * @param key - 用户允许建键。
	 * @return 数据持久化存储根据建键。
	 * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException} 异常(例如, IOException).
	 */
	public MqttPersistable get(String key) throws MqttPersistenceException ;
	
	/**
	 * 删除在持久性存储机制的MqttPersitent数据，如果这个存储机制还没有打开，将出现{@link MqttPersistenceException}。
	 * @param key - 用户允许建键
	 * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException} 异常(例如, IOException).
	 */
	public void remove(String key) throws MqttPersistenceException ;
	
	 /**
     * Returns 一个在持久性存储机制的key的集合，如果这个存储机制还没有打开，将出现{@link MqttPersistenceException}。
     * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException} 异常(例如, IOException).
     */
    public Enumeration keys() throws MqttPersistenceException;
    
    /**
     * 从持久性存储机制清除持久性MqttPersistent数据，如果这个存储机制还没有打开，将出现{@link MqttPersistenceException}。
     * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException} 异常(例如, IOException).
     */
    public void clear() throws MqttPersistenceException;
    
    /**查询持久性存储机制的key，如果这个存储机制还没有打开，将出现{@link MqttPersistenceException}。
     * @throws MqttPersistenceException - 这个方法能够抛出任何非{@link MqttException} 异常(例如, IOException).
     */
     public boolean containsKey(String key) throws MqttPersistenceException;
	
}

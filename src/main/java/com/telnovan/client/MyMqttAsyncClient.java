/*
 * Extends the MQTT async client only to add a manual ping. pingreq builds a PINGREQ packet with a
 * fresh delivery token and queues it through the inherited comms object with sendNoWait. The token
 * is not returned, so a caller can't wait on it.
 */
package com.telnovan.client;

import com.telnovan.eclipse.paho.client.mqttv3.MqttAsyncClient;
import com.telnovan.eclipse.paho.client.mqttv3.MqttClientPersistence;
import com.telnovan.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import com.telnovan.eclipse.paho.client.mqttv3.MqttException;
import com.telnovan.eclipse.paho.client.mqttv3.internal.wire.MqttPingReq;

public class MyMqttAsyncClient extends MqttAsyncClient {

	public MyMqttAsyncClient(String serverURI, String clientId, MqttClientPersistence persistence) 
			throws MqttException {
		super(serverURI, clientId, persistence);
	}
	
	public void pingreq() throws MqttException {
		MqttDeliveryToken token = new MqttDeliveryToken(getClientId());
		MqttPingReq pingMsg = new MqttPingReq();
		comms.sendNoWait(pingMsg, token);
	}
		
}

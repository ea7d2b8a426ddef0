/*
 * Immutable value object: all four fields are set in the constructor and only read afterwards.
 * Utils stores it as Gson JSON, which uses these field names.
 */
package com.valnotra.hanbing.smartairpurserex.voinfor;

import java.io.Serializable;

/**
 * One home (device) the app can control: its address in the cloud and the name shown for it.
 */
public class HomeMachineInfor implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String ip;
	private String mac;
	private String did;
	private String name;

	public HomeMachineInfor(String ip, String mac, String did, String name) {
		this.ip = ip;
		this.mac = mac;
		this.did = did;
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	public String getDid() {
		return did;
	}

	public String getName() {
		return name;
	}
}

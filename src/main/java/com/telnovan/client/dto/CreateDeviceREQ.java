/*
 * Holds productKey, passcode, mac and type for a request. Each setter stores the value in its
 * field and also puts it into the inherited allParameters map, with productKey under the key
 * product_key and the others under their own names. Getters read only the fields.
 */
package com.telnovan.client.dto;

import com.telnovan.client.dto.base.BaseReqParameters;

public class CreateDeviceREQ extends BaseReqParameters {
	private String productKey;
	private String passcode;
	private String mac;
	private String type;

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
		allParameters.put("product_key", productKey);
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
		allParameters.put("passcode", passcode);
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
		allParameters.put("mac", mac);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		allParameters.put("type", type);
	}

	@Override
	public String toString() {
		return "CreateDeviceREQ [productKey=" + productKey + ", passcode=" + passcode + ", mac=" + mac + ", type="
				+ type + "]";
	}
}

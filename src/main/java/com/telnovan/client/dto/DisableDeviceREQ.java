/*
 * Holds did, passcode, productKey and mac. Each setter stores the value and also puts it into the
 * inherited allParameters map under the field's own name, except productKey, which goes under
 * product_key, the same key CreateDeviceREQ uses.
 */
package com.telnovan.client.dto;

import com.telnovan.client.dto.base.BaseReqParameters;

public class DisableDeviceREQ extends BaseReqParameters {
	private String did;
	private String passcode;
	private String productKey;
	private String mac;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
		allParameters.put("did", did);
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
		allParameters.put("passcode", passcode);
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
		allParameters.put("product_key", productKey);
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
		allParameters.put("mac", mac);
	}
}

/*
 * Holds a single did value, which setDid writes both to the field and to the inherited
 * allParameters map under the key did.
 */
package com.telnovan.client.dto;

import com.telnovan.client.dto.base.BaseReqParameters;

public class DeviceProvisionREQ extends BaseReqParameters {
	private String did;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
		allParameters.put("did", did);
	}

	@Override
	public String toString() {
		return "DeviceProvisionREQ [did=" + did + "]";
	}
}

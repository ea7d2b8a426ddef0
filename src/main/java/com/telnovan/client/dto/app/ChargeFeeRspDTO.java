/*
 * Response holding a chargeFeeId; its setter writes only the field and puts nothing into a
 * parameter map.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

public class ChargeFeeRspDTO extends BaseResponseParameters {

	private String chargeFeeId;

	public String getChargeFeeId() {
		return chargeFeeId;
	}

	public void setChargeFeeId(String chargeFeeId) {
		this.chargeFeeId = chargeFeeId;
	}
}

/*
 * Reply to a lend request, holding the id of the charger involved; the id is null until set.
 */
package com.telnovan.bo.todev;

import com.telnovan.bo.SimpleRespMqMsg;

public class LendResp extends SimpleRespMqMsg {

	private static final long serialVersionUID = -5444226240064238275L;
	private String chargerId;

	public String getChargerId() {
		return chargerId;
	}

	public void setChargerId(String chargerId) {
		this.chargerId = chargerId;
	}

}

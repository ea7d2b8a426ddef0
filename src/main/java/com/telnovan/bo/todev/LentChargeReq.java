/*
 * Request to lend a charger, named by chargerId; it shares its serialVersionUID with the other two
 * requests in this package.
 */
package com.telnovan.bo.todev;

import com.telnovan.bo.SimpleSendMqMsg;

public class LentChargeReq extends SimpleSendMqMsg {
	
	private static final long serialVersionUID = -889260699834708145L;
	private String chargerId;

	public String getChargerId() {
		return chargerId;
	}

	public void setChargerId(String chargerId) {
		this.chargerId = chargerId;
	}

}

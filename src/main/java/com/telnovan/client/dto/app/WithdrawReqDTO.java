/*
 * Adds a fee value to the inherited request parameters; setFee writes it both to the field and to
 * allParameters under the key fee.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

public class WithdrawReqDTO extends TelnovanBaseReqParameters {

	private static final long serialVersionUID = -701151955515970675L;

	private String fee;

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
		allParameters.put("fee", fee);
	}

}

/*
 * Adds a valCode to the inherited request parameters; setValCode stores it in the field and puts
 * it into allParameters under valCode.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

public class LoginReqDTO extends TelnovanBaseReqParameters {

	private static final long serialVersionUID = -473880545755612160L;
	private String valCode;

	public String getValCode() {
		return valCode;
	}

	public void setValCode(String valCode) {
		this.valCode = valCode;
		allParameters.put("valCode", valCode);
	}

}

/*
 * Holds loginId, password and valCode; each setter stores the value in its field and puts it into
 * the inherited allParameters map under the same name.
 */
package com.telnovan.client.dto;

import com.telnovan.client.dto.base.BaseReqParameters;

public class LoginReq extends BaseReqParameters {

	private String loginId;
	private String password;
	private String valCode;

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
		this.allParameters.put("loginId", loginId);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		this.allParameters.put("password", password);
	}

	public String getValCode() {
		return valCode;
	}

	public void setValCode(String valCode) {
		this.valCode = valCode;
		this.allParameters.put("valCode", valCode);
	}

	/**
	 * Fields that are null are left out of the text; for example, with only loginId set to x the
	 * result is LoginReq [loginId=x, ], which keeps the separator after it.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LoginReq [");
		if (loginId != null)
			builder.append("loginId=").append(loginId).append(", ");
		if (password != null)
			builder.append("password=").append(password).append(", ");
		if (valCode != null)
			builder.append("valCode=").append(valCode);
		builder.append("]");
		return builder.toString();
	}

}

/*
 * Holds fee, chargeFeeId, errorCode and failureDetails. Each setter stores the value in its field
 * and mirrors it into the inherited allParameters map under the field's own name.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

public class ChargeFeeResultReqDTO extends TelnovanBaseReqParameters {

	private static final long serialVersionUID = -701151955515970675L;
	private String fee;
	private String chargeFeeId;// req的id
	/**
	 * These two are protected, unlike the other fields, so subclasses can assign them directly,
	 * but only the setters also update allParameters.
	 */
	protected String errorCode;
	protected String failureDetails;// 失败原因

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
		allParameters.put("fee", fee);
	}

	public String getChargeFeeId() {
		return chargeFeeId;
	}

	public void setChargeFeeId(String chargeFeeId) {
		this.chargeFeeId = chargeFeeId;
		allParameters.put("chargeFeeId", chargeFeeId);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
		allParameters.put("errorCode", errorCode);
	}

	public String getFailureDetails() {
		return failureDetails;
	}

	public void setFailureDetails(String failureDetails) {
		this.failureDetails = failureDetails;
		allParameters.put("failureDetails", failureDetails);
	}
}

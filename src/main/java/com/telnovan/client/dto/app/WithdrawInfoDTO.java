/*
 * Value holder with an amount as BigDecimal, a status string and a trade time. Unlike the request
 * classes it has no parameter map, and its accessors pass the BigDecimal and Date references
 * straight through, so a later change to a shared Date is visible here.
 */
package com.telnovan.client.dto.app;

import java.math.BigDecimal;
import java.util.Date;

public class WithdrawInfoDTO {
	private BigDecimal withdrawAmt;
	private String telnoVanHandleStatus;
	private Date tradeTime;

	public BigDecimal getWithdrawAmt() {
		return withdrawAmt;
	}

	public void setWithdrawAmt(BigDecimal withdrawAmt) {
		this.withdrawAmt = withdrawAmt;
	}

	public String getTelnoVanHandleStatus() {
		return telnoVanHandleStatus;
	}

	public void setTelnoVanHandleStatus(String telnoVanHandleStatus) {
		this.telnoVanHandleStatus = telnoVanHandleStatus;
	}

	public Date getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(Date tradeTime) {
		this.tradeTime = tradeTime;
	}

}

/*
 * Response carrying a list of WithdrawInfoDTO entries. The setter stores the reference it is given
 * and the getter returns that same reference, which is null until something sets it.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

import java.util.List;

public class QueryWithdrawInfosRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = -8490602460018984194L;

	private List<WithdrawInfoDTO> withdrawInfoDTO;

	public List<WithdrawInfoDTO> getWithdrawInfoDTO() {
		return withdrawInfoDTO;
	}

	public void setWithdrawInfoDTO(List<WithdrawInfoDTO> withdrawInfoDTO) {
		this.withdrawInfoDTO = withdrawInfoDTO;
	}

}

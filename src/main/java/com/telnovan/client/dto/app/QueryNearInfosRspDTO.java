/*
 * Response carrying a list of NearInfoDTO entries. The setter stores the reference it is given and
 * the getter returns that same reference, which is null until something sets it.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

import java.util.List;

public class QueryNearInfosRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = -3889290382689302859L;
	private List<NearInfoDTO> nearInfoDTO;

	public List<NearInfoDTO> getNearInfoDTO() {
		return nearInfoDTO;
	}

	public void setNearInfoDTO(List<NearInfoDTO> nearInfoDTO) {
		this.nearInfoDTO = nearInfoDTO;
	}

}

/*
 * Distinct type for the login reply, with nothing declared beyond the inherited parameters.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

/**
 * 用户登录应答；响应数据都在BaseResponseParameters中
 */
public class LoginRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 22698263941146858L;
}

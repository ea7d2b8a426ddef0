/*
 * Gives the account-info reply its own type; it declares no fields or behaviour of its own.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

/**
 * 账号信息查询应答；响应数据都在BaseResponseParameters中
 */
public class CustInfoRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 2785271524783014809L;
}

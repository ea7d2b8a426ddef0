/*
 * Separate type for the withdrawal reply; it declares no fields of its own.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

/**
 * 提现请求应答；响应数据都在BaseResponseParameters中
 */
public class WithdrawRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 162471977928341324L;
}

/*
 * Typed marker for the device-number reply; it adds nothing to what it inherits.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

/**
 * 获取设备编号应答；响应数据都在BaseResponseParameters中
 */
public class GetDeviceNoRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 2620765221759821689L;
}

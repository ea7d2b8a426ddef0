/*
 * Separate type for the rental-history reply; all of its content is inherited.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

/**
 * 历史租借记录查询应答；响应数据都在BaseResponseParameters中
 */
public class QueryHistoryRecordsRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 258528938371332104L;
}

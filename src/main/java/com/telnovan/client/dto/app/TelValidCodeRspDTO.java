/*
 * Declares nothing beyond its serialVersionUID, so it carries only the inherited response data.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

public class TelValidCodeRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 4829718792279600939L;

}

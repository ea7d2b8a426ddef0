/*
 * Declares only a serialVersionUID, so it carries just the inherited response data.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.BaseResponseParameters;

public class LentRspDTO extends BaseResponseParameters {

	private static final long serialVersionUID = 5023352090960451685L;

}

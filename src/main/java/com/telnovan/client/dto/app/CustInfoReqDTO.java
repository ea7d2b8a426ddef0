/*
 * Declares nothing beyond its serialVersionUID, so it carries only the inherited request
 * parameters.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

public class CustInfoReqDTO extends TelnovanBaseReqParameters {

	private static final long serialVersionUID = -271227954505837625L;

}

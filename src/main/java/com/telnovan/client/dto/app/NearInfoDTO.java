/*
 * Serializable list item that declares no fields, only its serialVersionUID.
 */
package com.telnovan.client.dto.app;

import java.io.Serializable;

/**
 * 附近的充电宝信息，QueryNearInfosRspDTO中的列表项
 */
public class NearInfoDTO implements Serializable {

	private static final long serialVersionUID = 7395081473364652371L;
}

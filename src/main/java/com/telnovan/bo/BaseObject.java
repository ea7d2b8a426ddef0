/*
 * Serializable root that gives every business object one readable toString.
 */
package com.telnovan.bo;

import com.telnovan.fastjson.JSON;

import java.io.Serializable;

/**
 * 业务对象基类，toString以JSON显示各字段
 */
public class BaseObject implements Serializable {

	private static final long serialVersionUID = 4359709211352400087L;

	@Override
	public String toString() {
		// getClass() is the runtime class, so a subclass prints its own name before the JSON.
		return getClass().getSimpleName() + JSON.toJSONString(this);
	}
}

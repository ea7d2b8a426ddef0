/*
 * Checks the static getDesc lookups of CmdType and ErrorCode: a known code gives its fixed Chinese
 * description, and an unknown code gives an empty string.
 */
package com.telnovan.constant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Code to description lookups. */
public class CodeLookupTest {

	@Test
	public void descriptionsByCodeAndEmptyForUnknown() {
		assertEquals("获取设备信息", CmdType.getDesc("06"));
		assertEquals("检查服务器是否可用", CmdType.getDesc("12"));
		assertEquals("", CmdType.getDesc("99"));
		assertEquals("上报设备ID失败!", ErrorCode.getDesc("0011"));
		assertEquals("超过归还时限!", ErrorCode.getDesc("0010"));
		assertEquals("", ErrorCode.getDesc("1"));
	}
}

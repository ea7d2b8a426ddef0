/*
 * Same layout as QueryHistoryRecordReqDTO: telNo goes through overriding accessors, and start and
 * rows are plain strings, with each setter also writing allParameters under the field's name.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

public class QueryWithrawReqDTO extends TelnovanBaseReqParameters {

	private static final long serialVersionUID = -473880545755612160L;

	private String telNo;
	private String start;
	private String rows;

	/**
	 * The override reads and writes telNo in the field declared here, so code holding the parent
	 * type uses this value.
	 */
	@Override
	public String getTelNo() {
		return telNo;
	}

	@Override
	public void setTelNo(String telNo) {
		this.telNo = telNo;
		this.allParameters.put("telNo", telNo);
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.allParameters.put("start", start);
		this.start = start;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.allParameters.put("rows", rows);
		this.rows = rows;
	}
}

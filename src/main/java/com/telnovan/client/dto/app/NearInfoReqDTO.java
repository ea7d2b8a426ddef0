/*
 * Holds longitude, latitude and a start/rows window, all kept as strings. Each setter first puts
 * the value into the inherited allParameters map under the field's name and then assigns the
 * field.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

public class NearInfoReqDTO extends TelnovanBaseReqParameters {

	private static final long serialVersionUID = -473880545755612160L;
	private String longitude;
	private String latitude;
	/**
	 * start and rows are kept as text, and nothing here parses or range-checks them, so a rows
	 * value of "abc" is stored unchanged.
	 */
	private String start;
	private String rows;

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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.allParameters.put("latitude", latitude);
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.allParameters.put("longitude", longitude);
		this.longitude = longitude;
	}

}

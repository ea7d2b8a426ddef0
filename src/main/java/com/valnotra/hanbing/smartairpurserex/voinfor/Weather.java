/*
 * Gson fills results from the JSON field of the same name. inforgettime is set afterwards by
 * Utils.getWeather from the saved time stamp.
 */
package com.valnotra.hanbing.smartairpurserex.voinfor;

import java.util.List;

/**
 * The weather service's answer (read with Gson) and the time it was fetched.
 */
public class Weather {

	private List<WeatherResults> results;

	/** When the answer was fetched (ms); not part of the service's JSON. */
	private long inforgettime;

	public List<WeatherResults> getResults() {
		return results;
	}

	public long getInforgettime() {
		return inforgettime;
	}

	public void setInforgettime(long inforgettime) {
		this.inforgettime = inforgettime;
	}
}

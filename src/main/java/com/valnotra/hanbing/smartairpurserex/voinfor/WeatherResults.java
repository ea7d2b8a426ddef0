/*
 * Gson fills currentCity by field name; other fields in each result are ignored.
 */
package com.valnotra.hanbing.smartairpurserex.voinfor;

/**
 * One result of the weather service's answer.
 */
public class WeatherResults {

	private String currentCity;

	public String getCurrentCity() {
		return currentCity;
	}
}

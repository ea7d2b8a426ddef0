/*
 * Reply from the device with the data its UI shows: counts of USB, iPhone and Android cables, the
 * total, empty and bad counts, and two lists of charger ids, one for charging and one for
 * lendable. Each field has a getter and setter that store and return the value exactly as given,
 * and the lists are kept by reference rather than copied.
 */
package com.telnovan.bo.todev;

import com.telnovan.bo.SimpleRespMqMsg;

import java.util.List;

/**
 * Has the same fields and serialVersionUID as com.telnovan.bo.towexin.DeviceInfoReq, so the two stay
 * in step only if they are edited together.
 */
public class DeviceInfoResp extends SimpleRespMqMsg {

	private static final long serialVersionUID = 2009180272214337610L;
	/**
	 * Counts are ints that default to 0, so an unset count reads the same as a real zero.
	 */
	private int usbThreadCount;
	private int iphoneThreadCount;
	private int androidThreadCount;

	/**
	 * total, emptyCount and badCount are set independently; nothing here checks that they add up.
	 */
	private int total;
	private int emptyCount;
	private int badCount;
	/**
	 * Both lists stay null until set, so readers must allow for null.
	 */
	private List<String> chargingIds;
	private List<String> canLentIds;

	public int getUsbThreadCount() {
		return usbThreadCount;
	}

	public void setUsbThreadCount(int usbThreadCount) {
		this.usbThreadCount = usbThreadCount;
	}

	public int getIphoneThreadCount() {
		return iphoneThreadCount;
	}

	public void setIphoneThreadCount(int iphoneThreadCount) {
		this.iphoneThreadCount = iphoneThreadCount;
	}

	public int getAndroidThreadCount() {
		return androidThreadCount;
	}

	public void setAndroidThreadCount(int androidThreadCount) {
		this.androidThreadCount = androidThreadCount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getEmptyCount() {
		return emptyCount;
	}

	public void setEmptyCount(int emptyCount) {
		this.emptyCount = emptyCount;
	}

	public List<String> getCanLentIds() {
		return canLentIds;
	}

	public void setCanLentIds(List<String> canLentIds) {
		this.canLentIds = canLentIds;
	}

	public int getBadCount() {
		return badCount;
	}

	public void setBadCount(int badCount) {
		this.badCount = badCount;
	}

	public List<String> getChargingIds() {
		return chargingIds;
	}

	public void setChargingIds(List<String> chargingIds) {
		this.chargingIds = chargingIds;
	}

}

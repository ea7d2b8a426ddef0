/*
 * Holds deviceId, zuType, cardFee, cardId and chargerId, all as strings, on top of the inherited
 * request parameters. Getters read only the fields, so a value put into allParameters by other
 * means does not show up in them.
 */
package com.telnovan.client.dto.app;

import com.telnovan.client.dto.base.TelnovanBaseReqParameters;

/**
 * Rental request. Every field is mirrored into allParameters under its own name.
 */
public class LentReqDTO extends TelnovanBaseReqParameters {

	/**
	 * These are the listed zuType values, but setZuType does not check against them, so any
	 * string, null included, is stored and put into the map as given.
	 */
	public static final String LENT_ANDROID = "za";
	public static final String LENT_IPHONE = "zi";
	public static final String LENT_ZJ = "zj";
	public static final String LENT_USB = "zusb";
	public static final String LENT_CHARGER = "zcdb";

	private static final long serialVersionUID = -701151955515970675L;
	private String deviceId;
	private String zuType;// 租赁类型，取值见LENT_*常量
	private String cardFee;
	private String cardId;
	private String chargerId;

	public String getChargerId() {
		return chargerId;
	}

	public void setChargerId(String chargerId) {
		this.chargerId = chargerId;
		allParameters.put("chargerId", chargerId);
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
		allParameters.put("cardId", cardId);
	}

	public String getCardFee() {
		return cardFee;
	}

	public void setCardFee(String cardFee) {
		this.cardFee = cardFee;
		allParameters.put("cardFee", cardFee);
	}

	public String getZuType() {
		return zuType;
	}

	public void setZuType(String zuType) {
		this.zuType = zuType;
		allParameters.put("zuType", zuType);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		allParameters.put("deviceId", deviceId);
	}

}

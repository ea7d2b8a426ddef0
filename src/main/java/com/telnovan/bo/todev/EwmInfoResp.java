/*
 * Reply carrying four QR code images as strings, one each for the USB cable, iPhone cable, Android
 * cable and charger. The getters and setters pass values straight through, and any image left
 * unset reads as null.
 */
package com.telnovan.bo.todev;

import com.telnovan.bo.SimpleRespMqMsg;

public class EwmInfoResp extends SimpleRespMqMsg {

	private static final long serialVersionUID = 1173796119867696658L;
	private String usbThreadImage;// usb 线 二维码
	private String iphoneImage;// iphone 二维码
	private String androidImage;// android 二维码
	private String chargerImage;// 充电宝二维码

	public String getChargerImage() {
		return chargerImage;
	}

	public void setChargerImage(String chargerImage) {
		this.chargerImage = chargerImage;
	}

	public String getUsbThreadImage() {
		return usbThreadImage;
	}

	public void setUsbThreadImage(String usbThreadImage) {
		this.usbThreadImage = usbThreadImage;
	}

	public String getAndroidImage() {
		return androidImage;
	}

	public void setAndroidImage(String androidImage) {
		this.androidImage = androidImage;
	}

	public String getIphoneImage() {
		return iphoneImage;
	}

	public void setIphoneImage(String iphoneImage) {
		this.iphoneImage = iphoneImage;
	}

}

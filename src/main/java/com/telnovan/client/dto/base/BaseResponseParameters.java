/*
 * Base for response objects. It defines the SUCCESS/FAIL markers and a set of EC_xxx codes, each
 * paired with a user-facing message constant of the same name plus _MSG. The messages cover a
 * system exception, insufficient balance, a missing account, a wrong QR code, a charger not lent
 * out, a rental fee above the power bank's price, and a missing coupon. Each instance carries
 * errorCode, failureDetails and the echoed reqNo.
 */
package com.telnovan.client.dto.base;

import com.telnovan.bo.BaseObject;

import java.io.Serializable;

/**
 * <pre>
 * 描述：响应参数基类
 * </pre>
 */


public abstract class BaseResponseParameters extends BaseObject implements Serializable{

	/**
	 * 统一的成功响应值
	 */
	public static final String SUCCESS = "SUCCESS";
	/**
	 * 统一的失败响应值
	 */
	public static final String FAIL = "FAIL";
	
	/**
	 * EC_000 pairs with the general system-exception message.
	 */
	public static final String EC_000 = "EC_000";
	public static final String EC_000_MSG = "系统异常";


	public static final String EC_001 = "EC_001";
	public static final String EC_001_MSG = "亲,您的账户余额不足";


	public static final String EC_002 = "EC_002";
	public static final String EC_002_MSG = "亲,您的账户不存在";


	public static final String EC_003 = "EC_003";
	public static final String EC_003_MSG = "亲,您扫描的二维码不对,系统没有您所要转借的充电器!";


	public static final String EC_004 = "EC_004";
	public static final String EC_004_MSG = "亲,您扫描的充电器没有被借出,您不能转借!";

	public static final String EC_005 = "EC_005";
	public static final String EC_005_MSG = "亲,租借费用超过了充电宝的价格,该充电器宝无法转借!";
	
	public static final String EC_006 = "EC_006";
	public static final String EC_006_MSG = "亲,您的所选的优惠券不存在！";
	
	
	private static final long serialVersionUID = -6057800539085781309L;

	/**
	 * <pre>系统返回的结果码，表示该错误的唯一码。</pre> 
	 */
	protected String errorCode;
	
	/**
	 * <pre>详细的错误描述</pre>
	 */
	protected String failureDetails;
	
	/**
	 * 交易请求Id   请求接口的时候提交过来的请求Id
	 */
	protected String reqNo;
	
	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(String errorCode) {
		// The code is stored without any check against the EC_xxx constants.
		this.errorCode = errorCode;
	}
	
	/**
	 * @return the failureDetails
	 */
	public String getFailureDetails() {
		return failureDetails;
	}
	/**
	 * @param failureDetails the failureDetails to set
	 */
	public void setFailureDetails(String failureDetails) {
		this.failureDetails = failureDetails;
	}
	/**
	 * Unlike the request-side setReqNo, these accessors apply no length check and write to no
	 * parameter map.
	 */
	public String getReqNo() {
		return reqNo;
	}
	public void setReqNo(String reqNo) {
		this.reqNo = reqNo;
	}
	
	
}

/*
 * Standalone request base that carries service, version, merchantId and reqNo. Each setter checks
 * the value's length (64, 13, 20 and 64 characters respectively) and then mirrors it into
 * allParameters under the field's own name. Calling a setter again overwrites that key, and the
 * setters can be called in any order.
 */
package com.telnovan.client.dto.base;

import com.telnovan.client.util.Assert;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：请求参数 模板定义
 * </pre>
 * 
 */
public abstract class BaseReqWithoutProductNoParameters {
	

	/**
	 * 接口名称
	 */
	protected String service;
	/**
	 * 接口版本号
	 */
	protected String version;
	/**
	 * 商户身份ID
	 */
	protected String  merchantId;
	/**
	 * 请求ID
	 */
	protected String reqNo;

	/**
	 * Every setter in this class writes one key here; the initial capacity of 30 leaves room for
	 * keys added by subclasses.
	 */
	protected final Map<String,String> allParameters = new HashMap<String,String>(30);
	
	/**
	 * 接口名称
	 */
	public String getService() {
		return service;
	}
	/**
	 * @param service 对service进行赋值
	 */
	public void setService(String service) {
		// The length check comes first, so the field and the map entry are updated only after it
		// has run.
		Assert.hasMaxLength(service,64,"接口名称");
		this.service = service;
		allParameters.put("service",service);
	}
	/**
	 * 接口版本号
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version 对version进行赋值
	 */
	public void setVersion(String version) {
		Assert.hasMaxLength(version,13,"接口版本号");
		this.version = version;
		allParameters.put("version",version);
	}
	
	/**
	 * 商户身份ID
	 */
	public String getMerchantId() {
		return merchantId;
	}
	/**
	 * @param merchantId 对merchantId进行赋值
	 */
	public void setMerchantId(String merchantId) {
		Assert.hasMaxLength(merchantId,20,"商户身份ID");
		this.merchantId = merchantId;
		allParameters.put("merchantId",merchantId);
	}

	/**
	 * 商户传递的唯一标识请求号
	 */
	public String getReqNo() {
		return reqNo;
	}

	/**
	 * @param reqNo 对reqNo进行赋值
	 */
	public void setReqNo(String reqNo) {
		// Null or "" skips the length check and is stored and mapped as-is.
		if(reqNo!= null && !"".equals(reqNo))
			Assert.hasMaxLength(reqNo,64,"请求ID");
		
		this.reqNo = reqNo;
		allParameters.put("reqNo",reqNo);
	}
	
	/**
	 * Returns the live map that the setters have been filling, not a snapshot.
	 */
	public Map<String,String> getAllParameters(){
		return allParameters;
	}
}

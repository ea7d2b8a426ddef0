/*
 * Base for non-batch requests. It keeps reqNo and the shared allParameters map, which subclass
 * setters fill with the values to send.
 */
package com.telnovan.client.dto.base;

import com.telnovan.bo.BaseObject;
import com.telnovan.client.util.Assert;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：非批量上传文件的请求参数 模板定义
 * </pre>
 * 
 */
public abstract class BaseReqParameters extends BaseObject {
	

	private static final long serialVersionUID = 3326159545123417608L;
	/**
	 * 请求ID
	 */
	protected String reqNo;
	
	protected final Map<String,String> allParameters = new HashMap<String,String>(30);
	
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
		// Only non-empty values are length-checked; null or "" is stored and put into the map
		// unchanged.
		if(reqNo!= null && !"".equals(reqNo))
			Assert.hasMaxLength(reqNo,64,"请求ID");
		
		this.reqNo = reqNo;
		allParameters.put("reqNo",reqNo);
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made by callers affect what is sent.
	 */
	public Map<String,String> getAllParameters(){
		return allParameters;
	}
}

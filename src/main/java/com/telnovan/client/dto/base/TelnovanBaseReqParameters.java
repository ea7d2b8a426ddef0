package com.telnovan.client.dto.base;

/**
 * <pre>
 * 描述：非批量上传文件的租点请求参数 模板定义
 * </pre>
 *
 */
public class TelnovanBaseReqParameters  extends BaseReqParameters{
	/**
	 * 手机号
	 */
	protected String telNo;
	
	public String getTelNo() {
		return telNo;
	}

	/**
	 * @param telNo 对telNo进行赋值
	 */
	public void setTelNo(String telNo) {
		
		// The phone number has no format or length check. A null is stored and mirrored into
		// allParameters as null.
		this.telNo = telNo;
		allParameters.put("telNo",telNo);
	}
}

/*
 * Gives non-batch trade requests the same extension-parameter flattening as the batch variant:
 * key^value pairs joined by '|' under "extendParams".
 */
package com.telnovan.client.dto.base;

import java.util.Map;

/**
 * <pre>交易类 非批量上传文件的请求参数 模板定义</pre>
 */
public abstract class BaseReqTradeParameters extends BaseReqParameters {
		
	/**
	 * 扩展参数
	 */
	protected Map<String,String> extendParams;

	/**
	 * 扩展参数 
	 * @return the extendParams
	 */
	public Map<String,String> getExtendParams() {
		return extendParams;
	}

	/**
	 * @param extendParams the extendParams to set
	 */
	public void setExtendParams(Map<String,String> extendParams) {
		this.extendParams = extendParams;
		
		// A null or empty map only replaces the field; an earlier "extendParams" entry is kept.
		// {x=5} becomes "x^5".
		if(extendParams != null && extendParams.size() > 0){
			int size = extendParams.size();
			StringBuilder sb = new StringBuilder();
			int index = 0;
			for (String key : extendParams.keySet()) {
				sb.append(key).append('^').append(extendParams.get(key));
				
				// The separator goes only between pairs, never after the last one.
				if(++index < size){
					sb.append('|');
				}
			}
			allParameters.put("extendParams",sb.toString());
		}
	}
}

/*
 * Adds free-form extension parameters to batch trade requests. The map is flattened into a single
 * "extendParams" entry of allParameters as key^value pairs joined by '|'.
 */
package com.telnovan.client.dto.base;

import java.util.Map;

/**
 * <pre>
 * 描述：交易类需要提交文件的请求参数 模板定义
 * 
 * </pre>
 */
public abstract class BaseBatchReqTradeParameters extends BaseBatchReqParameters {
		
	/**
	 * 扩展参数
	 */
	protected Map<String,String> extendParams;

	/**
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
		
		int size = extendParams != null ? extendParams.size() : 0;
		// With a null or empty map, any "extendParams" entry from an earlier call stays in
		// allParameters. For {a=1, b=2} the result is "a^1|b^2", in the map's iteration order.
		if(extendParams != null && size > 0){
			StringBuilder sb = new StringBuilder();
			int index = 0;
			for (String key : extendParams.keySet()) {
				sb.append(key).append('^').append(extendParams.get(key));
				
				// The pre-increment makes index equal size after the last pair, so no trailing '|'
				// is added.
				if(++index < size){
					sb.append('|');
				}
			}
			allParameters.put("extendParams",sb.toString());
		}
	}
}

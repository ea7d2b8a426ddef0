/*
 * Unchecked exception that carries a string code with its message; its fillInStackTrace override
 * returns null without capturing a trace.
 */
package com.telnovan.client;

public class BizException extends RuntimeException {
	private static final long serialVersionUID = 2885519212577054735L;
	private String code;
	
	public BizException(String code, String message){
		super(message);
		this.code = code;
	}
	
	
	
	public String getCode() {
		return code;
	}



	@Override
	public synchronized Throwable fillInStackTrace() {
		return null;
	}
}

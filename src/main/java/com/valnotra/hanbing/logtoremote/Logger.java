/*
 * Static console-logging helpers that print a tag and message, or a bare string, to standard out
 * or standard error. Every method is gated by the constant isDebug, which is false here, so all of
 * them print nothing.
 */
package com.valnotra.hanbing.logtoremote;

public class Logger {

	public static final boolean isDebug = false;

	public static void i(String tag,String content){
		if(isDebug){
			System.out.println(tag+":"+content);
		}
		
	}
	
	public static void e(String tag,String content){
		if(isDebug){
			System.err.println(tag+":"+content);
		}
	}
	
	public static void d(String tag,String content){
		if(isDebug){
			System.out.println(tag+":"+content);
		}
	}
	
	public static void print(String string) {
		if(isDebug){
			System.out.print(string);
		}
	}
	public static void println(String string) {
		if(isDebug){
			System.out.println(" - "+string);
		}
	}
	
}

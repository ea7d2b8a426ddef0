/*
 * Stand-in for the listener of the Baidu location SDK.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}

/*
 * Callback that gets a response body, or null on failure, plus connectType.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

public interface HttpListener {

    public void OnResponse(String response, int connectType);
}

/*
 * Reads a whole response body into a String. It does not check the status code, so an error page
 * is returned like any other body.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.HttpResponse;
import com.telnovan.apache.http.client.ClientProtocolException;
import com.telnovan.apache.http.client.ResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class StringResponseHandler implements ResponseHandler<String> {

    @Override
    public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        // The entity must not be null, and the stream is not closed here.
        return this.inputStreamToString(response.getEntity().getContent());
    }

    private String inputStreamToString(InputStream is) throws IOException {
        String line = "";
        StringBuilder total = new StringBuilder("");

        // The body is always decoded as UTF-8, whatever charset the response declares.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
        // readLine drops line terminators, so a body "a\nb" comes back as "ab".
        while ((line = rd.readLine()) != null) {
            total.append(line);
        }
        return total.toString();
    }

}

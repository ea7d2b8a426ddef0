/*
 * An HttpRequest that also carries the file parts to upload; the list is stored exactly as given.
 */
package com.telnovan.client.http;

import java.util.List;

public class UploadHttpRequest extends HttpRequest {
    private final List<HttpUploadFile> files;

    public UploadHttpRequest(String targetUrl, String charset, List<HttpUploadFile> files) {
        super(targetUrl, charset);
        this.files = files;
    }

	public List<HttpUploadFile> getFiles() {
		return files;
	}
}

/*
 * Saves the body of a response to a destination file fixed at construction and returns that file.
 * ResponseHandlerHelper checks the status and copies the content stream, and the entity is
 * consumed in finally.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.HttpEntity;
import com.telnovan.apache.http.HttpResponse;
import com.telnovan.apache.http.client.ClientProtocolException;
import com.telnovan.apache.http.client.ResponseHandler;
import com.telnovan.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;

/**
 * <pre>一个将Http Entity内容保存成File的ResponseHandler。</pre>
 * 
 *  
 * 
 */
public class FileResponseHandler  implements ResponseHandler<File> {
	
	/**
	 * <pre>响应结果转换到的文件</pre> 
	 */
	private final File downloadFile;
	
	public FileResponseHandler(File downloadFile){
		// Null and existing directories are rejected; a path that does not exist yet is accepted.
		if(downloadFile == null || (downloadFile != null && downloadFile.exists() && downloadFile.isDirectory()))
			throw new IllegalArgumentException("The downloadFile is required; it must not be null or directory.");
		
		this.downloadFile = downloadFile;
	}

	@Override
	public File handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		HttpEntity entity = null;
		try {
			entity = ResponseHandlerHelper.handleNon2xxStatus(response);
			// The copy reads from the entity's content stream, so the finally block's consume runs
			// only after the copy has finished or failed.
			return ResponseHandlerHelper.copy(entity.getContent(),downloadFile);
		} finally {
			EntityUtils.consume(entity);
		}
	}


}

/*
 * Holds the result of a response that carries a block of parameter bytes followed by file data.
 * The raw parameter bytes can be decoded to text with the charset passed to the constructor. The
 * file holds the rest of the body after it was saved.
 */
package com.telnovan.client.http;

import com.telnovan.client.util.Assert;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 接收和解析params.i文件和下载文件的输入流参数类
 * 
 */
public class ParamsAndFileHttpResponse extends BaseHttpResponse {

	private static final long serialVersionUID = -7870994308137231081L;

	private byte[] byteResult;

	private File downlaodFile;

	public ParamsAndFileHttpResponse(Charset charset) {
		super(charset);
	}

	/**
	 * 返回完整的byte[]的流信息
	 * 
	 * @return
	 */
	public byte[] getByteResult() {
		// Returns the stored array itself, not a copy; the result is null until setByteResult is
		// called.
		return this.byteResult != null ? this.byteResult : null;
	}

	/**
	 * Package-private, so only handlers in this package fill it in; null is rejected.
	 */
	void setByteResult(byte[] byteResult) {
		Assert.notNull(byteResult, "[Assertion failed] - this argument[byteResult] is required; it must not be null");
		this.byteResult = byteResult;
	}

	/**
	 * 将String返回，编码是响应的字符集
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public String getStringResult() throws UnsupportedEncodingException {
		// Returns null when no bytes were set; otherwise it decodes the bytes with getCharset().
		return this.byteResult != null ? new String(this.byteResult, this.getCharset().name()) : null;
	}

	/**
	 * 获取保存的文件
	 * 
	 * @return
	 */
	public File getDownlaodFile() {
		return this.downlaodFile;
	}

	/**
	 * Null is rejected; the handler passes the file it has just written.
	 */
	public void setDownlaodFile(File downlaodFile) {
		Assert.notNull(downlaodFile, "[Assertion failed] - this argument[downlaodFile] is required; it must not be null");
		this.downlaodFile = downlaodFile;
	}

}

/*
 * Holds the batch-upload part of a request: one file attached either as a File on disk or as a
 * byte array with a name, plus a batch number and a record count. The batchNo and countRecord
 * setters validate through Assert and also write into the inherited allParameters map. The
 * attachment fields stay in fields only and are read back through getters. The two attachFile
 * overloads are the checked entry points; the deprecated setters change one field at a time
 * without requiring fileParameterName.
 */
package com.telnovan.client.dto.base;

import com.telnovan.client.util.Assert;

import java.io.File;

/**
 * <pre>
 * 描述：需要提交文件的请求参数 模板定义
 * </pre>
 */
public abstract class BaseBatchReqParameters extends BaseReqParameters {

	/**
	 * 批次号
	 */
	protected String batchNo;
	
	/**
	 * 批量上传文件
	 */
	protected File batchFile;

	/**
	 * 批量上传文件内容
	 */
	protected byte[] batchFileContent ;

	/**
	 * 字节数组文件的名称
	 */
	protected String bytesFileName ;

	/**
	 * 批量上传总笔数
	 */
	protected String countRecord;
	
	/**
	 * 批量上传文件参数名
	 */
	protected String fileParameterName;
	
	/**
	 * Both fields are assigned only after every check has run, so a rejected call leaves the
	 * previously attached file and parameter name as they were.
	 */
	public void attachFile(File batchFile,String fileParameterName){
		// A path that exists but is a directory fails the isFile() test and is rejected here, as
		// are null and missing paths.
		if(batchFile == null || !batchFile.exists() || (batchFile.exists() && !batchFile.isFile()))
			throw new IllegalArgumentException("批量上传文件["+batchFile+"]不合法,请检查其是否存在且是否是一个文件.");
		
		Assert.hasText(fileParameterName,"fileParameterName参数值不能为空白");
		this.batchFile = batchFile;
		this.fileParameterName = fileParameterName;
	}
	
	/**
	 * The content must be non-null with at least one byte, and both names must contain text before
	 * any field is assigned.
	 */
	public void attachFile(byte[] batchFileContent, String bytesFileName, String fileParameterName){
		if(batchFileContent == null || batchFileContent.length == 0)
			throw new IllegalArgumentException("批量上传文件内容[batchFileContent]不能为空.");
		
		Assert.hasText(bytesFileName,"bytesFileName参数值不能为空白");
		Assert.hasText(fileParameterName,"fileParameterName参数值不能为空白");
		this.batchFileContent = batchFileContent;
		this.bytesFileName = bytesFileName;
		this.fileParameterName = fileParameterName;
	}
	
	/**
	 * <pre>只有采用传递文件内容的时候才需要调用该方法。</pre>
	 * @return 返回 batchFileContent
	 */
	public byte[] getBatchFileContent() {
		return batchFileContent;
	}
	
	@Deprecated
	public void setBatchFileContent(byte[] batchFileContent) {
		//作废，请使用attachFile(byte[] batchFileContent,String bytesFileName,String fileParameterName)
				this.batchFileContent = batchFileContent;
	}
	
	/**
	 * @return 返回 batchNo
	 */
	public String getBatchNo() {
		return batchNo;
	}

	/**
	 * @param batchNo 对batchNo进行赋值
	 */
	public void setBatchNo(String batchNo) {
		// The 32-character limit is checked before the field and the "batchNo" map entry are
		// updated.
		Assert.hasMaxLength(batchNo,32,"批次号");
		this.batchNo = batchNo;
		allParameters.put("batchNo",batchNo);
	}

	/**
	 * @return 返回 countRecord
	 */
	public String getCountRecord() {
		return countRecord;
	}

	/**
	 * @param countRecord 对countRecord进行赋值
	 */
	public void setCountRecord(String countRecord) {
		// The count is validated by Assert.isMatchCountRecord and kept as a String, both in the
		// field and under the "countRecord" key.
		Assert.isMatchCountRecord(countRecord,"总笔数");
		this.countRecord = countRecord;
		allParameters.put("countRecord",countRecord);
	}

	/**
	 * @return 返回 fileParameterName
	 */
	public String getFileParameterName() {
		return fileParameterName;
	}

	/**
	 * @param fileParameterName 对fileParameterName进行赋值
	 */
	@Deprecated
	public void setFileParameterName(String fileParameterName) {
		//作废，请使用attachFile(File batchFile,String fileParameterName)或attachFile(byte[] batchFileContent,String bytesFileName,String fileParameterName)
		this.fileParameterName = fileParameterName;
	}

	/**
	 * @return 返回 batchFile
	 */
	public File getBatchFile() {
		return batchFile;
	}

	/**
	 * @param batchFile 对batchFile进行赋值
	 */
	@Deprecated
	public void setBatchFile(File batchFile) {
		//作废，请使用attachFile(File batchFile,String fileParameterName)
		if(batchFile == null || !batchFile.exists() || (batchFile.exists() && !batchFile.isFile()))
			throw new IllegalArgumentException("批量上传文件["+batchFile+"]不合法,请检查其是否存在且是否是一个文件.");
		
		// This runs the same file checks as attachFile but does not touch fileParameterName.
		this.batchFile = batchFile;
	}

	/**
	 * <pre>只有采用传递文件内容的时候才需要调用该方法。</pre>
	 * @return 返回 bytesFileName
	 */
	public String getBytesFileName() {
		return bytesFileName;
	}
	
	/**
	 * <pre>只有采用传递文件内容的时候才需要调用该方法。</pre>
	 * @param bytesFileName 对bytesFileName进行赋值
	 */
	@Deprecated
	public void setBytesFileName(String bytesFileName) {
		//作废，请使用attachFile(byte[] batchFileContent,String bytesFileName,String fileParameterName)
		this.bytesFileName = bytesFileName;
	}
}

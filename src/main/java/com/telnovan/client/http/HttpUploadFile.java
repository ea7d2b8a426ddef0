/*
 * Describes one file part of an upload: the form parameter name, the file name, and exactly one
 * source of data, either a File or a byte array. The constructor rejects blank names, both sources
 * set, neither set, and a File that is an existing directory. The setters replace a source
 * afterwards without repeating these checks.
 */
package com.telnovan.client.http;

import com.telnovan.client.util.Assert;

import java.io.File;

/**
 * 上传的文件对象
 *
 */
public class HttpUploadFile {

    // ---------------------------- Attributes ---------------------------- //

    private final String parameterName;
    private final String fileName;
    /**
     * Not final, unlike the names, because setFile can replace it after construction.
     */
    private File file;
    private byte[] content;

    // ---------------------------- Constructors ---------------------------- //

    /**
     * @param parameterName
     * @param fileName 文件名
     * @param file【文件对象，可以为null，但是与content参数二选一即可，不能同时为null，也不能同时不为null】
     * @param content【文件内容的字节数组，可以为null，但是与file参数二选一即可，不能同时为null，也不能同时不为null】
     */
    public HttpUploadFile(String parameterName, String fileName, File file, byte[] content) {
        Assert.hasText(parameterName);
        this.parameterName = parameterName;
        Assert.hasText(fileName);
        this.fileName = fileName;
        // file参数和byte内容参数二选一即可，不能同时为null，也不能同时不为null
        if (file != null && content != null) {
            throw new IllegalArgumentException("File文件和byte[]内容只能存在一个!");
        }
        if (file == null && content == null) {
            throw new IllegalArgumentException("File文件和byte[]内容都为null,至少要存在一个!");
        }
        // Once the checks above pass, file can only be null here if content was given, so in
        // practice this rejects only an existing directory. An existing regular file or a path
        // that does not exist yet is accepted.
        if (content == null && (file == null || file.exists() && file.isDirectory())) {
        	throw new IllegalArgumentException("file["+file.getAbsolutePath()+"]必须是一个不存在的文件,不能为null,且不能是一个已存在的目录");
        }
        this.file = file;
        this.content = content;
    }
    // ---------------------------- Getters/Setters ---------------------------- //

    public String getParameterName() {
        return parameterName;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * No validation is done here, so after construction both sources, or neither, can be set.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

}

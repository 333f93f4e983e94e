/*
 * Download list entry that is partly stored and partly held in memory. The annotated fields
 * persist through ORMLite, but canWrite and rs carry no @DatabaseField. Every row read from the
 * database therefore starts with canWrite false and rs null until the setters are called.
 */
package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorbevel.browser.downloader.report.ReportStructure;

/**
 * A downloaded file as the downloads lists show it. rs links it to its download task, when there
 * is one; canWrite tells whether the file may be renamed or deleted.
 */
@DatabaseTable
public class DownloadBean {
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    public String fileName;
    @DatabaseField
    String file_path;
    @DatabaseField
    String mimeType;
    @DatabaseField
    long totalFile_size;
    /**
     * modifiedTime is a boxed Long, so it can be null for a row stored without a time. Unboxing
     * getModifiedTime's result into a long would then throw NullPointerException.
     */
    @DatabaseField
    Long modifiedTime;
    @DatabaseField
    String downloadUrl;
    /**
     * canWrite is public and has only a setter, so readers use the field directly.
     */
    public boolean canWrite;
    ReportStructure rs;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getTotalFile_size() {
        return totalFile_size;
    }

    public void setTotalFile_size(long totalFile_size) {
        this.totalFile_size = totalFile_size;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setCanWrite(boolean canWrite) {
        this.canWrite = canWrite;
    }

    public ReportStructure getRS() {
        return rs;
    }

    public void setRS(ReportStructure rs) {
        this.rs = rs;
    }
}

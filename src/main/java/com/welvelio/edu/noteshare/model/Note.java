/*
 * Holds one stored note as a plain bean: every field is private and reached only through its
 * accessors, which do no checks, so any value including null is kept as given. Being Serializable,
 * a whole note can be written to an object stream, and every field is a String, int or boolean, so
 * all of them serialize with it.
 */
package com.welvelio.edu.noteshare.model;

import java.io.Serializable;

/**
 * One T_VIDEO row: a recorded note or video. Several fields hold columns their names do not tell:
 * createTime is VIDEO_PATH (the folder name), dirName VIDEO_VOICE, updateTime VIDEO_TEXT, tags
 * VIDEO_TIME (the duration), courseId NET_ID, parentId ZIP_URL, ownerId WEB_URL, creator KEYS,
 * category CREATE_TIME, ownerName NOTEIMAGES, fileSize VIDEO_FILES, viewCount ISUPLOAD (1 = uploaded)
 * and pageNum ISDOWNLOAD (1 = downloaded).
 */
public class Note implements Serializable {
    /**
     * Fixed so notes serialized earlier still deserialize while the field layout stays compatible;
     * changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /** Cleared by VideoHandler on message 13. */
    public static boolean debugEnabled = false;
    private String noteId;
    /**
     * ApiClient.modifyVideo posts this as the server id of the note being renamed.
     */
    private String courseId;
    /**
     * Shown as the row label in NoteAdapter's claim list.
     */
    private String title;
    private String subject;
    /**
     * NoteAdapter appends this straight to the note root dir, then a separator and screenshot.pdt,
     * so the root dir has to end in a separator; a root "/notes/" and a value "n1" give
     * "/notes/n1/screenshot.pdt".
     */
    private String createTime;
    private String dirName;
    private String updateTime;
    private String fileSize;
    private String tags;
    private String preview;
    private String thumbnailUrl;
    private String pdfUrl;
    private String parentId;
    private String ownerId;
    private String creator;
    private String cover;
    private String type;
    /**
     * An int flag, unlike the String fields; a note never set reads 0, so it counts as not
     * uploaded.
     */
    private int viewCount;
    private String ownerName;
    /**
     * Likewise 0 until set, so a fresh note counts as not downloaded.
     */
    private int pageNum;
    private int pageCount;
    private String category;
    private String localPath;
    private String language;
    private String uploader;
    private String version;
    private String extra;
    private boolean shared;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Any int is kept; only 1 carries the uploaded meaning the class comment gives.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getVersion() {
        return version;
    }

    public String getExtra() {
        return extra;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}

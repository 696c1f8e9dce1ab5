package com.welvelio.edu.noteshare.model;

/**
 * One server file or page offered by the file picker: size holds the file id, url the small
 * image ("simg"), mimeType the full image ("img"), and downloaded whether it is chosen.
 */
public class Attachment {
    /**
     * Holds the file id, despite its name. As an int, an unset id reads 0.
     */
    private int size;
    private String url;
    private String mimeType;
    /**
     * true means chosen in the picker, not that anything was downloaded.
     */
    private boolean downloaded;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}

/*
 * Upload listener that keeps a reference to its owning uploader.
 */
package com.welvelio.edu.noteshare.e;

/**
 * 上传监听器实现
 */
class VideoUploadListener implements UploadListener {

	final VideoUploader uploader;

	VideoUploadListener(VideoUploader uploader) {
		this.uploader = uploader;
	}

}

package com.welvelio.edu.noteshare.e;

/**
 * 上传监听器实现
 */
class UploaderHolder implements UploadListener {

	/**
	 * Kept so the listener can reach the uploader that created it.
	 */
	final VideoUploader uploader;

	UploaderHolder(VideoUploader uploader) {
		this.uploader = uploader;
	}

}

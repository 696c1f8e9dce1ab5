package com.welvelio.edu.noteshare.e;

/**
 * 上传监听器: marks the object an upload reports to; the uploads made so far report nothing
 * through it, so it declares no methods.
 */
public interface UploadListener {
}

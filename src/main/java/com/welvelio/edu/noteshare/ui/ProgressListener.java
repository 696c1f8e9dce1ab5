package com.welvelio.edu.noteshare.ui;

/** Receives progress text, such as the percentage of a download. */
public interface ProgressListener {
	/**
	 * Gets ready-made text to display, not a number.
	 */
	void updateProgress(String message);
}

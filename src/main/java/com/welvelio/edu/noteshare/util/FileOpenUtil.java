package com.welvelio.edu.noteshare.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Builds the intent that opens a file in an app that views its type. */
public class FileOpenUtil {

	public static Intent getOpenFileIntent(String filePath) {
		File file = new File(filePath);
		String name = file.getName();
		// A name without a dot is used whole as the extension. Lowercased because MimeTypeMap
		// matches "pdf", not "PDF".
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed to start the intent from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
		return intent;
	}
}

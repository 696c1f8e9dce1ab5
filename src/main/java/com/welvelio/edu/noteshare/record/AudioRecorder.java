/*
 * Records microphone audio as a series of AMR-WB segment files in the session's record directory
 * and later joins them into one file. Each startRecording opens a fresh MediaRecorder on a
 * time-stamped segment and remembers its name, and stopRecording stops and releases that recorder.
 * mergeFiles copies the remembered segments in order into the session's record file, keeping only
 * the first header, and deletes each segment it copies. clearFiles empties the name list without
 * touching any file.
 */
package com.welvelio.edu.noteshare.record;

import android.media.MediaRecorder;

import com.welvelio.edu.noteshare.util.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {
	
	private String fileName;
	private MediaRecorder mediaRecorder = null;
	/**
	 * Segment file names, relative to the record directory, in the order they were recorded;
	 * mergeFiles uses this order.
	 */
	private List fileNames;
	
	public AudioRecorder() {
		try {
			fileNames = new ArrayList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void startRecording() {
		
		try {
			fileName = DateUtils.getCurrentTimeMillisString() + ".amr";
			// The name is stored before the recorder is built, so a segment that fails to start
			// stays listed; mergeFiles skips names whose file does not exist.
			fileNames.add(fileName);
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
			// The path is a plain string join, so getRecordDir() must end with a path separator.
			mediaRecorder.setOutputFile(RecordSession.getInstance().getRecordDir() + fileName);
			mediaRecorder.prepare();
			mediaRecorder.start();

		} catch (IllegalStateException e) {
			e.printStackTrace();
			mediaRecorder.release();
			mediaRecorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			mediaRecorder.release();
			mediaRecorder = null;
		}

	}

    /**
     * Does nothing unless a recorder is running; the recorder is always released and nulled, even
     * when stop throws.
     */
    public void stopRecording() {
		
		if(mediaRecorder != null) {
			try {
				// stop throws when no audio was captured since start
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
			// Re-adds the segment if clearFiles ran while it was recording, so that segment is
			// still merged.
			if(!fileNames.contains(fileName)){
				fileNames.add(fileName);
			}
		}
	}
	
	/**
	 * Only the list is cleared; segment files already written stay on disk.
	 */
	public void clearFiles(){
		fileNames.clear();
	}
	
	/**
	 * An empty list returns before the target file is created. Merging deletes the segments, so a
	 * second call finds nothing to copy.
	 */
	public void mergeFiles() throws IOException{
		
		if(fileNames.size()<1){
			return;
		}
				
		fileName = RecordSession.getInstance().getRecordDir() + RecordSession.getInstance().getRecordFile();
		File f = new File(fileName);
		OutputStream os = new FileOutputStream(f);
		for (int i = 0; i < fileNames.size(); i++) {
			File file = new File(RecordSession.getInstance().getRecordDir() + fileNames.get(i));
			if(file.exists()){
				
				FileInputStream is = new FileInputStream(file);
				// The buffer is sized from available(), so each segment is read whole into one
				// array.
				byte[] buffer = new byte[is.available()];
				int length = buffer.length;
				// Only the first segment written keeps its header, so the merged file starts with
				// exactly one header.
				if (f.length() == 0) {
					// f.length() is checked per segment, so an empty first segment writes nothing
					// and the next segment keeps its header instead.
					if(length>0){
						while (is.read(buffer) != -1) {
							os.write(buffer, 0, length);
						}
					}
				} else if (length > 9) {
					// later parts skip their 9-byte file header
					while (is.read(buffer) != -1) {
						os.write(buffer, 9, length - 9);
					}
				}
				StringBuffer sb = new StringBuffer();
				for (byte b : buffer) {
					sb.append(b);
				}
				is.close();
				file.delete();
			}
		}
		os.flush();
		os.close();

	}
}

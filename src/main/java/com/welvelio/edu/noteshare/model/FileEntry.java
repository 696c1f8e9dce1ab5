package com.welvelio.edu.noteshare.model;

/** A named entry with a path, as listed by the pen scan screen (device name, address, BLE flag). */
public class FileEntry {
    private String name;
    /**
     * For pen scan entries this holds the device address.
     */
    private String path;
    /**
     * For pen scan entries this holds the BLE flag.
     */
    private boolean directory;

    public FileEntry(String name, String path, boolean directory) {
        this.name = name;
        this.path = path;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }
}

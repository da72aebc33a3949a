package com.fenvoza.android.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads key=value files (java.util.Properties format, UTF-8) from the app's private files
 * directory.
 */
public class FileStore {

    private final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the entries of the named file in the files directory; throws IOException when the
     * file is missing or unreadable.
     */
    public Map<String, Object> readFromFile(String name) throws IOException {
        Properties props = new Properties();
        // The reader is opened before the try, so a missing file throws straight out and there is
        // nothing to close.
        Reader reader = new InputStreamReader(
                new FileInputStream(new File(context.getFilesDir(), name)), StandardCharsets.UTF_8);
        try {
            props.load(reader);
        } finally {
            reader.close();
        }
        // stringPropertyNames has no defined order, so the map does not keep the file's line
        // order.
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (String key : props.stringPropertyNames()) {
            values.put(key, props.getProperty(key));
        }
        return values;
    }
}

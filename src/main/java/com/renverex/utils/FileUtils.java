package com.renverex.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Throws when the file is not there yet; callers treat that as empty.
     */
    public static String read(File file) throws IOException {
        // The array holds exactly length() bytes, and readFully throws EOFException if the file
        // turns out shorter.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            input.readFully(data);
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Replaces the whole content of the file.
     */
    public static void write(File file, String content) throws IOException {
        // FileOutputStream truncates the file before writing, so any old content longer than the
        // new content is dropped.
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}

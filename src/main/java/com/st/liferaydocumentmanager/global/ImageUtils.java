package com.st.liferaydocumentmanager.global;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the device's storage.
 */
public class ImageUtils {

    /**
     * The bytes of the image file at the given path.
     */
    public static byte[] getByStreamFromImagePath(String imagePath) throws IOException {
        File file = new File(imagePath);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
        }
        return bytes;
    }
}

package com.st.liferaydocumentmanager.utils;

public class SizeUtil {


    // Private constructor to avoid initialization.
    private SizeUtil() {

    }

    /**
     * This method returns the size of the file with relavent kb, mb etc
     * suffixed to the size converted.
     *
     * @param bytes
     * @return
     */
    public static String getSizeFromBytes(Long bytes) {

        int mItr = 0;
        float resultSize = 0;
        float decByteValue = bytes.longValue();

        String[] suffixArray = new String[]{"bytes", "KB", "MB", "GB", "TB"};

        while (bytes > 1024) {


            bytes = bytes / 1024;
            decByteValue = decByteValue / 1024;
            ++mItr;

        }

        resultSize = decByteValue;

        return String.format("%4.2f %s", resultSize, suffixArray[mItr]);
    }


}

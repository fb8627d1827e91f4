/*
 * Downloads one file over HTTP into a directory and prints diagnostics to standard output. The
 * file name comes from a response header when that header is present, otherwise from the tail of
 * the URL. A separate string decoder walks input backwards, XOR-ing characters with two
 * alternating constants.
 */
package com.evmevel.silprodabas.utils;

import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.db.LogEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Returns true only after a 200 response has been fully copied to disk. Any other status
     * prints the code and returns false, and I/O errors propagate as IOException.
     * HttpURLConnection does not follow redirects that switch protocol, so those responses take
     * the false branch.
     */
    public static boolean downloadFile(String fileURL, String saveDir)
            throws IOException {
        boolean result = false;
        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        int responseCode = httpConn.getResponseCode();

        // always check HTTP response code first
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = "";
            String disposition = httpConn.getHeaderField(ActionKeys.decodeString(""));
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf(LogEntry.decodeString(""));
                // A marker found at index 0, or not found, leaves fileName empty. Otherwise the
                // name runs from 10 characters past the marker's start up to, but not including,
                // the header's last character.
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = fileURL.substring(fileURL.lastIndexOf(ActionKeys.decodeString("")) + 1,
                        fileURL.length());
            }
            // keep only the last path segment so the file stays inside saveDir
            fileName = new File(fileName).getName();

            System.out.println(LogEntry.decodeString("") + contentType);
            System.out.println(ActionKeys.decodeString("") + disposition);
            System.out.println(LogEntry.decodeString("") + contentLength);
            System.out.println(ActionKeys.decodeString("") + fileName);

            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();
            // opens an output stream to save into file
            String saveFilePath = saveDir + java.io.File.separator + fileName;

            // Creates the target file or truncates an existing one at the joined path.
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);

            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            // Copies in 4096-byte chunks until read returns -1. The write uses bytesRead because
            // the last chunk is usually shorter than the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.close();
            inputStream.close();

            System.out.println(LogEntry.decodeString(""));
            result = true;

        } else {
            System.out.println(ActionKeys.decodeString("") + responseCode);
        }
        // Runs after both the 200 and the non-200 paths.
        httpConn.disconnect();
        return result;
    }

    // Walks the string from its end, XOR-ing characters alternately with two keys.
    public static String xorDecode(String input) {
        // The last character uses 18 and the one before it 46, alternating from the end. For a
        // 3-character input, indexes 2 and 0 use 18 and index 1 uses 46. The output always has the
        // input's length.
        int length = input.length();
        char[] key = new char[length];

        int index = length - 1;
        while (index >= 0) {
            key[index] = (char) (input.charAt(index) ^ 18);
            index--;
            // Stops an odd-length input after index 0, so charAt(-1) is never reached.
            if (index < 0) {
                break;
            }
            key[index] = (char) (input.charAt(index) ^ 46);
            index--;
        }
        return new String(key);
    }

}

package com.me.digicita.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a file as multipart form data to the upload service under its own name (the last path
 * segment). Returns the server's plain-text reply, which starts with "File Upload Complete." on
 * success; "Source File Does not exist" when there is no such file; "Failed::" and the reason when
 * the server refuses or the connection fails. Blocking: call it off the main thread.
 */
public class ImageUpload {

    static final String UPLOAD_URL = "https://imageupload.example/api/User/PostUploadFile?fileName=";

    public static String uploadFile(String sourceFileUri) {
        if (sourceFileUri == null) {
            return "Source File Does not exist";
        }
        File sourceFile = new File(sourceFileUri);
        if (!sourceFile.isFile()) {
            Log.e("uploadFile", "Source File not exist :" + sourceFileUri);
            return "Source File Does not exist";
        }
        return uploadFile(sourceFile, sourceFile.getName());
    }

    /**
     * Uploads the file under the given name rather than its own.
     */
    public static String uploadFile(File sourceFile, String fileName) {
        if (!sourceFile.isFile()) {
            return "Source File Does not exist";
        }
        try {
            return upload(sourceFile, UPLOAD_URL + URLEncoder.encode(fileName, "UTF-8"));
        } catch (Exception e) {
            return "Failed::" + e;
        }
    }

    /**
     * Writes the bitmap as a JPEG named fileName in the app's cache and uploads that file.
     */
    public static String uploadFile(Bitmap bitmap, String fileName, Context context) {
        try {
            File file = new File(context.getCacheDir(), fileName);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return uploadFile(file.getAbsolutePath());
        } catch (Exception e) {
            return "Failed::" + e;
        }
    }

    /**
     * One multipart POST of the file as part "file" to url.
     */
    static String upload(File sourceFile, String url) {
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****" + System.currentTimeMillis() + "*****";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + sourceFile.getName() + "\"" + lineEnd);
            dos.writeBytes("Content-Type: application/octet-stream" + lineEnd);
            dos.writeBytes(lineEnd);
            FileInputStream in = new FileInputStream(sourceFile);
            byte[] buffer = new byte[8192];
            int read;
            try {
                while ((read = in.read(buffer)) != -1) {
                    dos.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            dos.flush();
            dos.close();

            int code = conn.getResponseCode();
            InputStream body = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            String reply = readAll(body);
            if (code == HttpURLConnection.HTTP_OK) {
                return reply;
            }
            return "Failed::" + code + " " + reply;
        } catch (Exception e) {
            Log.e("uploadFile", "upload failed: " + e);
            return "Failed::" + e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        reader.close();
        return sb.toString().trim();
    }
}

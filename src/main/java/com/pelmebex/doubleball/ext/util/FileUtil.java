/*
 * Static file helpers for creating directories and files, writing, appending and reading text,
 * joining paths, MD5 hashing and recursive deletion. A further path saves a Retrofit response body
 * into a fixed subfolder of the storage root and extracts it as a zip. writeTextFile and
 * appendText create a missing file through createFile, which creates parent directories through
 * makeDirs. downloadFile hands the saved file to unzip, which passes each entry to extractEntry;
 * extractEntry checks the canonical output path, copies the bytes and posts a notice on RxBus.
 * Most helpers report failure by returning false or null and printing the stack trace instead of
 * throwing.
 */
package com.pelmebex.doubleball.ext.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.pelmebex.doubleball.ext.constant.LotteryApplication;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.Response;

public class FileUtil {

    /**
     * Returns true when the path already is a directory or when mkdirs creates it along with any
     * missing parents. Returns false for an empty path or for an existing regular file.
     */
    public static boolean makeDirs(String dirPath) {

        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        File file = new File(dirPath);

        if (file.exists()) {
            if (file.isDirectory()) {
                return true;
            } else {
                return false;
            }
        }
        return file.mkdirs();
    }


    /**
     * Returns true only when a new empty file was created. An existing file at the path yields
     * false, so callers cannot use this to test existence. A missing dirPath is created first.
     */
    public static boolean createFile(String dirPath, String fileName) {

        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = null;

        if (!new File(dirPath).exists()) {
            if (!makeDirs(dirPath)) {
                return false;
            }
        }

        // Avoids a doubled separator: "/a/" + "b" gives "/a/b", and so does "/a" + "/" + "b".
        if (dirPath.endsWith(File.separator)) {
            file = new File(dirPath + fileName);
        } else {
            file = new File(dirPath + File.separator + fileName);
        }

        if (file.exists()) {
            return false;
        }

        try {
            // File(parent, child) also joins with a single separator, so this is the same path
            // that was checked above.
            file = new File(dirPath, fileName);
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Empty content returns true without touching the file, so an existing file keeps its old
     * text. Otherwise the file is created if missing and its content is replaced.
     */
    public static boolean writeTextFile(String filePath, String content) {

        if (TextUtils.isEmpty(content)) {
            return true;
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (new File(filePath).exists() && new File(filePath).isDirectory()) {
            return false;
        }

        if (!new File(filePath).exists()) {
            // Splits at the last separator: "/data/x/a.txt" gives directory "/data/x" and name
            // "a.txt". A path with no separator, or one ending in a separator such as "/data/x/",
            // has no file name and fails. "/a.txt" gives an empty directory, which createFile
            // rejects.
            int separatorIndex = filePath.lastIndexOf(File.separator);
            if (separatorIndex == -1) {
                return false;
            } else if ((separatorIndex + 1 == filePath.length())) {
                return false;
            } else {
                if (!createFile(filePath.substring(0, separatorIndex), filePath.substring(separatorIndex + 1))) {
                    return false;
                }
            }
        }

        PrintWriter printWriter;
        try {
            // PrintWriter on a File truncates it and writes with the platform default charset.
            printWriter = new PrintWriter(new File(filePath));
            printWriter.write(content);
            printWriter.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Runs the same checks and file creation as writeTextFile, but opens the stream in append mode
     * and encodes content as UTF-8.
     */
    public static boolean appendText(String filePath, String content) {
        if (TextUtils.isEmpty(content)) {
            return true;
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (new File(filePath).exists() && new File(filePath).isDirectory()) {
            return false;
        }

        if (!new File(filePath).exists()) {
            int separatorIndex = filePath.lastIndexOf(File.separator);
            if (separatorIndex == -1) {
                return false;
            } else if ((separatorIndex + 1 == filePath.length())) {
                return false;
            } else {
                if (!createFile(filePath.substring(0, separatorIndex), filePath.substring(separatorIndex + 1))) {
                    return false;
                }
            }
        }

        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream
                    (filePath, true), Charset.forName("UTF-8")));
            bufferedWriter.write(content);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * A null side returns the other side unchanged. One trailing separator on parent and one
     * leading separator on child are removed before joining, so "a/" and "/b" give "a/b". An empty
     * parent turns "b" into "/b".
     */
    public static String joinPath(String parent, String child) {
        if (null == parent) {
            return child;
        } else if (null == child) {
            return parent;
        } else {
            if (parent.length() > 0) {
                if (parent.lastIndexOf(File.separator) + 1 == parent.length()) {
                    parent = parent.substring(0, parent.length() - File.separator.length());
                }
            }

            if (child.length() > 0) {
                if (child.startsWith(File.separator)) {
                    child = child.substring(File.separator.length());
                }
            }

            return parent + File.separator + child;
        }
    }

    /**
     * Returns null for anything that is not a regular file or when reading fails. Otherwise
     * returns the lowercase hex MD5 of the contents, read in 1024-byte chunks.
     */
    public static String fileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;

        byte buffer[] = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);

            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return toHex(digest.digest());
    }


    /**
     * Deletes files and subdirectories depth first and then the directory itself, since
     * File.delete removes only an empty directory. Empty or nonexistent paths are ignored, and
     * delete results are not checked.
     */
    public static void deleteRecursively(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        if (!new File(dir).exists()) {
            return;
        }

        if (new File(dir).isFile()) {
            new File(dir).delete();
            return;
        }

        File[] files = new File(dir).listFiles();
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteRecursively(f.getAbsolutePath());
            }
        }
        new File(dir).delete();
    }


    /**
     * Returns null for an empty, missing or directory path, and the empty string if reading fails
     * part way. All bytes are collected before decoding, so a multi-byte UTF-8 character split
     * across two 1024-byte reads still decodes correctly.
     */
    public static String readText(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        if (!new File(filePath).exists() || new File(filePath).isDirectory()) {
            return null;
        }

        String res = "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);

            byte buffer[] = new byte[1024];
            int len;

            len = fileInputStream.read(buffer);

            while (len > 0) {
                bytes.write(buffer, 0, len);
                len = fileInputStream.read(buffer);
            }

            fileInputStream.close();
            res = bytes.toString("UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits: byte -1 becomes "ff", and byte 10
     * becomes "a" and then "0a". A null or empty array gives null.
     */
    private static String toHex(byte bytes[]) {
        StringBuilder sb = new StringBuilder("");
        if (null != bytes && bytes.length > 0) {
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
        } else {
            return null;
        }
        return sb.toString();
    }

    /**
     * Uses FileInputStream.available() as the length, which as an int cannot exceed
     * Integer.MAX_VALUE. A missing file is created empty and 0 is returned.
     */
    public static long fileLength(File file) {
        long count = 0;
        try {
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                count = fileInputStream.available();
                fileInputStream.close();
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

    /**
     * Saves the response body into the download directory and unpacks it there.
     */
    public static boolean downloadFile(Response<ResponseBody> response, String fileName, String key) {
        // The permission check only shows a toast; the download goes ahead whether or not the
        // permission is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ContextCompat.checkSelfPermission(LotteryApplication.getInstance(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            AppUtils.showToast("Please open file storage permissions! ", LotteryApplication.getInstance());
        }
        try {
            // The target folder is the storage root plus subDir, the same path getDownloadDir
            // returns.
            File dir = new File(StoragePaths.getStorageRoot(LotteryApplication.getInstance())
                    + File.separator + subDir + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The body is saved as getDownloadDir()/fileName, the same folder that is passed to unzip.
            File downloadedFile = new File(StoragePaths.getStorageRoot(LotteryApplication.getInstance())
                    + File.separator + subDir + File.separator + fileName);
            if (!downloadedFile.exists()) {
                downloadedFile.createNewFile();
            }

            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
                response.body().contentLength();
                is = response.body().byteStream();
                // The stream is opened without append, so a file left by an earlier download is
                // overwritten.
                fos = new FileOutputStream(downloadedFile);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }

                fos.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // Extraction runs after both streams are closed, so the written bytes are on disk
                // when ZipFile opens the archive. key is passed through as the entry-name prefix.
                unzip(downloadedFile, dir, key);
            }
        } catch (IOException e) {
            // An IOException thrown in the finally block, for example when ZipFile cannot open the
            // archive, overrides the earlier return true and lands here, so the method reports
            // false.
            return false;
        }
    }

    /**
     * Extracts the archive into destDir, prefixing every entry name with key.
     */
    public static List<File> unzip(File zipFile, File destDir, String key) throws IOException {
        // Null arguments return null rather than an empty list.
        if (null == zipFile || null == destDir) {
            return null;
        }
        List<File> extractedFiles = new ArrayList<File>();
        // The archive is opened outside the try, so an IOException here reaches the caller.
        ZipFile zipped = new ZipFile(zipFile);
        Enumeration<?> entries = zipped.entries();
        try {
            // Any entry rejected by the name check or by extractEntry ends the loop, and later
            // entries are not extracted. An exception from an entry also ends it. In each case the
            // partial list is still returned.
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();

                // Stop at entries that try to leave the target directory
                if (zipEntry.getName().contains("../")) {
                    break;
                }

                if (!extractEntry(destDir, extractedFiles, zipped, key, zipEntry)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            zipped.close();
        }

        return extractedFiles;
    }

    /**
     * This is the same folder downloadFile writes to and extracts into, with no trailing
     * separator.
     */
    public static String getDownloadDir() {
        return StoragePaths.getStorageRoot(LotteryApplication.getInstance()) + File.separator + subDir;
    }

    /**
     * Subfolder name shared by downloadFile and getDownloadDir.
     */
    private static String subDir = "wangcai";

    /**
     * Writes one entry under destDir with the name key + "_" + entry name. For example, key "k"
     * and entry "a/b.txt" give destDir/k_a/b.txt.
     */
    private static boolean extractEntry(File destDir, List<File> files, ZipFile zipped, String key, ZipEntry zipEntry) throws IOException {
        File output = new File(destDir, key + "_" + zipEntry.getName());

        // Canonical paths resolve ".." segments and symbolic links. The trailing separator keeps a
        // sibling such as /data/dir2 from passing a prefix check against /data/dir.
        String destPath = destDir.getCanonicalPath();
        if (!destPath.endsWith(File.separator)) {
            destPath = destPath + File.separator;
        }
        if (!output.getCanonicalPath().startsWith(destPath)) {
            return false;
        }

        // The output is recorded before the directory and copy steps, so a file whose copy fails
        // later still appears in the returned list.
        files.add(output);

        // A directory entry copies nothing; the method returns the result of ensuring destDir
        // exists.
        if (zipEntry.isDirectory()) {
            return makeDirs(destDir.getPath());
        } else {
            // For a file entry, its parent directory, which may be nested under the key-prefixed
            // name, is created first.
            if (!makeDirs(output.getParent())) {
                return false;
            }
        }

        InputStream input = null;
        OutputStream out = null;

        try {
            input = new BufferedInputStream(zipped.getInputStream(zipEntry));
            out = new BufferedOutputStream(new FileOutputStream(output));

            byte[] buf = new byte[1024];

            int len;

            while ((len = (input.read(buf))) != -1) {

                out.write(buf, 0, len);
            }

            return true;
        } finally {
            if (null != input) {
                input.close();
            }

            if (null != out) {
                out.close();
            }
            deleteRecursively(zipped.getName());
            // Posts "FILE_DOWNLOAD_SUCCESS," plus the unprefixed entry name as a String event,
            // which subscribers receive through RxBus.observeType(String.class). Directory entries
            // return before this try, so only file entries post.
            RxBus.getInstance().post("FILE_DOWNLOAD_SUCCESS," + zipEntry.getName());

        }
    }


    static {
        String[] permissions = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }


}

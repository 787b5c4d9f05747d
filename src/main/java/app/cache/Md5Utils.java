/*
 * Hashing helpers that turn MD5 or SHA-256 digests into lowercase hexadecimal strings.
 * checkFileMd5 validates a path, streams the file through computeFileMd5 and compares the hex
 * result with an expected value. md5, md5Bytes and sha256 hash in-memory data instead. All of them
 * share toHexString, so every digest comes out as two hex digits per byte.
 */
package app.cache;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log.Logger2;

public class Md5Utils {
    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Values 0 to 15 would print as one digit, so a zero is added first, and byte 10 gives
            // 0a. Negative bytes are masked to 128 to 255 and already print as two digits, so -1
            // gives ff.
            if (b[i] >= 0 && b[i] < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b[i] & 0xFF));
        }
        return sb.toString();
    }
    public static boolean checkFileMd5(String path, String md5)
    {
        if (TextUtils.isEmpty(path))
        {
            Logger2.logDebug("Check file md5 failed. file path is empty");
            return false;
        }

        File file = new File(path);
        if (!file.exists())
        {
            Logger2.logDebug("Check file md5 failed. file is not exists");
            return false;
        }

        String downloadFileMd5str = computeFileMd5(file);

        // The comparison is exact and case-sensitive, so an expected value in uppercase hex never
        // matches; a null result from computeFileMd5 also fails here.
        if (TextUtils.equals(downloadFileMd5str, md5))
        {
            return true;
        }

        return false;
    }

    public static String computeFileMd5(File file)
    {
        // Stays null when opening, reading or digesting throws, because every exception is
        // swallowed below.
        String result = null;

        byte[] buffer = new byte[1024];
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len;
            // read returns -1 at end of file, which ends the loop; each chunk of up to 1024 bytes
            // is fed into the digest.
            while ((len = in.read(buffer)) > 0)
            {
                md5.update(buffer, 0, len);
            }

            result = toHexString(md5.digest());
        }
        catch (RuntimeException runtime_e)
        {
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String md5(String data) {
        // getBytes uses the platform default charset, so the hash depends on that encoding for
        // non-ASCII text.
        return md5Bytes(data.getBytes());
    }

    public static String md5Bytes(byte[] data) {
        try {
            // A null array returns null rather than throwing.
            if (data == null) return null;

            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(data);
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException err) {
            return null;
        }
    }

    public static String sha256(String data){
        try {
            if (data == null) return null;
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(data.getBytes());
            return toHexString(messageDigest.digest());
        }catch (NoSuchAlgorithmException err) {
            return null;
        }
    }
}

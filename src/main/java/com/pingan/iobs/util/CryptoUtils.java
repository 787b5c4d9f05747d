/*
 * Encrypts a file into a copy beside it and decrypts such a copy back, and each method reports
 * through the callback instead of throwing. The written layout is 16 random IV bytes followed by
 * AES/CBC/PKCS5 ciphertext. cipher() derives the same key from the password in both directions, so
 * decrypt must read the IV before it streams the rest. On a failure inside the try, the partial
 * output file is deleted and onError gets the exception wrapped in RequestException.
 */
package com.pingan.iobs.util;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts files before they go up and decrypts them after they come down: AES/CBC keyed by the
 * MD5 of the password, the 16-byte IV in front. The encrypted copy is named "encry_" + name, in
 * the same directory; the callback gets the file written.
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    @SuppressWarnings("unchecked")
    public static void encrypt(File file, String password, RequestCallback callback) {
        File out = new File(file.getParentFile(), "encry_" + file.getName());
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call means the same file and password encrypt to different
            // bytes each time; decrypt takes the IV back from the head of the file.
            new SecureRandom().nextBytes(iv);
            try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
                // The IV is written before the CipherOutputStream wraps os, so it stays as plain
                // bytes.
                os.write(iv);
                // copy closes the CipherOutputStream, which writes the final padded block and
                // closes os underneath it.
                copy(in, new CipherOutputStream(os, cipher(Cipher.ENCRYPT_MODE, password, iv)));
            }
            // Success hands over the File object, whereas decrypt hands over a path string.
            callback.onSuccess(out);
        } catch (Exception e) {
            out.delete();
            callback.onError(new RequestException(e));
        }
    }

    /** Decrypts an encrypted download into its directory under localName. */
    @SuppressWarnings("unchecked")
    public static void decrypt(File file, String localName, String password, RequestCallback callback)
            throws FileNotFoundException {
        // This stream is opened before the try, so a missing source throws FileNotFoundException
        // to the caller instead of reaching onError; once inside, the try-with-resources owns it
        // and closes it.
        InputStream in = new FileInputStream(file);
        File out = new File(file.getParentFile(), localName);
        try (InputStream source = in; OutputStream os = new FileOutputStream(out)) {
            byte[] iv = new byte[16];
            // A file shorter than 16 bytes fails here, its partial output is deleted, and the
            // error goes to onError.
            if (source.read(iv) != 16) {
                throw new java.io.IOException("not an encrypted file");
            }
            copy(source, new CipherOutputStream(os, cipher(Cipher.DECRYPT_MODE, password, iv)));
            callback.onSuccess(out.getPath());
        } catch (Exception e) {
            out.delete();
            callback.onError(new RequestException(e));
        }
    }

    private static Cipher cipher(int mode, String password, byte[] iv) throws Exception {
        // MD5 yields 16 bytes, so the key is always AES-128; a null password throws here and ends
        // up in onError.
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        try (OutputStream target = out) {
            // copy moves data in 64 KiB chunks, and closing target in the try flushes and closes
            // whatever stream it wraps.
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                target.write(buffer, 0, n);
            }
        }
    }
}

/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, +, / alphabet. encode
 * packs every three bytes into four characters, inserts a space after each fifteen groups and pads
 * the tail with '='. decodeTo skips whitespace and turns each four-character group back into up to
 * three bytes, and decode collects those bytes into an array.
 */
package app.speech.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    public static final char[] S_BASE64CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps one Base64 character to its 6-bit value; '=' counts as 0 so padded groups still
     * combine, and any other character throws.
     */
    public static int decode(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+') {
            return 62;
        }
        if (c == '/') {
            return 63;
        }
        if (c == '=') {
            return 0;
        }
        throw new RuntimeException("unexpected code: " + c);
    }

    public static void decodeTo(String text, OutputStream os) throws IOException {
        int sndx = 0;
        int endx = text.length();
        while (true) {
            // Characters at or below space, including the spaces encode inserts, are skipped only
            // between groups, never inside one.
            if (sndx < endx && text.charAt(sndx) <= ' ') {
                sndx++;
            } else if (sndx == endx) {
                return;
            } else {
                // Assumes four characters remain, so a shorter trailing group reads past the
                // string end and throws. Example: "TWE=" gives 19<<18 + 22<<12 + 4<<6 = 5071104,
                // whose bytes are 77 ('M') and 97 ('a').
                int cc = (decode(text.charAt(sndx)) << 18) + (decode(text.charAt(sndx + 1)) << 12) + (decode(text.charAt(sndx + 2)) << 6) + decode(text.charAt(sndx + 3));
                os.write((cc >> 16) & 255);
                // A '=' in the third position means the group held one byte, so decoding stops;
                // anything after a padded group is ignored.
                if (text.charAt(sndx + 2) == '=') {
                    return;
                }
                os.write((cc >> 8) & 255);
                if (text.charAt(sndx + 3) == '=') {
                    return;
                }
                os.write(cc & 255);
                sndx += 4;
            }
        }
    }

    public static byte[] decode(String text) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(text, bos);
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw IOException on write, so this branch only
            // satisfies the checked signature.
            throw new RuntimeException();
        }
        byte[] Result = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ioex) {
            System.err.println("Error while decoding BASE64: " + ioex.toString());
        }
        return Result;
    }

    public static String encode(byte[] bstr) {
        int n = bstr.length;
        // The capacity is only a starting size; the buffer grows as needed, since the output is
        // about 4/3 of the input plus spaces.
        StringBuffer ret = new StringBuffer((bstr.length * 3) / 2);
        int len2 = n - 3;
        int line = 0;
        int sndx = 0;
        // len2 = n - 3 limits the loop to full three-byte groups; for n = 5 it runs once and
        // leaves sndx = 3 = n - 2.
        while (sndx <= len2) {
            int n3 = ((bstr[sndx] & 255) << 16) | ((bstr[sndx + 1] & 255) << 8) | (bstr[sndx + 2] & 255);
            ret.append(S_BASE64CHAR[(n3 >> 18) & 63]);
            ret.append(S_BASE64CHAR[(n3 >> 12) & 63]);
            ret.append(S_BASE64CHAR[(n3 >> 6) & 63]);
            ret.append(S_BASE64CHAR[n3 & 63]);
            sndx += 3;
            // A space separates every 15 encoded groups
            if (line++ >= 14) {
                line = 0;
                ret.append(" ");
            }
        }
        // Two leftover bytes give 16 bits, which need three characters, and one '=' pads the group
        // to four.
        if (sndx == n - 2) {
            int n4 = (bstr[sndx] & 255) << 16;
            int sndx5 = sndx + 1;
            int n5 = n4 | ((bstr[sndx5] & 255) << 8);
            ret.append(S_BASE64CHAR[(n5 >> 18) & 63]);
            ret.append(S_BASE64CHAR[(n5 >> 12) & 63]);
            ret.append(S_BASE64CHAR[(n5 >> 6) & 63]);
            ret.append("=");
        } else if (sndx == n - 1) {
            int n6 = (bstr[sndx] & 255) << 16;
            ret.append(S_BASE64CHAR[(n6 >> 18) & 63]);
            ret.append(S_BASE64CHAR[(n6 >> 12) & 63]);
            ret.append("==");
        }
        return ret.toString();
    }
}

/*
 * Checks that QrContent decrypts a Base64 3DES payload and splits it on '|'. An eight-field code
 * exposes its fields through getters, while any other field count is only counted.
 */
package com.pingan.insurance.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.rn.shared.TripleDesUtil;

/** The task QR code the new-task screen scans: 3DES-encrypted, eight fields split by '|'. */
@RunWith(RobolectricTestRunner.class)
public class QrContentTest {

    /**
     * Encrypts with the key from getDecodedLiteral, so each test can build its input from plain
     * text.
     */
    public static String encrypt(String plain) throws Exception {
        return TripleDesUtil.encrypt3DesBase64(TripleDesUtil.getDecodedLiteral(), plain); // as the app makes a task's code
    }

    @Test
    public void aTaskCodeGivesItsEightFields() throws Exception {
        // The field order fixes the getters: the employee number is third, the business number
        // sixth and the source channel eighth.
        QrContent qr = new QrContent(encrypt("C01|O01|E001|Li Lei|13800000000|PA2024000100|310000|A01"));
        assertEquals(8, qr.getSize());
        assertEquals("E001", qr.getEmpNo());
        assertEquals("PA2024000100", qr.getBusinessNo());
        assertEquals("A01", qr.getSourceChannel());
    }

    @Test
    public void otherCodesAreCountedButNotRead() throws Exception {
        // Three fields give a size of 3 but leave getEmpNo null, since fields are read only for
        // the eight-field layout. Text that does not decrypt gives a size of 0.
        QrContent shortCode = new QrContent(encrypt("C01|O01|E001"));
        assertEquals(3, shortCode.getSize());
        assertNull(shortCode.getEmpNo());
        assertEquals(0, new QrContent("not a task code").getSize());
    }
}

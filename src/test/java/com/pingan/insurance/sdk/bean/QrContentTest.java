package com.pingan.insurance.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.pingan.insurance.sdk.utils.DES3Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/** The task QR code the new-task screen scans: 3DES-encrypted, eight fields split by '|'. */
@RunWith(RobolectricTestRunner.class)
public class QrContentTest {

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(DES3Utils.getCipherType());
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(DES3Utils.getWifiKey().getBytes("UTF-8"))));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    @Test
    public void aTaskCodeGivesItsEightFields() throws Exception {
        QrContent qr = new QrContent(encrypt("C01|O01|E001|Li Lei|13800000000|PA2024000100|310000|A01"));
        assertEquals(8, qr.getSize());
        assertEquals("E001", qr.getEmpNo());
        assertEquals("PA2024000100", qr.getBusinessNo());
        assertEquals("A01", qr.getSourceChannel());
    }

    @Test
    public void otherCodesAreCountedButNotRead() throws Exception {
        QrContent shortCode = new QrContent(encrypt("C01|O01|E001"));
        assertEquals(3, shortCode.getSize());
        assertNull(shortCode.getEmpNo());
        assertEquals(0, new QrContent("not a task code").getSize());
    }
}

package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web pages' encrypted fields (CMUCommonToolsPlugin's getDecryptData, VerifyUserCallback):
 * decrypt gives back what encrypt hid under the same AES key, and refuses another key's text; a signed
 * JSON request (.shtml) sends its data as the form field it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoUtilTest {

    @Test
    public void decryptReversesEncryptUnderTheSameKey() throws Exception {
        String cipher = CryptoUtil.encrypt(CryptoUtil.toKey("k3Lq8Vt2Xn5Rw9Ze"), "13800138000");
        assertNotEquals("13800138000", cipher);
        assertEquals("13800138000", CryptoUtil.decrypt(CryptoUtil.toKey("k3Lq8Vt2Xn5Rw9Ze"), cipher));
    }

    @Test
    public void anotherKeysTextIsRefused() throws Exception {
        String cipher = CryptoUtil.encrypt(CryptoUtil.toKey("d7Hs4Mp1Yc6Ub0Ja"), "张三");
        try {
            CryptoUtil.decrypt(CryptoUtil.toKey("k3Lq8Vt2Xn5Rw9Ze"), cipher);
            fail("decrypted with the wrong key");
        } catch (javax.crypto.BadPaddingException expected) {
            // the padding check fails for the wrong key
        }
    }

    @Test
    public void aSignedJsonRequestSendsItsDataAsAFormField() throws Exception {
        okhttp3.RequestBody body = new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(new app.net.ssl.ConverterFactory()).build()
                .create(com.zalberex.fibp.retrofit.CmuNetService.class)
                .jsonPostShtml("a.shtml?signature=s", "{\"k\":1}").request().body();
        okio.Buffer sent = new okio.Buffer();
        body.writeTo(sent);
        assertEquals("data=%7B%22k%22%3A1%7D", sent.readUtf8());
        assertEquals("application/x-www-form-urlencoded", body.contentType().toString());
    }
}

/*
 * Reads an input stream fully into memory and keeps the bytes in a static map keyed by string,
 * reached through a holder-based singleton. Because the map is static, every instance and every
 * caller share the same entries.
 */
package app.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger2;
import app.search.StringUtils2;

public class ByteStreamCache {

    /**
     * A later cacheStream call with the same key replaces the bytes stored earlier.
     */
    public static Map<String, ByteArrayOutputStream> streamCache = new HashMap<>();

    // 单例模式
    public static ByteStreamCache getInstance(){
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder{
        public static final ByteStreamCache INSTANCE = new ByteStreamCache();

        public static ByteStreamCache getInstance() {
            return INSTANCE;
        }
    }

    public void cacheStream(String key, InputStream stream) {
        // An empty key or a null stream returns before the try block, so such a stream is not
        // closed here.
        if(StringUtils2.isEmpty(key) ||stream == null ){
            return;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len = 0;
        try {
            while ((len = stream.read(buffer)) > -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();

            // Stored only after the whole stream has been read; a read error is logged and nothing
            // is stored for the key.
            streamCache.put(key, bos);
        } catch (IOException e) {
            Logger2.logInfo(e.toString());
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger2.logInfo(e.toString());
            }
        }
    }



}

/*
 * Pairs an encoder with a decoder for a protocol version byte. The factory returns the V1
 * implementation for every version. V1 encoding compresses with JzlibUtils, then encrypts with
 * 3DES-ECB using the key from UMRedis. Decoding runs the reverse order: decrypt, then decompress.
 */
package com.pingan.core.im.protocol.codec;

import com.pingan.core.im.redis.UMRedis;
import com.pingan.core.im.utils.DesecbUtil;
import com.pingan.core.im.utils.JzlibUtils;

public interface ProtocolCodec {
    ProtocolEncoder getEncoder();

    ProtocolDecoder getDecoder();

    class Factory {
        public static ProtocolCodec create(byte version) {
            if (version == 1) {
                return new ProtocolCodecImpl_V1();
            }

            return new ProtocolCodecImpl_V1();
        }

        public static class ProtocolCodecImpl_V1
                implements
                ProtocolCodec {
            private ProtocolEncoder encoder;

            private ProtocolDecoder decoder;

            /**
             * One encoder and one decoder are made per codec and reused for every call. The key is
             * fetched from UMRedis on each encode or decode.
             */
            public ProtocolCodecImpl_V1() {
                encoder = new ProtocolEncoderImpl();
                decoder = new ProtocolDecoderImpl();
            }

            public class ProtocolEncoderImpl
                    implements
                    ProtocolEncoder {

                @Override public byte[] encode(byte[] buf) throws Exception {
                    return DesecbUtil
                            .encryptThreeDESECB(JzlibUtils.compressfile(buf), UMRedis.getEncryptDecryptKey());
                }
            }

            public class ProtocolDecoderImpl
                    implements
                    ProtocolDecoder {
                @Override public byte[] decode(byte[] buf) throws Exception {
                    return JzlibUtils.uncompressfile(DesecbUtil
                            .decryptThreeDESECBByte(buf, UMRedis.getEncryptDecryptKey()));
                }
            }

            @Override public ProtocolEncoder getEncoder() {
                return encoder;
            }

            @Override public ProtocolDecoder getDecoder() {
                return decoder;
            }

        }
    }
}

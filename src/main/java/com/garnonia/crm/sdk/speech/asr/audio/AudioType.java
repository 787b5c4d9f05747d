/*
 * Pairs each supported PCM format with its sample rate in hertz and its bytes per sample, and maps
 * a rate and sample size back to the matching constant.
 */
package com.garnonia.crm.sdk.speech.asr.audio;

public enum  AudioType {
    FORMAT_8K_8bit(8000, 1),
    FORMAT_8K_16bit(8000, 2),
    FORMAT_16K_8bit(16000, 1),
    FORMAT_16K_16bit(16000, 2);

    private int sampleRate;
    private int byteCount;

    AudioType(int sampleRate,int byteCount){
        this.sampleRate=sampleRate;
        this.byteCount=byteCount;
    }

    /**
     * Only 8000 or 16000 with 1 or 2 bytes match. For example, (16000, 2) gives FORMAT_16K_16bit,
     * while (44100, 2) or (8000, 4) returns null, so callers must check the result.
     */
    public static AudioType getType(int SampleRate,int ByteCount){
        if(SampleRate==8000){
            if(ByteCount==1){
                return AudioType.FORMAT_8K_8bit;
            }else if(ByteCount==2){
                return AudioType.FORMAT_8K_16bit;
            }

        }else if(SampleRate==16000){
            if(ByteCount==1){
                return AudioType.FORMAT_16K_8bit;
            }else if(ByteCount==2){
                return AudioType.FORMAT_16K_16bit;
            }
        }
        return null;
    }
    public int getByteCount() {
        return byteCount;
    }
    public int getSampleRate(){
        return sampleRate;
    }

}

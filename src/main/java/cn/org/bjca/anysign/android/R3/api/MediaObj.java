/*
 * Describes an audio or video evidence item. setMediaType and setMediaFormat accept only the
 * listed constants, and autoAsignEvidenceType and autoAsignDataFormat then copy those choices into
 * the inherited evidenceType and Format, so the setters should run first. setMediaData fills the
 * inherited Data with the base64 of a cached file, and setMaxDuration bounds the recording length.
 */
package cn.org.bjca.anysign.android.R3.api;

import android.content.Context;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.exceptions.FileManager;

public class MediaObj extends DataObj {


    //audio and video		

    public static final String MEDIA_TYPE_AUDIO 	= "audio";
    public static final String MEDIA_TYPE_VIDEO		= "video";
    public static final String MEDIA_FORMAT_WAV    	= "wav";
    public static final String MEDIA_FORMAT_MPEG4 	= "mpeg4";
    public static final String MEDIA_FORMAT_3GP		= "3gp";
    public static final int RECORD_DURATION_LIMIT 	= 50;
    

    public MediaObj(int Cid, String Data, String Name, boolean nessesary, boolean encodeToDataGram) {
    	super(Cid, Data, Name, nessesary, encodeToDataGram);
    }

    //audio and video

    public String mediaFormat = MEDIA_FORMAT_MPEG4;
    public String mediaType	  = MEDIA_TYPE_AUDIO;
    /**
     * setMaxDuration accepts only 1 to RECORD_DURATION_LIMIT (50); the default is 10.
     */
    public int max_duration = 10;
    /**
     * Maps mpeg4 to "media/mp4", 3gp to "media/3gp" and wav to "media/wave". Any other mediaFormat
     * value leaves Format untouched.
     */
    public void autoAsignDataFormat(){
    	if(MEDIA_FORMAT_MPEG4.equals(mediaFormat)){
    		Format = "media/" + "mp4";
    	}
    	else if(MEDIA_FORMAT_3GP.equals(mediaFormat)){
    		Format = "media/" + MEDIA_FORMAT_3GP;
    	}
    	else if(MEDIA_FORMAT_WAV.equals(mediaFormat)){
    		Format = "media/" + "wave";
    	}
    }
    public void autoAsignEvidenceType(){
    	if(MEDIA_TYPE_VIDEO.equals(mediaType)){
    		evidenceType = TYPE_VIDEO;
    	}
    	else{
    		evidenceType = TYPE_AUDIO;
    	}
    }
    
    public MediaObj(int Cid, boolean encodeToDataGram) {
        super(Cid, encodeToDataGram);
    }
    
    public int getMaxDuration() {
        return max_duration;
    }
    public String getMediaFormat(){
    	return mediaFormat;
    }
    public String getMediaType(){
    	return mediaType;
    }
    
    public boolean isAudioObj(){
    	return MEDIA_TYPE_AUDIO.equals(mediaType);
    }
    public boolean isVideoObj(){
    	return MEDIA_TYPE_VIDEO.equals(mediaType);
    }

    public void setMaxDuration(int max_duration) {
        // Out-of-range values are ignored without error: 60 or 0 keeps the previous duration,
        // while 50 is stored.
        if(max_duration > 0 && max_duration <= RECORD_DURATION_LIMIT)
            this.max_duration = max_duration;
    }
    /**
    * set media data.
    *
	* @param path : the path of the media data
	*/
    public void setMediaData(Context ctx, String path){
    	byte[] data = FileManager.readBytesFromAppCache(ctx, path,true);
    	if(data != null) {
    		// NO_WRAP keeps the base64 text on one line. When no bytes come back, Data keeps its
    		// earlier value.
    		this.Data = new String(Base64.encode(data,Base64.NO_WRAP));
    	}
    }
    
    public boolean setMediaFormat(String format){
    	if(format == null || (!format.equals(MediaObj.MEDIA_FORMAT_3GP) && !format.equals(MediaObj.MEDIA_FORMAT_MPEG4) 
    			&& !format.equals(MediaObj.MEDIA_FORMAT_WAV)))
    		return false;
    	mediaFormat = format;
    	return true;
    }
    
    public boolean setMediaType(String type){
    	if(type == null || (!type.equals(MediaObj.MEDIA_TYPE_AUDIO)
    			&& !type.equals(MediaObj.MEDIA_TYPE_VIDEO)))
    		return false;
    	mediaType = type;
    	return true;
    }
   
}

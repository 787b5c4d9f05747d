/*
 * Holds one evidence item (photo, audio or video) with its owner Cid, name, hash and Data payload.
 * The @Expose fields are the ones Gson writes when told to honor that annotation, so evidenceType,
 * evidenceIndex, nessesary and the encode/save flags stay out of that output.
 */
package cn.org.bjca.anysign.android.R3.api;

import com.google.gson.annotations.Expose;

public class DataObj implements Cloneable{
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    @Expose
    public String Format;
    @Expose
    public int OwnerCid = 0;
    @Expose
    public int Cid;
    @Expose
    public String Name;
    @Expose
    public String PointHash;

    /**
     * Defaults to TYPE_PHOTO; MediaObj.autoAsignEvidenceType changes it to TYPE_AUDIO or
     * TYPE_VIDEO.
     */
    public int evidenceType = TYPE_PHOTO;
    public int evidenceIndex = 0;
    @Expose
    public String Data = null;
    @Expose
    public boolean geoEnabled = false;
	public String getData(){
		return this.Data;
	}
    /**
     * indicate whether to encode Object to DataGram.
     */
    public boolean encodeToDataGram = false;
    public boolean saveContentToRom = false;

    public DataObj(){}
    public DataObj(int Cid, boolean encodeToDataGram) {
        this.Cid = Cid;
        this.encodeToDataGram = encodeToDataGram;
    }
    public DataObj(int Cid, String Data, String Name, boolean nessesary
    		, boolean encodeToDataGram){
    	this.Cid = Cid;
		this.Data = Data;
		this.Name = Name;	
		this.nessesary = nessesary;
    	this.encodeToDataGram = encodeToDataGram;
	}
    
    public boolean nessesary = false;
}

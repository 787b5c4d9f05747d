/*
 * Plain holder for signature settings and output, whose encodeImage turns the signature bitmap
 * into a Base64 PNG string.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignatureData
{
	public String pointStrackString = null;

	@Deprecated
	public boolean antialias = true;

	public int penColor = Color.BLACK;

	public int penSize = 6;


	public String Image  = null;

	public String ImageFMT = null;

	public Bitmap signature = null;

	public boolean isdistinguish = false;

	/**
	 * A null signature leaves Image unchanged; otherwise the bitmap is recycled and set to null,
	 * so a second call does nothing.
	 */
	public final void encodeImage(){
		if(signature == null){
			return ;
		}
		try {
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			signature.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
			byteArrayOS.flush();
			signature.recycle();
			signature = null;
			Image = Base64.encodeToString(byteArrayOS.toByteArray(),Base64.NO_WRAP);
			ImageFMT = "image/png";
			byteArrayOS.close();
			byteArrayOS = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}

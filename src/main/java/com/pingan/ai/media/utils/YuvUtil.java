/*
 * Rearranges YUV 4:2:0 frames between NV21, NV12 and I420 layouts. Every converter copies the Y
 * plane unchanged and reorders only the chroma bytes that follow it. swapdata is the public entry:
 * it produces I420 for format 19 and NV12 for any other format.
 */
package com.pingan.ai.media.utils;

public class YuvUtil {

	/**
	 * Even bytes of NV12's interleaved chroma become the U plane and odd bytes become the V plane;
	 * output must hold width*height*3/2 bytes.
	 */
	private static byte[] swapNV12toI420( byte[] input, byte[] output, int width, int height) { 
		int framesize = width * height; 
		int j = 0; 
		System.arraycopy(input, 0, output, 0, framesize); 
		for (j = 0; j < framesize / 4; j++){ 
			output[framesize + j] = input[framesize + j*2]; 
		} 
		for (j = 0; j < framesize / 4; j++) { 
			output[framesize + framesize / 4 + j] = input[framesize + j*2 + 1]; 
		} 
		return output; 
	} 


	/**
	 * NV21 转 NV12
	 * @param data NV21 数据
	 * @param imageSize Y 分量的字节数
	 * @return NV12 数据，data 为 null 时返回 null
	 */
	private static byte[] swapNV21ToNV12(byte[] data,int imageSize) { 
		if (data == null)  {
			return null;
		}
		byte tmpY;
		byte tmpUorV;
		byte[] dataTmp = new byte[imageSize*3/2];
		System.arraycopy(data, 0, dataTmp, 0, imageSize);
		// Steps through the imageSize/2 chroma bytes two at a time, swapping each V,U pair.
		for (int i = 0; i < imageSize/2; i = i + 2)  {
			tmpY = data[imageSize + i];
			tmpUorV = data[imageSize+ i+1];
			dataTmp[imageSize+i] = tmpUorV;
			dataTmp[imageSize+i+1] = tmpY;
		}
		return dataTmp; 
	} 
	
	private static byte[] swapNV21ToNV12Rotate180(byte[] data,int imageSize) { 
		if (data == null)  {
			return null;
		}
		byte tmpY;
		byte tmpUorV;
		int indext =0;
		byte[] dataTmp = new byte[imageSize*3/2];
		for (int i = imageSize-1; i >= 0; i--)  {
			dataTmp[indext++] = data[i];
		}
		// Reading pairs from the end reverses their positions, matching the reversed Y plane, and
		// writing data[i] first swaps each V,U pair to U,V.
		for (int i = imageSize*3/2-1; i >= imageSize; i=i-2)  {
			tmpY = data[i];
			tmpUorV = data[i-1];
			dataTmp[indext++] = tmpY;
			dataTmp[indext++] = tmpUorV;
		}
		return dataTmp; 
	} 
	
	
	
	private static byte[] swapNV21toI420( byte[] input, byte[] output, int width, int height) { 
		int framesize = width * height; 
		int j = 0; 
		System.arraycopy(input, 0, output, 0, framesize); 
		// NV21 stores V before U, so the odd bytes fill the U plane first.
		for (j = 0; j < framesize / 4; j++) { 
			output[framesize + j] = input[framesize + j*2 + 1]; 
		} 
		for (j = 0; j < framesize / 4; j++) { 
			output[framesize + framesize / 4 + j] = input[framesize + j*2 ]; 
		} 
		return output; 
	} 
	
	/**
	 * 将相机采集到的 NV21 数据转换：格式 19 时转为 I420，否则转为 NV12
	 * @param yuv 相机采集到的 NV21 数据
	 * @param previewFormat 目标格式
	 * @param mIsFrontCamera 是否前置相机
	 * @return 转换后的数据
	 */
	public static byte[] swapdata(byte[] yuv,int previewFormat, boolean mIsFrontCamera) {
		byte[] nv12;
		if (previewFormat == 19) {
			byte[] data = new byte[yuv.length];
			// The product of these two arguments is the Y size: a 640x480 frame gives 460800/3*2 =
			// 307200.
			nv12 = swapNV21toI420(yuv,data,yuv.length/3,2);
		} else {
			nv12 = swapNV21ToNV12(yuv,yuv.length*2/3);
		}
		return nv12;
	}
}

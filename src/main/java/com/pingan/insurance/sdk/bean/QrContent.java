/*
 * Turns the text of a shared QR code into customer and agent fields. The constructor runs decode,
 * which decrypts the whole input with DES3Utils.decryptThreeDESECB using the key from
 * TripleDesUtil.getDecodedLiteral(). It then splits the plain text on '|' and fills the eight
 * fields only when there are exactly eight parts. size records how many parts the split produced,
 * so a caller can check getSize() == 8 to tell a full parse from one that left every field null.
 */
package com.pingan.insurance.sdk.bean;

import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;
import com.pingan.insurance.sdk.utils.DES3Utils;

import app.rn.shared.TripleDesUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * desc ：二维码分享客户信息解析bean
 */
public class QrContent {
    public static ChangeQuickRedirect changeQuickRedirect;
	
    private String businessNo;
    private String companyNo;
    private String empName;
    private String empNo;
    private String lbsRegionCode;
    private String orgCode;
    private String phone;
    private String sourceChannel;
    /**
     * Stays 0 when decryption yields nothing to split.
     */
    private int size = 0;//分割后的字符串长度

    public QrContent(String url) {
        // Parsing happens during construction; there is no separate parse call.
        decode(url);
    }

    /**
     * 解析数组
     */
    private void decode(String url) {
		if(PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8204, new Class[]{String.class}, void.class).isSupported){
			return;
		}
        // The input is treated as the ciphertext as a whole; no prefix or URL part is stripped
        // first.
        String decrytQrCode = DES3Utils.decryptThreeDESECB(TripleDesUtil.getDecodedLiteral(), url);
        PaLogger.d("decrytQrCode==" + decrytQrCode);
        // isEmpty covers both null and the empty string, leaving size at 0 and every field null.
        if (TextUtils.isEmpty(decrytQrCode)) {
            return;
        }
        // The limit -1 keeps trailing empty parts: "a|b|c|d|e|f|g|" splits into 8 parts with the
        // last one empty, where the default limit would drop it, give 7 and fail the check below.
        String[] qrContent = decrytQrCode.split("\\|", -1);
        size = qrContent.length;
        // Any other count, such as 7 or 9, leaves all fields null while size still holds that
        // count; the parts map in order to company, org, employee number, employee name, phone,
        // business number, region code and source channel.
        if (size == 8) {
            companyNo = qrContent[0];
            orgCode = qrContent[1];
            empNo = qrContent[2];
            empName = qrContent[3];
            phone = qrContent[4];
            businessNo = qrContent[5];
            lbsRegionCode = qrContent[6];
            sourceChannel = qrContent[7];
        }

    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getLbsRegionCode() {
        return lbsRegionCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getSize() {
        return size;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    /**
     * Setters overwrite single fields after parsing and never update size.
     */
    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setLbsRegionCode(String lbsRegionCode) {
        this.lbsRegionCode = lbsRegionCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8205, new Class[0], String.class);
		if(result.isSupported){
			return (String) result.result;
		}
		// Prints size and all eight fields, phone included.
		return "QrContent{" +
                "size=" + size +
                ", companyNo='" + companyNo + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", empNo='" + empNo + '\'' +
                ", empName='" + empName + '\'' +
                ", phone='" + phone + '\'' +
                ", businessNo='" + businessNo + '\'' +
                ", lbsRegionCode='" + lbsRegionCode + '\'' +
                ", sourceChannel='" + sourceChannel + '\'' +
                '}';
	}
}

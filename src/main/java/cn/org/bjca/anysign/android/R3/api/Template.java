/*
 * Validates and stores one contract template: its type id, UTF-8 content bytes, serial and, for
 * the second constructor, a business id. Each constructor checks content and string arguments
 * first and the type id second, throwing DataFormErrorException or WrongContextIdException, and
 * the getters then expose the stored values.
 */
package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.R3.api.exceptions.DataFormErrorException;
import cn.org.bjca.anysign.android.R3.api.exceptions.WrongContextIdException;
import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.domain.ContextID;

/**
 * 职责：合同模板数据<br/>
 */
public class Template
{
    public Template(int templateType, byte[] contentUtf8, String template_serial) throws  WrongContextIdException,DataFormErrorException
    {
        if(contentUtf8 == null ||  template_serial == null || contentUtf8.length == 0 || template_serial.length() == 0)
        {
            throw new DataFormErrorException("contentUtf8 or template_serial can not be null or empty.");
        }

        // Reached only after the data checks pass, so a call with empty content and a bad type
        // reports DataFormErrorException.
        if(!ContextID.isTemplateTypeID(templateType))
        {
            throw new WrongContextIdException("template_type not supported, see ContextID for detail.");
        }

        this.mTemplateType = templateType;
        this.mContentUtf8 = contentUtf8;

        this.mTemplateSerial = template_serial;
    }

    public Template(int templateType, byte[] contentUtf8, String businessId,String template_serial) throws WrongContextIdException,DataFormErrorException
    {
        // This variant requires businessId instead of template_serial; template_serial may be null
        // or empty here.
        if(contentUtf8 == null || contentUtf8.length == 0 || businessId == null || businessId.length() == 0)
        {
            throw new DataFormErrorException("contentUtf8 or businessId can not be null or empty.");
        }

        if(!ContextID.isTemplateTypeID(templateType))
        {
            throw new WrongContextIdException("template_type not supported, see ContextID for detail.");
        }
        this.mTemplateType = templateType;
        this.mContentUtf8 = contentUtf8;
        this.mBusinessId = businessId;
        this.mTemplateSerial = template_serial;
    }

    public int getTemplateType()
    {
        return mTemplateType;
    }

    public String getmBusinessId()
    {
        return mBusinessId;
    }

    public byte[] getmContentUtf8()
    {
        // Returns the stored array itself, the same one passed to the constructor, so changes to
        // it show through.
        return mContentUtf8;
    }

    public String getmTemplateSerial()
    {
        return mTemplateSerial;
    }

    /**
     * 合同内容(UTF-8字节)
     */
    private byte[] mContentUtf8;

    /**
     * 合同流水号|合同编号<br/>
     */
    private String mTemplateSerial;
    /**
     * 合同类型，与setTemplate接口的参数template_type一致
     */
    private int mTemplateType;

    /**
     * 交易序号 <br/>
     */
    private String mBusinessId;

    /**
     * Not set by either constructor, so these public fields stay null until assigned directly.
     */
    public OriginalContent originalContent;
    public String woNum;
    public String woHash;

}

/*
 * Collects templates as OriginalContent entries in insertion order, with a lock flag that makes
 * addTemplate and clear log a warning and do nothing while set. lock and unlock only toggle that
 * flag; getSize and getTemplateAt read the list at any time.
 */
package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.core.OriginalContent;

import java.util.ArrayList;

/**
 * 职责: Template管理容器,见Template
 * 注意: 内容一旦移交给SignatureAPI.setTemplates不可修改或清空
 */

public class TemplateList
{
    public void addTemplate(Template item)
    {
        if(mLocked)
        {
            AnySignLogger.w("Template.addTemplate() : can not modify list's content after SignatureAPI.setTemplates() , ignored adding.");
            return;
        }
        // Only type, content, business id and serial are passed into the entry; a null item fails
        // here with NullPointerException.
        OriginalContent originalContent = new OriginalContent(item.getTemplateType(),item.getmContentUtf8(),item.getmBusinessId(),item.getmTemplateSerial());
        mList.add(originalContent);
    }
    public void clear()
    {
        if(mLocked)
        {
            AnySignLogger.w("Template.clear() : can not modify list's content after SignatureAPI.setTemplates() , ignored clearing.");
            return;
        }
        mList.clear();
    }
    public int getSize()
    {
        return mList.size();
    }
    public OriginalContent getTemplateAt(int index)
    {
        int size = mList.size();
        // With two entries, index 2 or -1 logs a warning and returns null instead of throwing.
        if(index < 0 || index >= size)
        {
            AnySignLogger.w("Template.getTemplateAt() : parameter index should be at [0,TemplateList.getSize()-1].");
            return null;
        }
        return mList.get(index);
    }
    public void lock()
    {
        mLocked = true;
    }
    public void unlock()
    {
        mLocked = false;
    }

    public ArrayList<OriginalContent> mList;
    private boolean mLocked;

    public TemplateList()
    {
        mLocked = false;
        mList = new ArrayList<OriginalContent>();
    }
}

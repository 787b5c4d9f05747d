/*
 * Holds a label and value pair with a code and a title, all strings that start as null. Title has
 * a setter but no getter, so it is read through the public field.
 */
package app.finance.model;

public class KeyValueItem
{
    public String label;
    public String value;
    public String code;
    public String title;

    public String getCode()
    {
        return code;
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}

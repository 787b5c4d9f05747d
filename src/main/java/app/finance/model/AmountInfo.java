/*
 * Holds one amount with a code, a name and a note. The amount is a primitive double, so it starts
 * at 0.0 and is never null, while the strings start as null; name has a setter but no getter.
 */
package app.finance.model;

public class AmountInfo
{
    public String name;
    public String code;
    public double amount;
    public String note;

    public String getCode()
    {
        return code;
    }

    public double getAmount()
    {
        return amount;
    }

    public String getNote()
    {
        return note;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNote(String note)
    {
        this.note = note;
    }
}

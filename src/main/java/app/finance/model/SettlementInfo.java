/*
 * Holds one settlement line for display: title, subtitle, remark and an amount, with bank name and
 * card number fields beside them.
 */
package app.finance.model;

public class SettlementInfo
{
    /** The bank and card number a withdrawal went to. */
    public String bankName;
    /**
     * bankName and bankCardNo have no accessors and are set and read only through the public
     * fields.
     */
    public String bankCardNo;

    public String title;
    public String subtitle;
    public String remark;
    public double amount;

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getRemark()
    {
        return remark;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }
}

/*
 * Plain mutable holder for three strings, read and written through getters and setters; nothing
 * links the three values or checks them, so any of them may be null.
 */
package app.patch.model;

public class StringTriple {

   public String firstValue;
   public     String secondValue ;
   public     String thirdValue ;

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }


    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }
}

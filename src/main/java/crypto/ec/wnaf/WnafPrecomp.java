/*
 * Mutable cache for WnafMultiplier holding the odd multiples P, 3P, 5P… and 2P, both null until
 * multiply first fills them.
 */
package crypto.ec.wnaf;

public class WnafPrecomp implements PrecompData {
	public ECPoint2[] preComp = null;
	public ECPoint2 twice = null;
	public ECPoint2[] getPreComp() {
		return preComp;
	}
	public ECPoint2 getTwice() {
		return twice;
	}
	public void setPreComp(ECPoint2[] preComp) {
		this.preComp = preComp;
	}
	public void setTwice(ECPoint2 twice) {
		this.twice = twice;
	}
}

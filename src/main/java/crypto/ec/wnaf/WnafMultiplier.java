/*
 * Computes the scalar multiple k·P on an elliptic curve using a width-w non-adjacent form.
 * multiply picks a window width from k's bit length and extends a cached table of odd multiples P,
 * 3P, 5P… held in a WnafPrecomp. It then runs a double-and-add loop over the digits from toNaf,
 * starting at the most significant end. The table and 2P are stored back so later calls can reuse
 * them.
 */
package crypto.ec.wnaf;

import java.math.BigInteger;

public class WnafMultiplier implements PointMultiplier {

	@Override
	public ECPoint2 multiply(ECPoint2 p, BigInteger k, PrecompData pc_data) {
		int width;
		int reqPreCompLen;

		WnafPrecomp pc = (pc_data != null && pc_data instanceof WnafPrecomp) ? (WnafPrecomp) pc_data : new WnafPrecomp();

		// Bits used in binary expansion 
		int bits = k.bitLength();

		// A width w gives odd digits whose absolute value is below 2^(w-1). A 256-bit k picks
		// width 5 and 8 entries, P…15P, which cover the digits ±1…±15.
		if (bits < 13) {
			width = 2;
			reqPreCompLen = 1;
		} else if (bits < 41) {
			width = 3;
			reqPreCompLen = 2;
		} else if (bits < 121) {
			width = 4;
			reqPreCompLen = 4;
		} else if (bits < 337) {
			width = 5;
			reqPreCompLen = 8;
		} else if (bits < 897) {
			width = 6;
			reqPreCompLen = 16;
		} else if (bits < 2305) {
			width = 7;
			reqPreCompLen = 32;
		} else {
			width = 8;
			reqPreCompLen = 127;
		}

		ECPoint2[] preComp_arr = pc.getPreComp();
		ECPoint2 twice = pc.getTwice();
		int preCompLen;

		if (preComp_arr == null) {
			preComp_arr = new ECPoint2[] {p};
			preCompLen = 1;
		} else {
			preCompLen = preComp_arr.length;
		}

		if (twice == null) {
			twice = p.twice();
		}
		// The table only grows; a cached table that is already larger is kept as it is.
		if (preCompLen < reqPreCompLen) {
			ECPoint2[] oldPreComp = preComp_arr;
			preComp_arr = new ECPoint2[reqPreCompLen];
			System.arraycopy(oldPreComp, 0, preComp_arr, 0, preCompLen);
			for (int i = preCompLen; i < reqPreCompLen; i++) {
				// Compute the new precomputed points
				preComp_arr[i] = twice.add(preComp_arr[i - 1]);
			}
		}

		byte[] wnaf = toNaf((byte) width, k);
		int wnafLength = wnaf.length;

		// Starts at the point at infinity, so the leading doublings change nothing.
		ECPoint2 q = p.getCurve().getInfinity();

		// For k = 7 at width 2 the digits, least significant first, are [-1,0,0,1]. q becomes P,
		// 2P, 4P and finally 8P − P = 7P.
		for (int i = wnafLength - 1; i >= 0; i--) {
			q = q.twice();
			if (wnaf[i] != 0) {
				if (wnaf[i] > 0) {
					q = q.add(preComp_arr[(wnaf[i] - 1) / 2]);
				} else { // wnaf[i] < 0
					q = q.subtract(preComp_arr[(-wnaf[i] - 1) / 2]);
				}
			}
		}

		pc.setPreComp(preComp_arr);
		pc.setTwice(twice);
		p.setPreCompInfo(pc);

		return q;
	}

	/**
	 * Digits are stored least significant first, and nonzero digits are separated by at least
	 * width−1 zeros. The array allows bitLength+1 digits because the form can be one digit longer,
	 * as 7 (3 bits) becomes 4 digits. For k ≤ 0 the loop never runs and the result is the single
	 * digit 0.
	 */
	public byte[] toNaf(byte width, BigInteger k) {
		byte[] wnaf = new byte[k.bitLength() + 1];

		short pow2wB = (short)(1 << width);

		BigInteger pow2wBI = BigInteger.valueOf(pow2wB);

		int i = 0;
		int length = 0;

		while (k.signum() > 0) {

			if (k.testBit(0)) {

				BigInteger remainder = k.mod(pow2wBI);

				if (remainder.testBit(width - 1)) {
					// A negative digit makes the subtraction below increase k, carrying into
					// higher bits; 7 becomes 8 after digit -1.
					wnaf[i] = (byte) (remainder.intValue() - pow2wB);
				} else {
					wnaf[i] = (byte) remainder.intValue();
				}

				k = k.subtract(BigInteger.valueOf(wnaf[i]));
				length = i;
			} else {
				wnaf[i] = 0;
			}

			k = k.shiftRight(1);
			i++;
		}

		length++;

		byte[] wnafShort = new byte[length];

		System.arraycopy(wnaf, 0, wnafShort, 0, length);

		return wnafShort;
	}
}

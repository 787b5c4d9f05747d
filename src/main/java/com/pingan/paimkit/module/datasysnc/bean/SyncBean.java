/*
 * Holds eleven long values, k1 through k11, each with a plain getter and setter and no other
 * logic.
 */
package com.pingan.paimkit.module.datasysnc.bean;

/**
 * The server's data versions k1..k11 handed over at login (mapOfv); DataSyncManager compares them
 * with its own to know what to fetch again.
 */
public class SyncBean {
	/**
	 * All eleven start at 0, the default for a long field, so a value never set reads as 0 and
	 * cannot be told apart from one set to 0.
	 */
	private long k1;
	private long k2;
	private long k3;
	private long k4;
	private long k5;
	private long k6;
	private long k7;
	private long k8;
	private long k9;
	private long k10;
	private long k11;

	public long getK1() {
		return k1;
	}

	public void setK1(long k1) {
		this.k1 = k1;
	}

	public long getK2() {
		return k2;
	}

	public void setK2(long k2) {
		this.k2 = k2;
	}

	public long getK3() {
		return k3;
	}

	public void setK3(long k3) {
		this.k3 = k3;
	}

	public long getK4() {
		return k4;
	}

	public void setK4(long k4) {
		this.k4 = k4;
	}

	public long getK5() {
		return k5;
	}

	public void setK5(long k5) {
		this.k5 = k5;
	}

	public long getK6() {
		return k6;
	}

	public void setK6(long k6) {
		this.k6 = k6;
	}

	public long getK7() {
		return k7;
	}

	public void setK7(long k7) {
		this.k7 = k7;
	}

	public long getK8() {
		return k8;
	}

	public void setK8(long k8) {
		this.k8 = k8;
	}

	public long getK9() {
		return k9;
	}

	public void setK9(long k9) {
		this.k9 = k9;
	}

	public long getK10() {
		return k10;
	}

	public void setK10(long k10) {
		this.k10 = k10;
	}

	public long getK11() {
		return k11;
	}

	public void setK11(long k11) {
		this.k11 = k11;
	}
}

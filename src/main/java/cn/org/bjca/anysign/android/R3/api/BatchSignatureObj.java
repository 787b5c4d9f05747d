/*
 * Wraps several SignRule placements in one SignatureObj. The validating constructors check the
 * list, keep it and make its first entry the current rule in SignRule_2. switchSignRule later
 * moves SignRule_2 to another entry of the same list. The title-based constructor also pads the
 * highlighted title span with spaces so that its offsets still mark the same characters.
 */
package cn.org.bjca.anysign.android.R3.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R3.api.exceptions.BadFormatException;

import java.util.ArrayList;

/**
 * 这是一个可以一次提供多个签名点规则的签名对象.
 * 通过调用函数switchSignRule(int)切换签名规则.
 */
public class BatchSignatureObj extends SignatureObj {

	/**
	 * Stored as passed, not copied, so later changes to the caller's list are visible to
	 * switchSignRule and getmSignRules.
	 */
	private ArrayList<SignRule> mSignRules;
	

	public BatchSignatureObj(int Cid, ArrayList<SignRule> signRules,
			String name, int startIndex, int endIndex)
			throws BadFormatException {
		// Must run before get(0), because it rejects a null or empty list that would otherwise
		// fail there.
		checkSignRules(signRules);
		this.SignRule_2 = signRules.get(0);
		this.Cid = Cid;
		this.title = name;
		this.titleSpanFromOffset = startIndex;
		this.titleSpanToOffset = endIndex;
		this.nessesary = true;
		// When checkSpanRange accepts the span, a space goes before and after it and both offsets
		// move up by one. Example: title "abcdef", from 2, to 4 gives "ab cdef". Then a space at 2
		// + (4 - 2 + 2) = 6 gives "ab cde f", with offsets 3 and 5 still on 'c' and 'e'.
		if(checkSpanRange()) {
			StringBuffer sb = new StringBuffer(this.title);
			sb.insert(this.titleSpanFromOffset, " ");
			sb.insert(this.titleSpanFromOffset + (this.titleSpanToOffset - this.titleSpanFromOffset + 2), " ");
			this.title = sb.toString();
			this.titleSpanFromOffset++;
			this.titleSpanToOffset++;
		}
		this.mSignRules = signRules;
	}
	/**
	 * Checks entries in list order and throws BadFormatException with the index at the first null
	 * rule, or at the first rule whose type-specific content (KWRule, XYZRule or Tid) is missing.
	 */
	private void checkSignRules(ArrayList<SignRule> signRules) throws BadFormatException {
		if(signRules == null || signRules.size() == 0)
			throw new BadFormatException("parameter signRules could not be null or empty.");
		
		int len = signRules.size();
		SignRule rule = null;
		
		for(int i = 0; i < len; i++) {
			rule = signRules.get(i);
			if(rule == null)
				throw new BadFormatException(String.format("SignRule in ArrayList<SignRule>'s index:%d is null, please check add method",i));
			switch (rule.getmSignRuleType()){
			case TYPE_KEY_WORD:
				if(rule.getKWRule() == null)
					throw new  BadFormatException(String.format("SignRule at index %d need content, please call setKWRule(KWRule rule) to specify content",i));
				break;
			case TYPE_XYZ:
				if(rule.getXYZRule() == null)
					throw new 	BadFormatException(String.format("SignRule at index %d need content, please call setXYZRule(XYZRule rule) to specify content",i));
				break;
			case TYPE_USE_SERVER_SIDE_CONFIG:
				if(rule.getTid() == null)
					throw new 	BadFormatException(String.format("SignRule at index %d need content, please call setServerConfigRule(String configName) to specify content",i));
				break;
			}
		}
		
	}
	
	
	/**
	 * 获取签名规则数据
	 * @return 签名规则列表
	 */
	public ArrayList<SignRule> getmSignRules() {
		return mSignRules;
	}
	/**
	 * 当SignatureObj有多个签名点规则时，可以使用这个方法来切换不同的签名点,当切换成功时返回0，
	 * 当切换失败时，返回该SignatureObj 拥有的签名规则的总数.
	 * @param index:切换至该index所对应的签名规则上
	 * @return 切换成功时返回0，否则返回sign rule总数。
	 */
	public int switchSignRule(int index){
		
		int len = mSignRules.size();
		// An out-of-range index leaves the current rule unchanged. With 3 rules, index 3 or -1
		// returns 3, while index 2 returns 0.
		if(index < 0 || index >= len)
			return len;
		this.SignRule_2 = mSignRules.get(index);
		return 0;
	}
	

	public int getSignRulesSize() {
		// Returns 0 when no list was stored, as after the last constructor's early return.
		return this.mSignRules == null ? 0 : this.mSignRules.size();
	}
	public BatchSignatureObj(int Cid, ArrayList<SignRule> signRules,
			String commitment) throws BadFormatException {
		// Same validation and rule selection as the title constructor, but the commitment text is
		// stored in place of a title span.
		checkSignRules(signRules);
		this.SignRule_2 = signRules.get(0);
		this.Cid = Cid;
		this.commitment = commitment;
		this.nessesary = true;
		this.mSignRules = signRules;
	}

	public BatchSignatureObj(int Cid, ArrayList<SignRule> signRules, Bitmap sig,
			String name, boolean nessesary) {
		// Without any rules the object keeps all default field values. This constructor neither
		// runs checkSignRules nor sets SignRule_2.
		if(signRules == null || signRules.size() == 0)
			return;
		this.Cid = Cid;
		this.signature = sig;
		this.name = name;
		this.nessesary = nessesary;
		this.mSignRules = signRules;
	}
}

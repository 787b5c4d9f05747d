/*
 * Describes where a signature goes in a document, in one of three ways chosen by SignRuleType: a
 * keyword match (KWRule), explicit box coordinates (XYZRule) or a rule name configured on the
 * server (Tid). The private constructor forces creation through getInstance, which fixes
 * mSignRuleType and the serialized RuleType code. The caller then supplies content through the one
 * setter matching that type, since each setter throws IllegalStateException for any other type.
 * setXYZIfExists can later resize an XYZ box from pixel sizes.
 */
package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 指示签名点在文档中的位置规则
 */

public class SignRule  implements Serializable{

    private static final long serialVersionUID = -977463391317413602L;
	/**
     * <p>XYZRule是一种签名点规则，它直接提供用于定位签名点的矩形框坐标和页码Pageno.
     */
    public static class XYZRule implements Serializable {

        private static final long serialVersionUID = -6903920405450598857L;
		@Expose
        public float Left = 0;
        @Expose
        public float Top = 0;
        @Expose
        public float Right = 0;
        @Expose
        public float Bottom = 0;
    	@Expose
        public int Pageno = 1;
    	@Expose
    	public String Unit = "dp";//单位，可取"dp"和"pt"，默认为"dp"。
        /**
         * Any unit other than "dp" or "pt", null included, falls back to "dp".
         */
        public XYZRule(float left, float top,float right,float bottom, int pageNo,String unit){
        	this.Left = left;
        	this.Top = top;
        	this.Right = right;
        	this.Bottom = bottom;
        	this.Pageno = pageNo;
        	if("dp".equals(unit) || "pt".equals(unit)){
        		this.Unit = unit;
        	}
        	else{
        		Unit = "dp";
        	}
        }

        /**
         * Leaves Unit at its "dp" default.
         */
        @Deprecated
        public XYZRule(float left, float top,float right,float bottom, int pageNo){
        	this.Left = left;
        	this.Top = top;
        	this.Right = right;
        	this.Bottom = bottom;
        	this.Pageno = pageNo;
        }
        public final void set(float left,float top,float right,float bottom, int pageno){
        	this.Left = left;
        	this.Top = top;
        	this.Right = right;
        	this.Bottom = bottom;
        	this.Pageno = pageno;
        }
        /**
         * Top is the larger vertical value, so the box grows down from Top. Example: Left 100, Top
         * 300, width 80, height 40 give Right 180 and Bottom 260.
         */
        public final void set(int width,int height){
        	this.Right = this.Left + width;
        	this.Bottom = this.Top - height;
        }
    }

    /**
     * 关键字规则.
     */
    public static class  KWRule  implements Serializable {
        private static final long serialVersionUID = -1031136544507814433L;
		@Expose
		public String KW;//签名关键字
        @Expose
        public int KWPos;//1:overlap文档关键字上；2:below签名在关键字下方并左对齐.3:to_right_of_keyword签名在关键字右，4:at_right_bottom_corner_of_keyword签名在关键字右下角。
        @Expose
        public int KWIndex = 1;//关键字的index，默认为1，从1开始。如果文档中含有多个相同关键字，那么依照index挑选关键字。
        @Expose
        public int KWOffset = 0;//关键字偏移量。
        @Expose
        public int Pageno = 1;//所在页

        @Expose
        public int XOffset = 0;//横向偏移量，可以为负数。
        @Expose
        public int YOffset = 0;//纵向偏移量，可以为负数。
        /**
         * @deprecated 此构造函数如果使用错会导致关键字签名失败，请用更完整的构造函数.
         */
        @Deprecated
        public KWRule(String kW, SigAlignMethod signAlignment, int kWOffset){
            this.KW = kW;
            // The enum order gives the KWPos code, from overlap as 1 to
            // at_right_bottom_corner_of_keyword as 4.
            switch (signAlignment){
                case  overlap:
                    KWPos = 1;
                    break;
                case below_keyword:
                    KWPos = 2;
                    break;
                case to_right_of_keyword:
                    KWPos = 3;
                    break;
                case at_right_bottom_corner_of_keyword:
            		KWPos = 4;
            		break;
            }
            // A negative offset keeps the default 0.
            if(kWOffset >= 0)
            	this.KWOffset = kWOffset;
            
            this.Pageno = 1;
            this.KWIndex = 1;
        }
        //Pageno有效。
        /**
         * Pageno<p>表示，按照给出的关键字在那个 页签名。
         * @deprecated 此构造函数如果使用错会导致关键字签名失败，请用更完整的构造函数
         */
        @Deprecated
        public KWRule(String kW, SigAlignMethod signAlignment, int kWOffset, int Pageno){
            this.KW = kW;
            switch (signAlignment){
                case  overlap:
                    KWPos = 1;
                    break;
                case below_keyword:
                    KWPos = 2;
                    break;
                case to_right_of_keyword:
                    KWPos = 3;
                    break;
                case at_right_bottom_corner_of_keyword:
                	KWPos = 4;
                	break;
            }
            if(kWOffset >= 0)
            	this.KWOffset = kWOffset;
            this.Pageno = Pageno;
            this.KWIndex = 1;
        }
        //多个同名关键字使用KWIndex。
        /**
         * 构造函数.
         *Pageno<p>和KWIndex都有效 
         * @param kW : 需要进行匹配的关键字符串。
         * @param signAlignment : 签名相对关键字的对齐方式。
         * @param kWOffset : 关键字偏移量，小于0时忽略。
         *@param Pageno
         * @param KWIndex : 规则适应指定页的第几个关键字，为0时按1处理，小于0时忽略.
         *
         */
        public KWRule(String kW, SigAlignMethod signAlignment, int kWOffset, int Pageno, int KWIndex){
            // The three-argument constructor sets KW, KWPos and KWOffset and puts KWIndex at 1;
            // its Pageno of 1 is then overwritten. So KWIndex -2 or 0 gives 1, while 3 gives 3.
            this(kW, signAlignment, kWOffset);
            this.Pageno = Pageno;
            if(KWIndex == 0)
                this.KWIndex = 1;
            else if(KWIndex > 0)
                this.KWIndex = KWIndex;
        }

        /**
         * Pageno<p>和KWIndex都有效
         * @param kW : 需要进行匹配的关键字符串。
         *@param xOffset
         *@param yOffset
         *@param Pageno
         * @param KWIndex : 规则适应指定页的第几个关键字，为0时按1处理，小于0时忽略.
         *
         */
        public KWRule(String kW, int xOffset, int yOffset, int Pageno, int KWIndex){
            // Sets no alignment, so KWPos stays 0, outside the codes 1 to 4 that the other
            // constructors assign.
            this.KW = kW;
            this.XOffset = xOffset;
            this.YOffset = yOffset;
            this.Pageno = Pageno;
            // KWIndex starts at 1, so 0 and negative values both end as 1.
            if(KWIndex == 0)
                this.KWIndex = 1;
            else if(KWIndex > 0)
                this.KWIndex = KWIndex;
        }
        public enum SigAlignMethod{
            overlap,
            below_keyword,
            to_right_of_keyword,
            at_right_bottom_corner_of_keyword
        }

        
    }


    /**
     * BatchSignatureObj.checkSignRules checks that each rule carries the content its constant
     * names.
     */
    public enum SignRuleType implements Serializable{
        /**
         * 采用关键字签名方式，此方式需要设置KWRule类型的数据
         */
        TYPE_KEY_WORD,
        /**
         * 指定绝对坐标签名，此方式需要设置XYZRule类型的数据
         */
        TYPE_XYZ,
        /**
         * 使用服务器端配置的签名规则，此方式需要通过setServerConfigRule(String)设置配置名称。
         */
        TYPE_USE_SERVER_SIDE_CONFIG
      
    }

    @Expose
    public XYZRule XYZRule; //如果签名规则为XYZ坐标定位，那么该数据不能为空。
    @Expose
    public KWRule KWRule;
    /**
     * Wire code matching mSignRuleType, set by getInstance: "0" for keyword, "1" for XYZ, "2" for
     * server config.
     */
    @Expose
    public String RuleType;
    
    public KWRule getKWRule(){
    	return this.KWRule;
    }
    /**
     * Returns the same field as getTid.
     */
    public String getServerConfigRule(){
    	return Tid;
    }
    public SignRuleType getSignRuleType(){
    	return mSignRuleType;
    }
    /**
     * 服务器端配置好的签名规则名称，使用TYPE_USE_SERVER_SIDE_CONFIG时必须设置。
     */
    @Expose
    public String Tid;

    public SignRuleType mSignRuleType;

    public XYZRule getXYZRule(){return XYZRule;}


    public String getTid(){return Tid;}


    public SignRuleType getmSignRuleType(){return mSignRuleType;}

    public void setKWRule(KWRule kwRule) throws IllegalStateException, IllegalArgumentException{
        // The type check runs before the argument check, so a rule of the wrong type throws
        // IllegalStateException even when the argument is null.
        if(SignRuleType.TYPE_KEY_WORD != mSignRuleType){
            throw new IllegalStateException("SignRuleType mis-match, only TYPE_KEY_WORD is permitted. See if getInstance(SignRuleType) is correctly called.");
        }
        // KW must be non-null and non-empty; the other KWRule fields are not checked.
        if(kwRule == null || kwRule.KW == null ||kwRule.KW.length() == 0){
            throw new IllegalArgumentException("parameter KWRule could not be null and KWRule's KW field could not be null or empty, see KWRule's construsor.");
        }
    	this.KWRule = kwRule;
    }
    public void setServerConfigRule(String rule) throws IllegalStateException, IllegalArgumentException{ 
        if(SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG != mSignRuleType){
            throw new IllegalStateException("SignRuleType mis-match, only TYPE_USE_SERVER_SIDE_CONFIG is permitted. See if getInstance(SignRuleType) is correctly called.");
        }
        if(rule == null || rule.length() == 0){
            throw new IllegalArgumentException("parameter rule could not be null or empty.");
        }
    	this.Tid = rule;
    }
    public void setXYZRule(XYZRule rule) throws IllegalStateException, IllegalArgumentException{
        if(SignRuleType.TYPE_XYZ != mSignRuleType){
            throw new IllegalStateException("SignRuleType mis-match, only TYPE_XYZ is permitted. See if getInstance(SignRuleType) is correctly called.");
        }
        if(rule == null){
            throw new IllegalArgumentException("parameter XYZRule could not be null.");
        }
        // All four edges must be non-negative, with Top >= Bottom and Right >= Left. For example,
        // Left 10 with Right 5 is rejected, while a box with every edge 0 passes.
        if(rule.Bottom < 0 || rule.Left < 0 || rule.Top < 0 || rule.Right < 0 
        		|| rule.Top < rule.Bottom || rule.Right < rule.Left)
        	throw new IllegalArgumentException("XYZRule's Bottom, Right, Left, Top should be positive and Top >= Bottom, Right >= Left");
        	
        // Kept by reference, so setXYZIfExists later changes the caller's instance.
        this.XYZRule = rule;
    }
    /**
     * 按XYZRule的Unit将像素单位的宽、高转换为dp或pt，并据此设置签名框的Right和Bottom。
     * @param configM : 用于像素单位转换。
     * @param x : 宽度的px单位值
     * @param y : 高度的px单位值
     */
    public void setXYZIfExists(ConfigManager configM,int x,int y){
    	// Does nothing unless this is an XYZ rule with a box set. The box is changed in place,
    	// keeping Left and Top and recomputing Right and Bottom.
    	XYZRule rule = this.XYZRule;
    	if(SignRuleType.TYPE_XYZ == mSignRuleType && rule != null){
    		if("dp".equals(rule.Unit)){
    			rule.set(configM.pixelToDp(x), configM.pixelToDp(y));
    		}
    		else if("pt".equals(rule.Unit)){
    			rule.set(configM.pixelToPt(x), configM.pixelToPt(y));
    		}
    	}
    }
    
    /**
     * 获得一个签名规则
     * @param signRuleType : 签名规则类型
     * @return 返回一个新的签名规则(可能包含缺省值)
     */
    public static SignRule getInstance(SignRuleType signRuleType){
    	
    		
    	SignRule signRule = new SignRule();
    	signRule.mSignRuleType = signRuleType;
    	switch(signRuleType){
    	case TYPE_KEY_WORD:
    		signRule.RuleType = "0";
    		break;
    	case TYPE_XYZ:
    		signRule.RuleType = "1";
   
    		break;
    	case TYPE_USE_SERVER_SIDE_CONFIG:
    		signRule.RuleType = "2";
    		break;
    	}
    	return signRule;
    }
    private SignRule(){}
   

}

/*
 * Holds one combined result as plain private fields, each with a getter and a setter, and per its
 * own doc comment it carries both interim matching values and final result values. Nothing here
 * computes a value: callers fill the fields through setters and read them back. Float fields hold
 * amounts and String fields hold text descriptions. Three int fields ending in Type sit beside a
 * float of the same stem: jin, derution and tem.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * 总和的数据   包括   临时的匹配信息 和结果信息
 */

public class PerentResult implements Serializable{

	/**
	 * Fixed version id for Java serialization; streams written under a different id fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts with a capital letter, unlike every other field here, while its accessors still use
	 * the TightLength stem.
	 */
	private float TightLength;              //  交换信息g
	
	private float deruLength;              //  交换信息g
	
	private float temLength;                //  体温
	
	/**
	 * Whole-number percentage; setPerent stores any int as given, so no range such as 0 to 100 is
	 * enforced here.
	 */
	private int perent;                    //  百分比
	
	private String sexDesc;                 // 性功能
	
	private String bdsmDesc;                //bdsm
	
	private String sensitiviteDesc;         //敏感程度
	
	private String peachDesc;               //紧实程度解读
	
	private int number;             //具体次数
	
	private int taoHua;             //桃花值
	
	private float jin;              // 紧：g
	
	/**
	 * Kept beside jin as an int, the same way deruType sits with derution and temType with tem;
	 * each setter stores its value without a check.
	 */
	private int jinType;              // 紧：g
	
	private float derution;              // 弛：g
	
	private int deruType;              // 弛：g
	
	private float tem;              // 体温
	
	private int temType;              // 体温

	private int xingLing;           //目标性灵

	/**
	 * Separate from bdsmDesc; the two strings have their own accessors and neither is set from the
	 * other.
	 */
	private String bdsm;            //bdsm

	private int minGan;             //最敏感的


	public float getTightLength() {
		return TightLength;
	}

	/**
	 * Assigns without this. because the parameter tightLength differs from the field TightLength
	 * only in the case of its first letter.
	 */
	public void setTightLength(float tightLength) {
		TightLength = tightLength;
	}


	public float getDeruLength() {
		return deruLength;
	}

	public void setDeruLength(float deruLength) {
		this.deruLength = deruLength;
	}

	public float getTemLength() {
		return temLength;
	}

	public void setTemLength(float temLength) {
		this.temLength = temLength;
	}

	public String getSexDesc() {
		return sexDesc;
	}

	public void setSexDesc(String sexDesc) {
		this.sexDesc = sexDesc;
	}

	public String getBdsmDesc() {
		return bdsmDesc;
	}

	public void setBdsmDesc(String bdsmDesc) {
		this.bdsmDesc = bdsmDesc;
	}

	public String getSensitiviteDesc() {
		return sensitiviteDesc;
	}

	public void setSensitiviteDesc(String sensitiviteDesc) {
		this.sensitiviteDesc = sensitiviteDesc;
	}

	public String getPeachDesc() {
		return peachDesc;
	}

	public void setPeachDesc(String peachDesc) {
		this.peachDesc = peachDesc;
	}

	public int getPerent() {
		return perent;
	}

	public void setPerent(int perent) {
		this.perent = perent;
	}
	
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getTaoHua() {
		return taoHua;
	}

	public void setTaoHua(int taoHua) {
		this.taoHua = taoHua;
	}

	public float getJin() {
		return jin;
	}

	public void setJin(float jin) {
		this.jin = jin;
	}

	public int getJinType() {
		return jinType;
	}

	public void setJinType(int jinType) {
		this.jinType = jinType;
	}

	public float getDerution() {
		return derution;
	}

	public void setDerution(float derution) {
		this.derution = derution;
	}

	public int getDeruType() {
		return deruType;
	}

	public void setDeruType(int deruType) {
		this.deruType = deruType;
	}

	public float getTem() {
		return tem;
	}

	public void setTem(float tem) {
		this.tem = tem;
	}

	public int getTemType() {
		return temType;
	}

	public void setTemType(int temType) {
		this.temType = temType;
	}

	public int getXingLing() {
		return xingLing;
	}

	public void setXingLing(int xingLing) {
		this.xingLing = xingLing;
	}

	public String getBdsm() {
		return bdsm;
	}

	public void setBdsm(String bdsm) {
		this.bdsm = bdsm;
	}

	public int getMinGan() {
		return minGan;
	}

	public void setMinGan(int minGan) {
		this.minGan = minGan;
	}
}

/*
 * Exposes RDataMatrix settings as get/set pairs for a visual builder, and the constructor sets
 * barType to 31 and raises reBuild. Most accessors read or write an inherited field directly.
 * Encoding and preferredFormat are instead translated between their int codes and upper-case
 * names, and the format table matches the one the applet uses for DM_FORMAT.
 */
package com.peltanor.rdatamatrix;

import java.awt.Color;

/**
 * Java Bean for visual development environments.
 */

public class RDataMatrixBean extends RDataMatrix {

	// Constructor
	public RDataMatrixBean() {
		barType = 31;
		reBuild = true;
	}

	public int getDotPixels() {
		return this.dotPixels;
	}

	public void setDotPixels(int i) {
		this.dotPixels = i;
	}

	public int getMargin() {
		return this.margin;
	}

	public void setMargin(int i) {
		this.margin = i;
	}

	public boolean getProcessTilde() {
		return this.processTilde;
	}

	public void setProcessTilde(boolean p) {
		this.processTilde = p;
	}

	/**
	 * Exposes the inherited reBuild flag, which the constructor leaves set; none of the other
	 * setters here changes it.
	 */
	public boolean getRebuild() {
		return this.reBuild;
	}

	public void setRebuild(boolean p) {
		this.reBuild = p;
	}

	/**
	 * Only the five listed codes get their own names; E_NONE and any other code read back as
	 * "NONE".
	 */
	public String getencoding() {
		if (this.encoding == E_ASCII)
			return "ASCII";
		if (this.encoding == E_C40)
			return "C40";
		if (this.encoding == E_TEXT)
			return "TEXT";
		if (this.encoding == E_BASE256)
			return "BASE256";
		if (this.encoding == E_AUTO)
			return "AUTO";
		return "NONE";
	}

	/**
	 * Matching ignores letter case. A name outside the six listed leaves the encoding unchanged,
	 * and a null argument throws NullPointerException at toUpperCase.
	 */
	public void setencoding(String e) {
		e = e.toUpperCase();
		if (e.compareTo("ASCII") == 0)
			this.encoding = E_ASCII;
		if (e.compareTo("C40") == 0)
			this.encoding = E_C40;
		if (e.compareTo("TEXT") == 0)
			this.encoding = E_TEXT;
		if (e.compareTo("BASE256") == 0)
			this.encoding = E_BASE256;
		if (e.compareTo("AUTO") == 0)
			this.encoding = E_AUTO;
		if (e.compareTo("NONE") == 0)
			this.encoding = E_NONE;

	}

	/**
	 * Inverse of setpreferredFormat: -1 and any index outside 0 to 29 read as "NONE"; for example,
	 * 25 reads back as "C8X32", and setting "C8X32" gives 25 again.
	 */
	public String getpreferredFormat() {
		if (this.preferredFormat == -1)
			return "NONE";
		if (this.preferredFormat == 0)
			return "C10X10";
		if (this.preferredFormat == 1)
			return "C12X12";
		if (this.preferredFormat == 2)
			return "C14X14";
		if (this.preferredFormat == 3)
			return "C16X16";
		if (this.preferredFormat == 4)
			return "C18X18";
		if (this.preferredFormat == 5)
			return "C20X20";
		if (this.preferredFormat == 6)
			return "C22X22";
		if (this.preferredFormat == 7)
			return "C24X24";
		if (this.preferredFormat == 8)
			return "C26X26";
		if (this.preferredFormat == 9)
			return "C32X32";
		if (this.preferredFormat == 10)
			return "C36X36";
		if (this.preferredFormat == 11)
			return "C40X40";
		if (this.preferredFormat == 12)
			return "C44X44";
		if (this.preferredFormat == 13)
			return "C48X48";
		if (this.preferredFormat == 14)
			return "C52X52";
		if (this.preferredFormat == 15)
			return "C64X64";
		if (this.preferredFormat == 16)
			return "C72X72";
		if (this.preferredFormat == 17)
			return "C80X80";
		if (this.preferredFormat == 19)
			return "C96X96";
		if (this.preferredFormat == 20)
			return "C104X104";
		if (this.preferredFormat == 18)
			return "C88X88";
		if (this.preferredFormat == 21)
			return "C120X120";
		if (this.preferredFormat == 22)
			return "C132X132";
		if (this.preferredFormat == 23)
			return "C144X144";
		if (this.preferredFormat == 24)
			return "C8X18";
		if (this.preferredFormat == 25)
			return "C8X32";
		if (this.preferredFormat == 26)
			return "C12X26";
		if (this.preferredFormat == 27)
			return "C12X36";
		if (this.preferredFormat == 28)
			return "C16X36";
		if (this.preferredFormat == 29)
			return "C16X48";
		return "NONE";
	}

	public void setpreferredFormat(String e) {
		e = e.toUpperCase();
		// Clearing to -1 first means "NONE" or any unknown name removes the preference, whereas
		// setencoding keeps its old value on an unknown name.
		this.preferredFormat = -1;
		if (e.compareTo("C10X10") == 0)
			this.preferredFormat = 0;
		if (e.compareTo("C12X12") == 0)
			this.preferredFormat = 1;
		if (e.compareTo("C14X14") == 0)
			this.preferredFormat = 2;
		if (e.compareTo("C16X16") == 0)
			this.preferredFormat = 3;
		if (e.compareTo("C18X18") == 0)
			this.preferredFormat = 4;
		if (e.compareTo("C20X20") == 0)
			this.preferredFormat = 5;
		if (e.compareTo("C22X22") == 0)
			this.preferredFormat = 6;
		if (e.compareTo("C24X24") == 0)
			this.preferredFormat = 7;
		if (e.compareTo("C26X26") == 0)
			this.preferredFormat = 8;
		if (e.compareTo("C32X32") == 0)
			this.preferredFormat = 9;
		if (e.compareTo("C36X36") == 0)
			this.preferredFormat = 10;
		if (e.compareTo("C40X40") == 0)
			this.preferredFormat = 11;
		if (e.compareTo("C44X44") == 0)
			this.preferredFormat = 12;
		if (e.compareTo("C48X48") == 0)
			this.preferredFormat = 13;
		if (e.compareTo("C52X52") == 0)
			this.preferredFormat = 14;
		if (e.compareTo("C64X64") == 0)
			this.preferredFormat = 15;
		if (e.compareTo("C72X72") == 0)
			this.preferredFormat = 16;
		if (e.compareTo("C80X80") == 0)
			this.preferredFormat = 17;
		if (e.compareTo("C96X96") == 0)
			this.preferredFormat = 19;
		if (e.compareTo("C104X104") == 0)
			this.preferredFormat = 20;
		if (e.compareTo("C88X88") == 0)
			this.preferredFormat = 18;
		if (e.compareTo("C120X120") == 0)
			this.preferredFormat = 21;
		if (e.compareTo("C132X132") == 0)
			this.preferredFormat = 22;
		if (e.compareTo("C144X144") == 0)
			this.preferredFormat = 23;
		if (e.compareTo("C8X18") == 0)
			this.preferredFormat = 24;
		if (e.compareTo("C8X32") == 0)
			this.preferredFormat = 25;
		if (e.compareTo("C12X26") == 0)
			this.preferredFormat = 26;
		if (e.compareTo("C12X36") == 0)
			this.preferredFormat = 27;
		if (e.compareTo("C16X36") == 0)
			this.preferredFormat = 28;
		if (e.compareTo("C16X48") == 0)
			this.preferredFormat = 29;

	}

	/**
	 * This and the accessors that follow pass values straight to inherited fields with no checks,
	 * so a negative resolution or an odd rotate value is stored as given.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String c) {
		code = c;
	}

	public double getLeftMarginCM() {
		return leftMarginCM;
	}

	public void setLeftMarginCM(double d) {
		leftMarginCM = d;
	}

	public double getTopMarginCM() {
		return topMarginCM;
	}

	public void setTopMarginCM(double d) {
		topMarginCM = d;
	}

	public Color getBackColor() {
		return backColor;
	}

	public void setBackColor(Color c) {
		backColor = c;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int i) {
		resolution = i;
	}

	public Color getBarColor() {
		return barColor;
	}

	public void setBarColor(Color c) {
		barColor = c;
	}

	public int getRotate() {
		return rotate;
	}

	public void setRotate(int i) {
		rotate = i;
	}

	/**
	 * Always returns the fixed name "RDataMatrix", whatever the bean's settings.
	 */
	public String getName() {
		return "RDataMatrix";
	}

}

/*
 * Holds a user's profile details as a JCE struct: gender, two type strings, three avatar strings,
 * cat, auth type, a self introduction and a list of RTDelta entries. Fields use tags 0 to 9 in
 * declaration order. Every field is optional in both directions, since writeTo skips nulls and
 * readFrom requires nothing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserDetailInfo extends com.qq.taf.jce.JceStruct {
	public java.lang.String gender;
	public java.lang.String firstType;
	public java.lang.String secondType;
	public java.lang.String avatar;
	public java.lang.String avatar248X248;
	public java.lang.String avatar58X58;
	public java.lang.String cat;
	public java.lang.String authType;
	public java.lang.String selfIntroduction;
	public java.util.ArrayList<RTDelta> briefIntrodution;

	/**
	 * Strings start empty and the RTDelta list starts as an empty ArrayList, so a default instance
	 * writes all ten tags.
	 */
	public UserDetailInfo() {
		gender = "";
		firstType = "";
		secondType = "";
		avatar = "";
		avatar248X248 = "";
		avatar58X58 = "";
		cat = "";
		authType = "";
		selfIntroduction = "";
		briefIntrodution = new java.util.ArrayList<RTDelta>();
	}

	public UserDetailInfo(java.lang.String gender,
			java.lang.String firstType, java.lang.String secondType,
			java.lang.String avatar, java.lang.String avatar248X248,
			java.lang.String avatar58X58, java.lang.String cat,
			java.lang.String authType, java.lang.String selfIntroduction,
			java.util.ArrayList<RTDelta> briefIntrodution) {
		this.gender = gender;
		this.firstType = firstType;
		this.secondType = secondType;
		this.avatar = avatar;
		this.avatar248X248 = avatar248X248;
		this.avatar58X58 = avatar58X58;
		this.cat = cat;
		this.authType = authType;
		this.selfIntroduction = selfIntroduction;
		this.briefIntrodution = briefIntrodution;
	}

	/**
	 * Each field has its own null check, so a null field leaves its tag out of the message while
	 * the other tags are still written.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		if (null != gender) {
			jceOutputStream.write(gender, 0);
		}
		if (null != firstType) {
			jceOutputStream.write(firstType, 1);
		}
		if (null != secondType) {
			jceOutputStream.write(secondType, 2);
		}
		if (null != avatar) {
			jceOutputStream.write(avatar, 3);
		}
		if (null != avatar248X248) {
			jceOutputStream.write(avatar248X248, 4);
		}
		if (null != avatar58X58) {
			jceOutputStream.write(avatar58X58, 5);
		}
		if (null != cat) {
			jceOutputStream.write(cat, 6);
		}
		if (null != authType) {
			jceOutputStream.write(authType, 7);
		}
		if (null != selfIntroduction) {
			jceOutputStream.write(selfIntroduction, 8);
		}
		if (null != briefIntrodution) {
			jceOutputStream.write(briefIntrodution, 9);
		}
	}

	static java.util.ArrayList<RTDelta> cache_briefIntrodution = new java.util.ArrayList<RTDelta>();

	static {
		// The list template holds one RTDelta so the stream knows which element type to decode at
		// tag 9. It is static and shared across instances.
		cache_briefIntrodution.add(new RTDelta());
	}

	/**
	 * With every tag optional, a missing string tag yields null rather than the empty default.
	 * Decoding an empty stream therefore leaves the strings and briefIntrodution null, and writeTo
	 * would then emit none of them.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		gender = jceInputStream.readString(0, false);
		firstType = jceInputStream.readString(1, false);
		secondType = jceInputStream.readString(2, false);
		avatar = jceInputStream.readString(3, false);
		avatar248X248 = jceInputStream.readString(4, false);
		avatar58X58 = jceInputStream.readString(5, false);
		cat = jceInputStream.readString(6, false);
		authType = jceInputStream.readString(7, false);
		selfIntroduction = jceInputStream.readString(8, false);
		briefIntrodution = (java.util.ArrayList<RTDelta>) jceInputStream
				.read(cache_briefIntrodution, 9, false);
	}

	@Override
	public String toString() {
		return "UserDetailInfo{" +
				"gender='" + gender + '\'' +
				", firstType='" + firstType + '\'' +
				", secondType='" + secondType + '\'' +
				", avatar='" + avatar + '\'' +
				", avatar248X248='" + avatar248X248 + '\'' +
				", avatar58X58='" + avatar58X58 + '\'' +
				", cat='" + cat + '\'' +
				", authType='" + authType + '\'' +
				", selfIntroduction='" + selfIntroduction + '\'' +
				", briefIntrodution=" + briefIntrodution +
				'}';
	}
}

/*
 * Holds one in-app purchase transaction record as plain mutable fields, filled either all at once
 * by the long constructor or one by one through setters, and read back through getters. Most
 * accessors store or return the value unchanged. setUrl also writes the URL to the Android log at
 * error level under the tag InAppTracker. setPackPrice rounds the price to cents. The string
 * constants give the payment method and platform codes, though no setter checks its input against
 * them.
 */
package com.zenrarel.common;

import android.util.Log;

public class InAppTransaction {

	public static final String PAYMENT_METHOD_CARRIER_ZONG = "CARRIER-ZONG";
	public static final String PAYMENT_METHOD_CARRIER_INMOBI = "CARRIER-INMOBI";
	public static final String PAYMENT_METHOD_PAYPAL = "PAYPAL";
	public static final String PAYMENT_METHOD_IAP_GOOGLE = "IAP-GOOGLE";
	public static final String PAYMENT_METHOD_IAP_AMAZON = "IAP-AMAZON";
	public static final String PAYMENT_METHOD_IAP_THIRDPARTY = "IAP-THIRDPARTY";
	public static final String PLATFORM_ANDROID = "A";

	private String url;
	private String txKey;
	private String txId;
	private String deviceId;
	private String userId;
	private String appId;   // APP ID
	private String appName;   // APP NAME HUMAN READABLE
	private String appVersion;
	private String packId;
	/**
	 * Kept to two decimals only when set through setPackPrice; the full constructor stores
	 * whatever price it is given.
	 */
	private float packPrice; 
	private String partnerInfo; 
	private String paymentMethod;  // CARRIER-INMOBI,  CARRIER-ZONG, PAYPAL, IAP-GOOGLE, IAP-AMAZON, IAP-THIRDPARTY
	private String platform;   // A
	private String region;
	private String source;
	private int status;
	private String txDate;
	private String  vcBalance;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		// The URL is logged before it is stored, so every call leaves a log entry, even for a
		// value that is later replaced.
		Log.e("InAppTracker", url);
		this.url = url;
	}
	public String gettxKey() {
		return txKey;
	}
	public void settxKey(String txKey) {
		this.txKey = txKey;
	}
	public String getTxId() {
		return txId;
	}
	public void setTxId(String txId) {
		this.txId = txId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getPackId() {
		return packId;
	}
	public void setPackId(String packId) {
		this.packId = packId;
	}
	public float getPackPrice() {
		return packPrice;
	}
	public void setPackPrice(float packPrice) {
		// round to two decimals
		this.packPrice = (float) (Math.rint (packPrice*100.0)/100.0);;
	}
	public String getPartnerInfo() {
		return partnerInfo;
	}
	public void setPartnerInfo(String partnerInfo) {
		this.partnerInfo = partnerInfo;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTxDate() {
		return txDate;
	}
	public void setTxDate(String txDate) {
		this.txDate = txDate;
	}
	public String getVcBalance() {
		return vcBalance;
	}
	public void setVcBalance(String vcBalance) {
		this.vcBalance = vcBalance;
	}

	/**
	 * Copies its arguments into the matching fields in one pass; packPrice goes in as passed, and
	 * only setPackPrice rounds it to cents.
	 */
	public InAppTransaction(String url, String txKey, String id,
			String txId, String deviceId, String userId, String appId,
			String appName, String appVersion, String cDate,
			String packId, float packPrice, String partnerInfo,
			String paymentMethod, String platform,
			String region, String source,
			int status, String txDate, String vcBalance) {
		super();
		this.url = url;
		this.txKey = txKey;
		this.txId = txId;
		this.deviceId = deviceId;
		this.userId = userId;
		this.appId = appId;
		this.appName = appName;
		this.appVersion = appVersion;
		this.packId = packId;
		this.packPrice = packPrice;
		this.partnerInfo = partnerInfo;
		this.paymentMethod = paymentMethod;
		this.platform = platform;
		this.region = region;
		this.source = source;
		this.status = status;
		this.txDate = txDate;
		this.vcBalance = vcBalance;
	}

	/**
	 * Leaves every field at its Java default, with null strings and a price and status of 0, ready
	 * to be filled through the setters.
	 */
	public InAppTransaction() {
		super();
	}

}

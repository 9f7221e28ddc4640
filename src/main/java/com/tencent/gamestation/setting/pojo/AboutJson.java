package com.tencent.gamestation.setting.pojo;

/**
 * Reply of AboutAction?method=getSystemInfo. Gson keys by field name, so the JSON keys are model,
 * product, external_storage, external_available_storage, androidVersion, systemVersion, serial
 * (all strings, shown as they are; the storage ones already formatted, e.g. "8 GB").
 */
public class AboutJson extends BaseJson
{
	private String model;
	private String product;
	private String external_storage;
	private String external_available_storage;
	private String androidVersion;
	private String systemVersion;
	private String serial;

	public AboutJson() {
	}

	public String getModel() {
		return model;
	}

	public String getProduct() {
		return product;
	}

	public String getExternal_storage() {
		return external_storage;
	}

	public String getExternal_available_storage() {
		return external_available_storage;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public String getSerial() {
		return serial;
	}
}

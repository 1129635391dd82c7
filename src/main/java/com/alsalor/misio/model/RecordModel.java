/*
 * Holds one record as public fields that also have getters and setters, most of them strings,
 * including the measurement values. It implements Serializable with a fixed serialVersionUID. Two
 * string constants are declared beside syn_status, but the class never assigns them itself, so
 * putting one into syn_status is left to callers. toString lists every instance field in
 * declaration order, so a new field must be added there too to show up in its output.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

public class RecordModel implements BaseType, Serializable {

	/**
	 * The string value, not the constant's name, is what lands in syn_status, so changing the
	 * value changes what any stored record holds.
	 */
	public static final String TYPE_SYN_STATUS_SERVER = "TYPE_LOCAL_FROM_SERVER";
	public static final String TYPE_SYN_STATUS_OFFLINE = "TYPE_LOCAL_OFFLINE";

	private static final long serialVersionUID = 1L;
	/**
	 * A setter call and a direct write reach the same public field, so the two styles can be mixed
	 * on one instance.
	 */
	public int uid;
	public int status;
	public String message;
	public int id;
	public String point;
	/**
	 * Measurement values are kept as strings, so any arithmetic on them needs the caller to parse
	 * them first.
	 */
	public String tightness;
	public String duration;
	public String temperature;
	public String kegel_status;
	public String percentage;
	public String total_health_data;
	public String kegel_train_time;
	public String kegel_total_time;
	public String firmware_ver;
	public String software_ver;
	public String hardware_version;
	public String useragent;
	public String created_at;
	public String client_created_at;
	/**
	 * Its accessor pair is declared ahead of the others, but toString still prints it last,
	 * matching its place among the fields.
	 */
	public String syn_status;

	public String getSyn_status() {
		return syn_status;
	}
	public void setSyn_status(String syn_status) {
		this.syn_status = syn_status;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getTightness() {
		return tightness;
	}
	public void setTightness(String tightness) {
		this.tightness = tightness;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getKegel_status() {
		return kegel_status;
	}
	public void setKegel_status(String kegel_status) {
		this.kegel_status = kegel_status;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public String getTotal_health_data() {
		return total_health_data;
	}
	public void setTotal_health_data(String total_health_data) {
		this.total_health_data = total_health_data;
	}
	public String getKegel_train_time() {
		return kegel_train_time;
	}
	public void setKegel_train_time(String kegel_train_time) {
		this.kegel_train_time = kegel_train_time;
	}
	public String getKegel_total_time() {
		return kegel_total_time;
	}
	public void setKegel_total_time(String kegel_total_time) {
		this.kegel_total_time = kegel_total_time;
	}
	public String getFirmware_ver() {
		return firmware_ver;
	}
	public void setFirmware_ver(String firmware_ver) {
		this.firmware_ver = firmware_ver;
	}
	public String getSoftware_ver() {
		return software_ver;
	}
	public void setSoftware_ver(String software_ver) {
		this.software_ver = software_ver;
	}
	public String getHardware_version() {
		return hardware_version;
	}
	public void setHardware_version(String hardware_version) {
		this.hardware_version = hardware_version;
	}
	public String getUseragent() {
		return useragent;
	}
	public void setUseragent(String useragent) {
		this.useragent = useragent;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getClient_created_at() {
		return client_created_at;
	}
	public void setClient_created_at(String client_created_at) {
		this.client_created_at = client_created_at;
	}
	/**
	 * Wraps each string field in single quotes but leaves the ints bare, so a null string prints
	 * as 'null'. For example, uid 7 and a null message give uid=7, status=0, message='null'. The
	 * two constants are static and do not appear.
	 */
	@Override
	public String toString() {
		return "RecordModel{" +
				"uid=" + uid +
				", status=" + status +
				", message='" + message + '\'' +
				", id=" + id +
				", point='" + point + '\'' +
				", tightness='" + tightness + '\'' +
				", duration='" + duration + '\'' +
				", temperature='" + temperature + '\'' +
				", kegel_status='" + kegel_status + '\'' +
				", percentage='" + percentage + '\'' +
				", total_health_data='" + total_health_data + '\'' +
				", kegel_train_time='" + kegel_train_time + '\'' +
				", kegel_total_time='" + kegel_total_time + '\'' +
				", firmware_ver='" + firmware_ver + '\'' +
				", software_ver='" + software_ver + '\'' +
				", hardware_version='" + hardware_version + '\'' +
				", useragent='" + useragent + '\'' +
				", created_at='" + created_at + '\'' +
				", client_created_at='" + client_created_at + '\'' +
				", syn_status='" + syn_status + '\'' +
				'}';
	}
}

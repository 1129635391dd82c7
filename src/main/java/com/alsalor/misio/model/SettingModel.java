/*
 * Holds one settings record as public fields, mostly int reminder values. It declares no
 * serialVersionUID, so the serialization id is derived from the class and changes when its fields
 * change.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * 设置
 */
public class SettingModel implements BaseType, Serializable {

	public int play_interact_remind;

	public String motion_remind_time;

	public int updated_at;

	public int created_at;

	public String user_agent;

	public String user_id;

	public int motion_remind_rate;

	public int follow_remind;

	public int motion_remind;

	public int id;

	public int period_remind;

	public int greet_remind;

	public int  forum_interact_remind;

	public int  push_remind;
	
	public int  im_remind;
}

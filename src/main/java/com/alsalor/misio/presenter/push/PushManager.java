/*
 * Common contract for push back ends: initialise, start, toggle delivery and manage user aliases
 * without knowing which SDK sits behind it.
 */
package com.alsalor.misio.presenter.push;

/*** 推送管理
 */
public interface PushManager {

	String TAG = "PushManager";

	void init(String messageChannel);//初始化推送

	void onAppStart();

	void enable();
	void disable();

	//setAlias
	void setAlias(String uid, String type);
	void removeAlias(String uid, String type);

	void removeAllAlias();
}

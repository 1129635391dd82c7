/*
 * Static helpers that each open a PlayDao, make one call on it and close it in a finally block, so
 * the DAO is closed whether or not the call succeeds. A SQLiteException from opening or from the
 * call is swallowed. The caller then gets null, false, or no effect instead.
 */
package com.alsalor.misio.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.alsalor.misio.model.PlayModel;
import com.alsalor.misio.util.App;

import java.util.ArrayList;

public class PlayModelStore {
	/**
	 * 获取PlayModel数据
	 */
	public static ArrayList<PlayModel> getPlayModels(Context context){
		// Stays null if the database call throws, and is also set to null below when the list is
		// empty. Callers therefore see null in both cases.
		ArrayList<PlayModel> ret = null;
		try {
			// Uses the application context from App rather than the context argument, which this
			// method ignores.
			PlayDao playDao = new PlayDao(App.getAppContext());
			playDao.open();
			try {
				ret = playDao.findAllByUid();
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {
		}
		if(ret != null && ret.size() == 0){
			ret = null;
		}
		return ret;
	}
	/**
	 * 清空PlayModles缓存
	 */
	public static boolean hasPlayModels(Context context){
		boolean ret = false;
		try {
			PlayDao playDao = new PlayDao(context);
			playDao.open();
			try {
				// Despite the method's name, this clears every play model through deleteAll and
				// returns its result.
				ret = playDao.deleteAll();
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {
		}
		return ret;
	}
	/**
	 * 保存PlayModels数据
	 */
	public static boolean savePlayModels(Context context, ArrayList<PlayModel> models){
		boolean ret = false;
		try {
			// A null or empty list opens no DAO and returns false, so existing data is left as it
			// is.
			if (models != null && models.size() > 0) {
				PlayDao playDao = new PlayDao(context);
				playDao.open();
				try {
					// The returned flag is the result of replaceAll, or false if a SQLiteException
					// was swallowed.
					ret = playDao.replaceAll(models);
				} finally {
					playDao.close();
				}
			}
		} catch (SQLiteException e) {

		}
		return ret;
	}
	/**
	 * 保存PlayModel单条数据
	 */
	public static void savePlayModel(Context context, PlayModel model){
		try {
			PlayDao playDao = new PlayDao(context);
			playDao.open();
			try {
				playDao.save(model);
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {
		}
	}
	/**
	 * 删除PlayModel单条数据
	 */
	public static void deletePlayModel(Context context, String muIdentify){
		try {
			PlayDao playDao = new PlayDao(context);
			playDao.open();
			try {
				playDao.delete(muIdentify);
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {

		}
	}
	/**
	 * 更新PlayModel单条数据
	 */
	public static void updatePlayModel(Context context, PlayModel model){
		try {
			PlayDao playDao = new PlayDao(context);
			playDao.open();
			try {
				playDao.update(model);
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {
		}

	}
	/**
	 * 查找一个PlayModel
	 */
	public static PlayModel getPlayModel(Context context, int id){
		// Stays null if no model is found or the query throws.
		PlayModel model = null;
		try {
			PlayDao playDao = new PlayDao(context);
			playDao.open();
			try {
				model = playDao.findById(id);
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {
		}
		return model;
	}
	/**
	 * 查找最后一个PlayModel
	 */
	public static PlayModel getLastPlayModel(Context context){
		PlayModel model = null;
		try {
			PlayDao playDao = new PlayDao(context);
			playDao.open();
			try {
				// Returns whatever findLatest yields, or null if the database call throws.
				model = playDao.findLatest();
			} finally {
				playDao.close();
			}
		} catch (SQLiteException e) {
		}
		return model;
	}
}

package com.alsalor.misio.basic;

/**
 * MVP 的presenter <br>
 */

public interface BasePresenter {
	
	/**
	 * Each presenter exposes this pair; every subscribe is matched by an unsubscribe.
	 */
	void subscribe();
	void unsubscribe();

}

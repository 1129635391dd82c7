/*
 * Carries a record string and its int length as two public serializable fields.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

public class RecordPathModel implements BaseType, Serializable {

	private static final long serialVersionUID = 1L;
	
	public String record;
	public int record_length;

}

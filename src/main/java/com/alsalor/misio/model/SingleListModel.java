/*
 * Holds a status code and a status message as private fields, serializable under a fixed version
 * id.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

public class SingleListModel  implements BaseType, Serializable {

	private static final long serialVersionUID = 1L;
	private int status; /* status code */
	private String message; /* status message */
	

}

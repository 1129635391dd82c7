package com.alsalor.misio.model;

/**
 * Login reply data: {token, id, login_mode}.
 */
public class LoginModel implements BaseType {

	public String token;
	public int id;
	public Boolean login_mode;
}

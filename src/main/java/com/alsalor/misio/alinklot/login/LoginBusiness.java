/*
 * Subclasses OALoginBusiness without adding or overriding anything, so it behaves exactly like its
 * parent.
 */
package com.alsalor.misio.alinklot.login;

import com.aliyun.alink.business.account.OALoginBusiness;

public class LoginBusiness extends OALoginBusiness {
}

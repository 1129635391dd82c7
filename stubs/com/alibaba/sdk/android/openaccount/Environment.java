// Stand-in for the Alibaba openaccount SDK environment (closed SDK; sign-in service not here).
package com.alibaba.sdk.android.openaccount;

public enum Environment { ONLINE, PRE, SANDBOX, TEST }

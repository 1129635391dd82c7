// Stand-in for the Aliyun Alink IoT SDK open-account login business (closed SDK; IoT cloud not here); the app's LoginBusiness extends it and adds nothing.
package com.aliyun.alink.business.account;

public class OALoginBusiness {
}

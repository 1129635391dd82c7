/*
 * A Vivo push receiver that inherits all of its message handling from the chat SDK's Vivo
 * receiver.
 */
package com.alsalor.misio.push;

import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver;

public class VivoPushReceiver extends EMVivoMsgReceiver {
    final String logTag = "VivoPushReceiver";

}

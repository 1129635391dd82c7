/*
 * Receives OPPO push data messages on the compatible callback path, hands each one to the base
 * handler with the application context instead of the supplied context, then logs it.
 */
package com.alsalor.misio.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OPPOPushCompatibleService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        dataMessage.getContent();
        Log.d("OPPOPushService","processMessage  message" + dataMessage);
    }
}

/*
 * Opens RemoteControlActivity from the given context, passing "im" under the "parameter" extra and
 * the model under "RemoteControlModel". The model must be something an Intent extra can hold, such
 * as a Serializable or Parcelable object.
 */
package com.alsalor.misio.im.dialog;

import android.content.Context;
import android.content.Intent;

import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.nremote.RemoteControlActivity;

public class RemoteControlLauncher {

    public static void startRemoteControl(Context context, RemoteControlModel remoteControlModel) {
        Intent startRemoteControlIntent = new Intent(context, RemoteControlActivity.class);
        startRemoteControlIntent.putExtra("parameter", "im");
        startRemoteControlIntent.putExtra("RemoteControlModel", remoteControlModel);
        context.startActivity(startRemoteControlIntent);
    }
}

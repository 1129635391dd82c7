/*
 * Opens SplashActivity with this intent's extras only when this activity is the root of its task,
 * then always finishes.
 */
package com.alsalor.misio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotificationActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        finish();
    }
}

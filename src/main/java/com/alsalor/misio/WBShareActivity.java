/*
 * Inherits all of WBShareCallBackActivity's behaviour and declares no members of its own.
 */
package com.alsalor.misio;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

// Stand-in for the EaseUI kit's EaseConstant (customised Easemob UI kit, not served); the app's
// ImConstants extends it and declares the keys it uses itself.
package com.hyphenate.easeui;

public class EaseConstant {
}

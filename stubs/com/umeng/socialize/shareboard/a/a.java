// Stand-in for the Umeng share SDK share board (closed SDK, obfuscated name; share service not
// here), the class the in-tree shareboard.a.b click handler belongs to: the board's context, its
// popup window, and the listener a chosen platform is passed to.
package com.umeng.socialize.shareboard.a;

import android.content.Context;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class a {
    Context b;
    PopupWindow c;
    ShareBoardlistener d;

    /** Hands the chosen platform to the board's listener. */
    static void access$10300(a board, SnsPlatform platform, SHARE_MEDIA media) {
        if (board.d != null) {
            board.d.onclick(platform, media);
        }
    }
}

/*
 * Builds and shows a one-key share for a link: text, title and URLs come from string resources and
 * the link, and then the dialog opens for the named platform. For QQ the image is a local file: a
 * bundled asset is copied once to external storage on a thread-pool scheduler, and the dialog
 * opens back on the main thread. Other platforms get a remote image URL, and their dialog opens
 * straight away on the calling thread.
 */
package com.alsalor.misio.onekeyshare;

import android.content.Context;
import android.os.Environment;

import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.line.Line;
import cn.sharesdk.whatsapp.WhatsApp;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShareHelper {
    public static void share(final Context context, final String platformName,
                             final String sharedLink, final PlatformActionListener listener) {
        final ShareParams params = new ShareParams();
        params.prepare();
        params.setCallback(listener);

        // Line and WhatsApp get both text resources plus the link in the text body;
        // FacebookMessenger and every other platform get only the first text resource, so the last
        // two branches set the same text.
        if (Line.NAME.equals(platformName)
                || WhatsApp.NAME.equals(platformName)) {
            params.setText(StringUtils
                    .getFormattedString(R.string.strid_play_game_remote_shared_content_1)
                    + StringUtils
                    .getFormattedString(R.string.strid_play_game_remote_shared_content_2)
                    + " "
                    + sharedLink);
        } else if (FacebookMessenger.NAME.equals(platformName)) {
            params.setText(StringUtils
                    .getFormattedString(R.string.strid_play_game_remote_shared_content_1));
        } else {
            params.setText(StringUtils
                    .getFormattedString(R.string.strid_play_game_remote_shared_content_1));
        }
        // Title and both URL fields are the same for every platform.
        params.setTitle(StringUtils
                .getFormattedString(R.string.strid_play_game_remote_shared_content_2));
        params.setUrl(sharedLink);
        params.setTitleUrl(sharedLink);

        // The match ignores case, so both qq and QQ take the local-file path.
        if ("qq".equalsIgnoreCase(platformName)) {
            Single
                    .just("http://static.cdn.example/common/remote_pic.png")
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String picUrl) {
                            // This step runs on the thread-pool scheduler because it creates
                            // folders and may copy a file on external storage.
                            File folder = new File(
                                    Environment.getExternalStorageDirectory(),
                                    ".misio/Pic/");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            File file = new File(folder,
                                    "sis_common_remote_pic_qq_forshare.png");
                            // The copy happens only when the file is absent, so later shares reuse
                            // it; if copying throws, the stack trace is printed and the File is
                            // still returned.
                            if (!file.exists()) {
                                // as the first load, copy the pic in asset to sdcard
                                try {
                                    IOUtils.copy(App.getAppContext().getAssets()
                                            .open("sis_common_remote_pic.png"), new FileOutputStream(file));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return file;
                        }

                    })
                    .subscribeOn(AsyncSchedulers.threadPoolScheduler())
                    .observeOn(AsyncSchedulers.mainThreadScheduler())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            // The map step always returns a File, so the image path is set before
                            // the platform is chosen and the dialog is shown on the main thread.
                            if (file != null) {
                                params.setImagePath(file.getAbsolutePath());
                            }
                            params.setPlatform(platformName);
                            params.show(context);
                        }

                    }, new Action1<Throwable>() {
                        // An error in the storage step ends up here and is dropped, and no share
                        // dialog is shown.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else {

            params.setImageUrl("http://static.cdn.example/common/remote_pic.png");
            params.setPlatform(platformName);
            params.show(context);
        }
    }
}

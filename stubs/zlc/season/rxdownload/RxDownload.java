// Replaces RxDownload 1 (zlc.season.rxdownload): downloads a URL with OkHttp into savePath/saveName, emitting a
// DownloadStatus as bytes arrive and completing when the file is in place. Written to "<name>.tmp" first, so the
// named file exists only once it is whole. As in the library, a second download of a URL that is being downloaded
// fails ("already exists") and leaves the first alone, and a URL already downloaded into the same file that is still
// there is reported done without fetching it again.
package zlc.season.rxdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Fetches the whole file with one plain GET on one thread, unlike the library, which can split a
 * download into ranged requests and resume a broken one. Here a failed or unsubscribed download
 * deletes its .tmp file, and the next call starts again from zero.
 */
public class RxDownload {

    private static final RxDownload INSTANCE = new RxDownload();
    private static final long EMIT_STEP = 64 * 1024;

    private final OkHttpClient client = new OkHttpClient();
    /** The URLs being downloaded, and per URL the file its finished download went to. */
    private final Set<String> running = new HashSet<>();
    private final Map<String, File> finished = new HashMap<>();

    public static RxDownload getInstance() {
        return INSTANCE;
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                File dir = new File(savePath);
                File target = new File(dir, saveName);
                File tmp = new File(dir, saveName + ".tmp");
                synchronized (INSTANCE) {
                    if (target.equals(finished.get(url)) && target.exists()) {
                        subscriber.onNext(new DownloadStatus(target.length(), target.length()));
                        subscriber.onCompleted();
                        return;
                    }
                    if (!running.add(url)) {
                        subscriber.onError(new IOException("The url [" + url + "] already exists."));
                        return;
                    }
                }
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + dir);
                    }
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        ResponseBody body = response.body();
                        long total = body.contentLength();
                        long done = 0;
                        long lastEmit = 0;
                        subscriber.onNext(new DownloadStatus(0, total));
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(tmp);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }
                                out.write(buf, 0, n);
                                done += n;
                                if (done - lastEmit >= EMIT_STEP) {
                                    lastEmit = done;
                                    subscriber.onNext(new DownloadStatus(done, total));
                                }
                            }
                        } finally {
                            out.close();
                        }
                        if (target.exists()) {
                            target.delete();
                        }
                        if (!tmp.renameTo(target)) {
                            throw new IOException("Cannot rename " + tmp + " to " + target);
                        }
                        synchronized (INSTANCE) {
                            finished.put(url, target);
                        }
                        subscriber.onNext(new DownloadStatus(done, total < 0 ? done : total));
                    } finally {
                        response.close();
                    }
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    tmp.delete();
                    subscriber.onError(e);
                } finally {
                    if (subscriber.isUnsubscribed()) {
                        tmp.delete();
                    }
                    synchronized (INSTANCE) {
                        running.remove(url);
                    }
                }
            }
        });
    }
}

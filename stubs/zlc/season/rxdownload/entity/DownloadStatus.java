// Replaces RxDownload 1 (zlc.season.rxdownload): the progress of one download, as emitted by RxDownload.download.
package zlc.season.rxdownload.entity;

import java.util.Locale;

public class DownloadStatus {

    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Percentage as text, e.g. "42.50%"; "0.00%" while the size is unknown. */
    public String getPercent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }
}

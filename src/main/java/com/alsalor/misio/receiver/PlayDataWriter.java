/*
 * Writes one string of play data to its own numbered file, using a counter kept in
 * VdiskPreferences under playNum. The file goes under misio/playData on external storage when it
 * is mounted, and under the app's files directory otherwise.
 */
package com.alsalor.misio.receiver;

import android.content.Context;
import android.os.Environment;

import com.alsalor.misio.R;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.VdiskPreferences;

import java.io.File;
import java.io.FileWriter;

public class PlayDataWriter {

    private Context context;
    private String data;
    private VdiskPreferences prefs;
    private int playNum = 0;


    public PlayDataWriter(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 将每次玩耍的数据记录到本地文件
     */
    public void writePlayData() {
        prefs = new VdiskPreferences();
        playNum = prefs.getInt("playNum");
        // Both branches add one, so the file number is always the stored value plus one; a stored
        // 3 gives file 4.
        if (playNum == 0) {
            playNum++;
        } else {
            playNum++;
        }
        File playDataFile = null;
        try {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                playDataFile = new File(sdCardDir + "/misio/playData/"
                        + playNum);
            } else {
                File filesDir = context.getFilesDir();
                playDataFile = new File(filesDir + "/misio/playData/"
                        + playNum);
            }
            if(!playDataFile.getParentFile().exists()){
                playDataFile.getParentFile().mkdirs();
            }
            playDataFile.createNewFile();
            FileWriter fileWriter = new FileWriter(playDataFile);
            try {
                fileWriter.write(data);
                // The counter is stored only after write returns. A failed write leaves the
                // counter unchanged, so the next call reuses the same number.
                prefs.putInt("playNum", playNum);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            ToastUtil.showToast(context.getString(R.string.strid_sidebar_settings_non_space), context);
        }
    }


}

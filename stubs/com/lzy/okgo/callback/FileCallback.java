// Stand-in for OkGo 2.x's FileCallback, written from the app's calls: saves the response body
// as destFileDir/destFileName and reports downloadProgress on the main looper.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    /**
     * Both values are used exactly as given, so a null directory throws when the download starts.
     * OkGo's FileConvert instead falls back to a default download folder and a file name taken
     * from the response.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("无法创建目录 " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long current = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200 || current == total) {
                    lastReport = now;
                    report(current, total, start, now);
                }
            }
        } finally {
            response.close();
        }
        report(current, total, start, SystemClock.elapsedRealtime());
        return file;
    }

    private void report(final long current, long total, long start, long now) {
        final long size = total < 0 ? current : total;
        final float progress = size == 0 ? 1f : current * 1f / size;
        final long speed = now > start ? current * 1000 / (now - start) : current;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, size, progress, speed);
            }
        });
    }
}

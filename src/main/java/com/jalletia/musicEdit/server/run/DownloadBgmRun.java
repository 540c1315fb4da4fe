/*
 * Downloads one entry's audio file, then records it in the app's download and audio databases.
 * run() checks the URL, builds a save path that must stay inside the download directory, removes
 * any old file at that path, and hands the URL to an AsyncTask. doInBackground streams the HTTP
 * response into the file. At end of stream it writes both database records and returns true.
 * onProgressUpdate and onPostExecute turn progress and the result into EventBus events. The entry
 * object is shared with the inner task: its save path is set on success and cleared on failure.
 */
package com.jalletia.musicEdit.server.run;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.jalletia.musicEdit.bean.DownloadEntity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.bean.RingEntity;
import com.jalletia.musicEdit.db.DownloadDbTool;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.jalletia.musicEdit.event.MessageEvent;
import com.jalletia.musicEdit.ext.FileUtil;
import com.jalletia.musicEdit.ext.MediaFile;
import com.jalletia.musicEdit.ext.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads one entry's audio into the download directory as "<title>.<postfix>", then records it
 * in both databases. Every early exit and failure posts EVENT_DOWNLOAD_RING_FAIL with this index;
 * success posts EVENT_DOWNLOAD_RING_SUCCESS.
 */
public class DownloadBgmRun implements Runnable {
    /**
     * Mutated by the inner task: savePath is filled in once the file is complete and reset to ""
     * on failure.
     */
    private RingEntity.DataBean ringEntity;
    /**
     * Sent only as the payload of the success and failure events, so listeners can tell which
     * entry finished.
     */
    private int index = 0;

    public DownloadBgmRun(RingEntity.DataBean ringEntity, int index) {
        this.ringEntity = ringEntity;
        this.index = index;
    }

    @Override
    public void run() {
        String audioUrl = ringEntity.getAudiourl();
        if (TextUtils.isEmpty(audioUrl)) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_DOWNLOAD_RING_FAIL, index));
            return;
        }
        // The path is plain concatenation, so the download directory string must already end with
        // a separator. For title "Rain" and a URL whose postfix is "mp3" the name is "Rain.mp3".
        String formatName = MediaFile.getFilePostfix(audioUrl);
        String fileName = ringEntity.getTitle() + "." + formatName;
        String downloadDir = FileUtil.INSTANCE.getDownloadDir();
        String savePath = downloadDir + fileName;
        // The title comes from the entry, so a name such as "../x" could resolve outside the
        // directory; such a path is refused before anything is deleted or written.
        if (!isInsideDir(downloadDir, savePath)) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_DOWNLOAD_RING_FAIL, index));
            return;
        }
        // Clears any earlier copy so the task always writes a fresh file at this path.
        FileUtils.delete(savePath);
        // A new task per download, because an AsyncTask instance can be executed only once; the
        // progress and result callbacks run on the main thread.
        MyAsyncTask myAsyncTask = new MyAsyncTask(savePath);
        myAsyncTask.execute(audioUrl);
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The separator is appended so a
     * sibling does not match: with base "/dl", "/dl2/a.mp3" fails the prefix "/dl/". A path equal
     * to the directory itself also fails. If resolving throws, the answer is false and the
     * download is refused.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Type parameters: the URL string in, an Integer percentage as progress, and a Boolean that
     * tells whether the file and records were saved.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Boolean> {
        private String mSavePath;
        /**
         * Guards the read loop; it is set only on the end-of-stream branch, which then returns.
         */
        private boolean mIsCancel = false;

        public MyAsyncTask(String savePath) {
            mSavePath = savePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream outputStream = null;
            try {
                // Bytes written so far, and the percentage of the content length they make.
                int downloaded = 0;
                int percent = 0;
                String urlPath = strings[0];
                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                // A connect or read that stalls for more than 5000 ms throws, which the catch
                // turns into a false result.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                // 设置请求字符集
                conn.setRequestProperty("Charset", "UTF-8");
                // 设置请求方式，是get方式请求
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                // Any other status skips the body and reaches the final return false, so
                // onPostExecute reports failure.
                if (code == 200) {
                    is = conn.getInputStream();
                    // Content length is -1 when the server does not send one.
                    int length = conn.getContentLength();// 文件总大小
                    if (is != null) {
                        outputStream = new FileOutputStream(new File(mSavePath));
                        byte[] buffer = new byte[1024];
                        int len;
                        while (!mIsCancel) {
                            len = is.read(buffer);
                            // read returns -1 at end of stream. The streams are closed here before
                            // the file is read back for its name, modification time and duration.
                            if (len < 0) {
                                mIsCancel = true;
                                outputStream.flush();
                                outputStream.close();
                                is.close();
                                // 赋值保存路径
                                ringEntity.setSavePath(mSavePath);
                                // The id must parse as a long; a non-numeric id throws, the catch
                                // returns false, and onPostExecute then deletes the downloaded
                                // file. Deleting first means a repeated download of the same id
                                // replaces its row instead of adding a second.
                                DownloadDbTool.deleteById(Long.parseLong(ringEntity.getId()));
                                DownloadEntity downloadEntity = new DownloadEntity();
                                downloadEntity.setId(Long.valueOf(ringEntity.getId()));
                                downloadEntity.setTitle(ringEntity.getTitle());
                                downloadEntity.setAudiourl(ringEntity.getAudiourl());
                                downloadEntity.setSinger(ringEntity.getSinger());
                                downloadEntity.setDuration(ringEntity.getDuration());
                                downloadEntity.setAword(ringEntity.getAword());
                                downloadEntity.setImgurl(ringEntity.getImgurl());
                                downloadEntity.setPath(ringEntity.getSavePath());
                                DownloadDbTool.add(downloadEntity);
                                // Fields are derived from the saved path, e.g. ".../Rain.mp3"
                                // gives title "Rain" and display name "Rain.mp3".
                                MyAudio myAudio = new MyAudio();
                                myAudio.setData(ringEntity.getSavePath());
                                myAudio.setTitle(FileUtils.getFileNameNoExtension(ringEntity.getSavePath()));
                                myAudio.setDisplayName(FileUtils.getFileName(ringEntity.getSavePath()));
                                myAudio.setModifiedTime(FileUtils.getFileLastModified(ringEntity.getSavePath()));
                                // The duration is measured from the finished file and stored as a
                                // string.
                                String duration = String.valueOf(MediaUtils.getDuration(myAudio.getData()));
                                myAudio.setDuration(duration);
                                MyAudioDbTool.add(myAudio);
                                return true;
                            }
                            downloaded += len;
                            // The percentage is computed in float, e.g. 51200 of 204800 bytes
                            // gives 25. Without a content length (-1) there is none to publish.
                            percent = (int) (((float) downloaded / length) * 100);
                            if (length > 0) {
                                publishProgress(percent);// 通知当前下载进度百分比
                            }
                            // Progress is published before the chunk is written, so a failed write
                            // can follow a reported percentage.
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                        outputStream.close();
                        is.close();
                    }
                }

            } catch (Exception e) {
                // onPostExecute posts the failure event for the false result.
                e.printStackTrace();
                return false;
            } finally {
                // Also closed when a read fails partway; closing twice is harmless.
                CloseUtils.closeIOQuietly(is, outputStream);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached after a non-200 status or a null stream.
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The progress event carries only the percentage, not the entry index.
            MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_DOWNLOAD_RING_PROGRESS);
            messageEvent.setObj(values[0]);
            EventBus.getDefault().post(messageEvent);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // Asks the system to scan the new file so media apps can see it.
                FileUtils.notifySystemToScan(mSavePath);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_DOWNLOAD_RING_SUCCESS, index));
            } else {
                // On failure the entry loses its save path and any file already written is
                // removed.
                ringEntity.setSavePath("");
                FileUtils.delete(mSavePath);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_DOWNLOAD_RING_FAIL, index));
            }
        }
    }

}

package app.media.download;

/**
 * 回调监听, 定义download过程中的状态
 * 1. start
 * 2. error
 * 3. finish
 * 4. progress
 */
public interface DownloadListener {
    void onStart(String url);
    void onError(String url);
    void onFinish(String url, String filePath);
    void onProgress(int progress, int total, String url);
}

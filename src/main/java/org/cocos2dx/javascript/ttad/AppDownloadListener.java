/*
 * Receives download progress callbacks for an app promoted by a full-screen video ad, logs each
 * stage under the "DML" tag, and keeps the owning NewInteracte's download-started flag up to date.
 * It reaches that shared NewInteracte through the load listener that created it. The flag is
 * cleared on idle and set once progress is reported.
 */
package org.cocos2dx.javascript.ttad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class AppDownloadListener implements TTAppDownloadListener
    {
        final FullVideoLoadListener loadListener;

        AppDownloadListener(FullVideoLoadListener loadListener)
        {
            this.loadListener = loadListener;
        }

        @Override
        public void onIdle() {
            // Clearing the flag on idle means the next active callback counts as a new download
            // start.
            loadListener.owner.mHasShowDownloadActive = false;
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

            // Only the first progress report after idle changes the flag; later reports for the
            // same download leave it true.
            if (loadListener.owner.mHasShowDownloadActive == false) {
                loadListener.owner.mHasShowDownloadActive = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            // Paused, failed, finished and installed only log, so none of them clears
            // mHasShowDownloadActive; it stays true until onIdle runs again.
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }

    }

/*
 * Runs on its own thread to check the stored feedback question file. It reads the whole file into
 * memory as UTF-8 text and parses it as FcwFeedbackQuestionResponse. When parsing yields no
 * object, the bundled asset fcw_questions is copied over that file. The parsed object serves only
 * as this check: nothing is returned or kept.
 */
package fcw;

import android.content.Context;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.net.response.FcwFeedbackQuestionResponse;

import android.text.TextUtils;
import app.driver.StoragePaths;
import app.util.JsonUtils;

import common.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FcwQuestionLoader extends Thread {
    @Override
    public void run() {
        StoragePaths fcwPaths = StoragePaths.getInstance();
        String filePath = fcwPaths.getQuestionFile().getAbsolutePath();

        String fcwContent = null;
        if (!TextUtils.isEmpty(filePath)) {
            File quesFile = new File(filePath);

            // Any read failure is printed and leaves fcwContent null, so parsing is handed null.
            try {
                InputStream fis = new FileInputStream(quesFile);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // Reads in 1024-byte chunks: a 2500-byte file takes reads of 1024, 1024 and 452
                // bytes before read returns -1.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                fis.close();
                bos.flush();
                bos.close();

                fcwContent = bos.toString("UTF-8");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FcwFeedbackQuestionResponse fcwQuesResponse = (FcwFeedbackQuestionResponse) JsonUtils.fromJson(fcwContent, FcwFeedbackQuestionResponse.class);

        // Stored questions missing or unreadable: restore them from the bundled asset
        if (fcwQuesResponse == null) {
            Context context = ApplicationDelegate.getAppContext();
            File srcFile = fcwPaths.getQuestionFile();
            try {
                // A failed copy is only printed and is not retried here.
                CommonUtils.copyToFile(srcFile, context.getAssets().open("fcw_questions"));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

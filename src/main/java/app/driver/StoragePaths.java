/*
 * Singleton that gives the path of the stored FCW feedback questions inside the app's internal
 * files directory.
 */
package app.driver;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import java.io.File;

/**
 * Where the app keeps its own files: the FCW feedback questions live in the app's files folder.
 */
public class StoragePaths {
    public static final StoragePaths instance = new StoragePaths();

    public static StoragePaths getInstance() {
        return instance;
    }

    public File getQuestionFile() {
        // Only builds the path; the file may not exist yet.
        return new File(ApplicationDelegate.getAppContext().getFilesDir(), "fcw_questions");
    }
}

package velsatec.oalga.pic;

import android.app.Application;

import java.io.File;

/**
 * The application. Gives the process-wide context and the folder the editors save into.
 */
public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The works folder in the app's external files, created on first use.
     */
    public String getSavePath() {
        File dir = new File(getExternalFilesDir(null), "works");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

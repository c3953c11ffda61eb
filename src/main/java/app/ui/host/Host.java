/*
 * Lets callers get a screen's Context and show or dismiss its progress dialog.
 */
package app.ui.host;

import android.content.Context;

public interface Host {

    public Context getActivityContext();

    public void showProgressDialog(String message);

    public void showProgressDialog(int message);

    public void dismissProgressDialog();

}

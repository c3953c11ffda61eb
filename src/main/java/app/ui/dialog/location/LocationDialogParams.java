package app.ui.dialog.location;

import app.ui.dialog.CommonDialog;

/**
 * The parameters of the "turn on location" dialog shown before a dash-cam connection.
 */
public class LocationDialogParams extends CommonDialog.DialogParams {
}

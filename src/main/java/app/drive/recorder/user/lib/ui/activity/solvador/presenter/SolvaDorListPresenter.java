/*
 * Presenter type for the list screen; it adds no members to HostTag.
 */
package app.drive.recorder.user.lib.ui.activity.solvador.presenter;

import app.ui.host.HostTag;

public interface SolvaDorListPresenter extends HostTag {
}

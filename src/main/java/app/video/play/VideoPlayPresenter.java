/*
 * Marks the video player presenter as a HostTag type, adding no methods.
 */
package app.video.play;

import app.ui.host.HostTag;

public interface VideoPlayPresenter extends HostTag {

}

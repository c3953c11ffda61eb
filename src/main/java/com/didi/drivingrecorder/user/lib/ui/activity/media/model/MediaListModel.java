/*
 * Serializable holder of two int commands, one aimed at a tab and one at an activity, read and
 * written only through plain getters and setters.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.media.model;

import java.io.Serializable;

public class MediaListModel implements Serializable {
    public int commandToTab;
    public int commandToActivity;

    public int getCommandToActivity() {
        return commandToActivity;
    }

    public int getCommandToTab() {
        return commandToTab;
    }

    public void setCommandToActivity(int commandToActivity) {
        this.commandToActivity = commandToActivity;
    }

    public void setCommandToTab(int commandToTab) {
        this.commandToTab = commandToTab;
    }
}

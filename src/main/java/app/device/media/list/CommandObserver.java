/*
 * Relays tab commands from the shared media list view model to a BaseMediaFragment, switching it
 * into or out of selection mode only while that fragment is visible.
 */
package app.device.media.list;

import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;

import androidx.lifecycle.Observer;

import app.util.Logger2;

public class CommandObserver implements Observer {

    public final BaseMediaFragment baseFragment;

    public CommandObserver(BaseMediaFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onChanged(Object obj) {
        MediaListModel model = (MediaListModel) obj;
        // Hidden tabs ignore commands, so only the shown tab reacts.
        if (!baseFragment.visible) return;
        Logger2.logError("BaseMediaFragment",
                "commond:" + model.getCommandToTab());
        // Command 1 enters selection mode, 2 leaves it; any other value is ignored.
        switch (model.getCommandToTab()) {
            case 1://进入选择模式
                baseFragment.commandState = 1;
                baseFragment.setLoadingState(true);
                break;
            case 2: //退出选择模式
                baseFragment.commandState = 3;
                baseFragment.setLoadingState(false);
                break;
            default:
                break;
        }
    }
}

/*
 * Keeps one lazily created shared DialogManager that holds a component reference and a
 * DialogConfig.
 */
package app.dialog.free;

public class DialogManager {

    //单例模式 获取实例
    public static DialogManager instance = null;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    public DialogComponent component;

    public DialogConfig params = new DialogConfig();
}

/*
 * Base class for menu entries: a string resource ID that labels the entry, plus run().
 */
package app.menu;

public abstract class MenuAction {
    private final int code;

    public MenuAction(int code) {
        this.code = code;
    }

    public abstract void run();

    static int getCode(MenuAction action) {
        return action.code;
    }
}

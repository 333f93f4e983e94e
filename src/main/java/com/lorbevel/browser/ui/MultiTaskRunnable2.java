package com.lorbevel.browser.ui;

/**
 * The four arguments are untyped and their expected types depend on taskType. A mismatch fails
 * with ClassCastException only when run, not when built. Only task 0 does work.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object fourthArg = this.fourthArg;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (taskType) {
            case 0:
                // Task 0 expects a BrowserMainActivity followed by three Strings.
                BrowserMainActivity.saveHistory((BrowserMainActivity) firstArg, (String) secondArg, (String) thirdArg, (String) fourthArg);
                return;
            default:
                // The other tasks were library lambdas (a transport scheduler's and a media
                // player's event dispatch) merged here by the shrinker; the app creates none.
                return;
        }
    }

    public MultiTaskRunnable2(Object obj, Object obj2, Object obj3, Object obj4, int id) {
        this.taskType = id;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
    }
}

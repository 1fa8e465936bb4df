/*
 * Callable that runs DriveServiceHelper.executeTask on its helper when called and always returns
 * null, so the work can be handed to any API that takes a Callable.
 */
package app.garvivex.passwordmanager.pmplus;

import java.util.concurrent.Callable;

public final class DriveServiceTask implements Callable {
    public final DriveServiceHelper helper;

    public DriveServiceTask(DriveServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object call() {
        DriveServiceHelper.executeTask(helper);
        return null;
    }

}

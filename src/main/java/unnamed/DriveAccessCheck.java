package unnamed;

import com.google.api.services.drive.Drive;

import java.util.concurrent.Callable;

/**
 * Asks Drive for the signed-in user; true when the request went through.
 */
public final class DriveAccessCheck implements Callable<Boolean> {
    public final Drive drive;

    public DriveAccessCheck(Drive drive) {
        this.drive = drive;
    }

    @Override
    public final Boolean call() throws Exception {
        this.drive.about().get().setFields("user(emailAddress)").execute();
        return Boolean.TRUE;
    }
}

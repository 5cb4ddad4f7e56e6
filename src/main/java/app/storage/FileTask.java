/*
 * A TransferTask for a local File that passes the provider, the file and the folder string
 * straight to the parent constructor.
 */
package app.storage;

import com.ironsource.ih;

import java.io.File;

import app.transfer.TransferTask;

public final class FileTask extends TransferTask {
    public FileTask(ih supportV4Provider, File localFile, String driveFolder) {
        super(supportV4Provider, localFile, driveFolder);
    }
}

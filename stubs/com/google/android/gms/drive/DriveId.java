// Stands in for the Google Drive Android API's DriveId: the id of a file or folder in the local Drive store (drive.stub.root) that drivestub.DriveStubServer serves.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveId implements Parcelable {
    private final String resourceId;

    /** Made by Drive's picker (the host) for the item it picked. */
    public DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    /** The item's id on the Drive server: its folder under drive.stub.root. */
    public String getResourceId() {
        return resourceId;
    }

    public DriveFile asDriveFile() {
        return () -> this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(resourceId);
    }

    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString());
        }

        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
}

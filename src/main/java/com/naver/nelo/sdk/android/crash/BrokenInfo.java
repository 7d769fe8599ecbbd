/*
 * Carries a crash's Throwable, its LogRecord and the dialog icon, title and text across an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order. The
 * Throwable and the LogRecord travel as Serializable objects, and the other three fields travel as
 * primitives and strings.
 */
package com.naver.nelo.sdk.android.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.nelo.sdk.android.log.LogRecord;

public class BrokenInfo implements Parcelable {
    public Throwable throwable;
    public LogRecord log;

    /**
     * Starts at -1 and is written and read as a plain int, so an unset value survives a parcel
     * round trip unchanged.
     */
    public int dialogIcon = -1;
    public String dialogTitle;
    public String dialogText;

    public int getDialogIcon() {
        return dialogIcon;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public LogRecord getLog() {
        return log;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setDialogIcon(int dialogIcon) {
        this.dialogIcon = dialogIcon;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setLog(LogRecord log) {
        this.log = log;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor exactly: throwable, log, icon, title,
        // text. Changing one side alone misreads every field after the change.
        parcel.writeSerializable(throwable);
        parcel.writeSerializable(log);
        parcel.writeInt(dialogIcon);
        parcel.writeString(dialogTitle);
        parcel.writeString(dialogText);
    }

    public static final Parcelable.Creator<BrokenInfo> CREATOR = new Parcelable.Creator<BrokenInfo>() {

        @Override
        public BrokenInfo createFromParcel(Parcel parcel) {
            return new BrokenInfo(parcel);
        }

        @Override
        public BrokenInfo[] newArray(int i) {
            return new BrokenInfo[i];
        }
    };

    public BrokenInfo() {
    }

    protected BrokenInfo(Parcel parcel) {
        // The casts rely on writeToParcel's order, and both objects come back as deserialized
        // copies rather than the original instances.
        throwable = (Throwable)parcel.readSerializable();
        log = (LogRecord)parcel.readSerializable();
        dialogIcon = parcel.readInt();
        dialogTitle = parcel.readString();
        dialogText = parcel.readString();
    }
}

/*
 * Carries crash details between components as a Parcelable. It holds the Throwable, three dialog
 * resource ids, the crash-report and send modes, enable and debug flags, a maximum file size and
 * the init-log mode. Plain getters and setters wrap public fields. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order.
 */
package com.navercorp.nelo2.android.errorreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.navercorp.nelo2.android.ErrorDialogMode;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.SendInitLogMode;

public class BrokenInfo implements Parcelable {
	
	public Throwable throwable;
	
	/**
	 * -1 marks a dialog resource as not set.
	 */
	public int resDialogIcon = -1;
	public int resDialogTitle = -1;
	public int resDialogText = -1;
	
	public ErrorDialogMode crashReportMode;
	public NeloSendMode neloSendMode;
	/**
	 * Boxed, so each can be null as well as true or false; writeSerializable carries the null
	 * across the parcel.
	 */
	public Boolean neloEnable;
	public Boolean neloDebug;
	public SendInitLogMode sendInitLog;

	/**
	 * -1 here also means not set.
	 */
	public int maxFileSize = -1;

	public ErrorDialogMode getCrashReportMode() {
		return crashReportMode;
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}

	public Boolean getNeloDebug() {
		return neloDebug;
	}

	public Boolean getNeloEnable() {
		return neloEnable;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel contents hold no file descriptors.
		return 0;
	}
	
	public NeloSendMode getNeloSendMode() {
		return neloSendMode;
	}
	
	public int getResDialogIcon() {
		return resDialogIcon;
	}

	public int getResDialogText() {
		return resDialogText;
	}

	public int getResDialogTitle() {
		return resDialogTitle;
	}

	public SendInitLogMode getSendInitLog() {
		return sendInitLog;
	}
	
	public Throwable getThrowable() {
		return throwable;
	}
	
	public void setCrashReportMode(ErrorDialogMode crashReportMode) {
		this.crashReportMode = crashReportMode;
	}

	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public void setNeloDebug(Boolean neloDebug) {
		this.neloDebug = neloDebug;
	}

	public void setNeloEnable(Boolean neloEnable) {
		this.neloEnable = neloEnable;
	}

	public void setNeloSendMode(NeloSendMode neloSendMode) {
		this.neloSendMode = neloSendMode;
	}

	public void setResDialogIcon(int resDialogIcon) {
		this.resDialogIcon = resDialogIcon;
	}

	public void setResDialogText(int resDialogText) {
		this.resDialogText = resDialogText;
	}

	public void setResDialogTitle(int resDialogTitle) {
		this.resDialogTitle = resDialogTitle;
	}

	@Override
	public String toString() {
		return "BrokenInfo{" +
				"throwable=" + throwable +
				", resDialogIcon=" + resDialogIcon +
				", resDialogTitle=" + resDialogTitle +
				", resDialogText=" + resDialogText +
				", crashReportMode=" + crashReportMode +
				", neloSendMode=" + neloSendMode +
				", neloEnable=" + neloEnable +
				", neloDebug=" + neloDebug +
				", sendInitLog=" + sendInitLog +
				", maxFileSize=" + maxFileSize +
				'}';
	}

	public void setSendInitLog(SendInitLogMode sendInitLog) {
		this.sendInitLog = sendInitLog;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel's read order exactly: throwable, three
		// dialog ints, crash mode, send mode, enable, debug, maxFileSize, then sendInitLog. Moving
		// a line on only one side would make every later read get the wrong value.
		dest.writeSerializable(throwable);
		
		dest.writeInt(resDialogIcon);
		dest.writeInt(resDialogTitle);
		dest.writeInt(resDialogText);
		
		dest.writeSerializable(crashReportMode);
		dest.writeSerializable(neloSendMode);
		
		dest.writeSerializable(neloEnable);
		dest.writeSerializable(neloDebug);
		
		dest.writeInt(maxFileSize);
		dest.writeSerializable(sendInitLog);
	}
	
	/**
	 * Android's Parcel looks up this static CREATOR field to rebuild instances.
	 */
	public static final Parcelable.Creator<BrokenInfo> CREATOR = new Parcelable.Creator<BrokenInfo>() {

		@Override
		public BrokenInfo createFromParcel(Parcel source) {
			// Rebuilds the object through its setters, reading in the same sequence writeToParcel
			// used.
			BrokenInfo brokenInfo = new BrokenInfo();
			
			brokenInfo.setThrowable((Throwable) source.readSerializable());

			brokenInfo.setResDialogIcon(source.readInt());
			brokenInfo.setResDialogTitle(source.readInt());
			brokenInfo.setResDialogText(source.readInt());

			brokenInfo.setCrashReportMode((ErrorDialogMode) source.readSerializable());
			brokenInfo.setNeloSendMode((NeloSendMode) source.readSerializable());

			brokenInfo.setNeloEnable((Boolean) source.readSerializable());
			brokenInfo.setNeloDebug((Boolean) source.readSerializable());
			
			brokenInfo.setMaxFileSize(source.readInt());
			brokenInfo.setSendInitLog((SendInitLogMode) source.readSerializable());
			
			return brokenInfo;
		}

		@Override
		public BrokenInfo[] newArray(int size) {
			// Math.max turns a negative size into 0, which avoids a NegativeArraySizeException;
			// for example, -3 gives an empty array.
			return new BrokenInfo[Math.max(size, 0)];
		}
		
	};

}

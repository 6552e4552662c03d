package aym.util.sdcard;

import android.os.Environment;

public class SdcardHelper {

	/** True when external storage is mounted. */
	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}

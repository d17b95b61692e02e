package app.store;

import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;

public interface StoreLinks {

   // Builds the store link of this app; the link itself is not used.
   private static boolean begin() {
		  String marketUrl=("market"+"://"+
			   "details?id="+SsStartActivityglobal.packageName);

		return true;
	}
	   /**
	    * As an interface field this is implicitly static final, so begin() runs once, at
	    * initialization.
	    */
	   boolean begun = begin();

}

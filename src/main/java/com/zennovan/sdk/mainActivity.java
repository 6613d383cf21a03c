package com.zennovan.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class mainActivity implements FREExtension {
	
	/**
	 * Holds the single live context. dispose expects createContext to have run first.
	 */
	public static ads mActivity;
	@Override
	public FREContext createContext(String type) {
		mActivity = new ads();
		return mActivity;
	}

	@Override
	public void dispose() {
		
		mActivity.dispose();
		mActivity = null;
	}
	protected void finalize() throws Throwable {
	    
	    super.finalize();
	  }
	

	@Override
	public void initialize() {	
		
		
	}

}

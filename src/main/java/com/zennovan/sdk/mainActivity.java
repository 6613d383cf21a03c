/*
 * Serves as the entry point of the AIR native extension: each createContext makes a new ads
 * context and keeps it in a static field, which dispose tears down and clears.
 */
package com.zennovan.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class mainActivity implements FREExtension {
	
	public static ads context;
	@Override
	public FREContext createContext(String type) {
		context = new ads();
		return context;
	}

	@Override
	public void dispose() {
		
		context.dispose();
		context = null;
	}
	protected void finalize() throws Throwable {
	    
	    super.finalize();
	  }
	

	@Override
	public void initialize() {	
		
		
	}

}

// Stand-in for the AIR runtime's FREObject, an ActionScript value: the code only passes it on.
package com.adobe.fre;

/**
 * Unlike AIR's FREObject, this one has no value and no accessors.
 */
public class FREObject {
}

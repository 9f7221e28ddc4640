/*
 * Empty class with only a no-argument constructor; it declares no state or behavior.
 */
package com.tencent.gamestation.appstore.main;

public class XEvent {
    
    public XEvent()
    {
        
    }
}

/*
 * Owner-tagged message carrying up to two arbitrary payloads; the two-argument constructor leaves
 * `obj1` null.
 */
package com.tencent.gamestation.appstore.main;

public class XEvent$MessageObj extends XEvent$BaseMessage
{

    public Object obj;
    public Object obj1;

    public XEvent$MessageObj(String id, Object _obj)
    {
        super(id);
        obj = _obj;
    }

    public XEvent$MessageObj(String id, Object _obj, Object _obj1)
    {
        super(id);
        obj = _obj;
        obj1 = _obj1;
    }
}

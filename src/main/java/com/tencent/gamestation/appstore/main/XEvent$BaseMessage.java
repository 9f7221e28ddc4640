/*
 * Base message type that records the id of its owner.
 */
package com.tencent.gamestation.appstore.main;

public class XEvent$BaseMessage
{

    public String ownerId;

    public XEvent$BaseMessage(String id)
    {
        ownerId = id;
    }
}

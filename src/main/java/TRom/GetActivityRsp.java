/*
 * A response holds an int result code at tag 0 and a list of ActivityStruct at tag 1, written and
 * read through Jce streams. readFrom uses the static cache_activityVec, seeded once with a single
 * default ActivityStruct, as the template that tells the stream how to build the list and its
 * elements. Every serializing and display method handles ret first and activityVec second.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetActivityRsp extends JceStruct implements Cloneable {
    public int ret = 0;

    /**
     * The list is null until set by the constructor, setActivityVec or readFrom.
     */
    public java.util.ArrayList<ActivityStruct> activityVec = null;


    public final String className() {
        return "TRom.GetActivityRsp";
    }


    public final String fullClassName() {
        return "TRom.GetActivityRsp";
    }


    public GetActivityRsp() {
    }


    /**
     * The given list is stored by reference, not copied.
     */
    public GetActivityRsp(int ret, java.util.ArrayList<ActivityStruct> activityVec) {
        this.ret = ret;
        this.activityVec = activityVec;
    }


    public final int getRet() {
        return this.ret;
    }


    public final void setRet(int ret) {
        this.ret = ret;
    }


    public final java.util.ArrayList<ActivityStruct> getActivityVec() {
        return this.activityVec;
    }


    public final void setActivityVec(java.util.ArrayList<ActivityStruct> activityVec) {
        this.activityVec = activityVec;
    }


    /**
     * ret and activityVec are both compared with JceUtil.equals, and the two must match.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        GetActivityRsp t = (GetActivityRsp) o;
        return (JceUtil.equals(this.ret, t.ret))
                && (JceUtil.equals(this.activityVec, t.activityVec));
    }


    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * Object.clone copies only the fields. The clone and the original therefore point at one
     * ArrayList, and a change made through either is seen by both.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }


    /**
     * Tags 0 and 1 here must agree with readFrom.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.activityVec, 1);
    }

    /**
     * One static template serves every instance; readFrom passes it to the stream.
     */
    static java.util.ArrayList<ActivityStruct> cache_activityVec = new java.util.ArrayList<ActivityStruct>();

    static {
        // A single default element is added so the template carries the element type to decode
        // into.
        ActivityStruct tab = new ActivityStruct();
        cache_activityVec.add(tab);
    }


    /**
     * Both tags are required. The decoded list comes back as an Object built after the template
     * and is cast to the element type.
     */
    public final void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.activityVec = (java.util.ArrayList<ActivityStruct>) _is.read(cache_activityVec, 1, true);
    }


    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.activityVec, "activityVec");
    }


    /**
     * The separator flag is true after ret and false after activityVec, the final field.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.activityVec, false);
    }

}

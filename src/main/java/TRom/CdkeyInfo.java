/*
 * Holds a cdkey string, a url string and an int type, and encodes them as a JCE struct on tags 0,
 * 1 and 2. writeTo and readFrom must agree on those tags, since a peer decodes fields by tag
 * rather than by position. display and displaySimple render the same three fields as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CdkeyInfo extends JceStruct implements Cloneable {

    /**
     * Defaults are empty strings rather than null, so a fresh instance writes both string tags.
     */
    public CdkeyInfo() {
        this.cdkey = "";
        this.url = "";
        this.type = 0;
    }

    public CdkeyInfo(final String cdkey, final String url, final int type) {
        this.cdkey = cdkey;
        this.url = url;
        this.type = type;
    }

    public String className() {
        return "TRom.CdkeyInfo";
    }

    public String fullClassName() {
        return "TRom.CdkeyInfo";
    }

    public String getCdkey() {
        return this.cdkey;
    }

    public void setCdkey(final String cdkey) {
        this.cdkey = cdkey;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public int getType() {
        return this.type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public boolean equals(final Object o) {
        return o != null && JceUtil.equals(this.cdkey, ((CdkeyInfo)o).cdkey) && JceUtil.equals(this.url, ((CdkeyInfo)o).url) && JceUtil.equals(this.type, ((CdkeyInfo)o).type);
    }

    public int hashCode() {
        int n = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return n;
        }
    }

    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return clone;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // A null string is left out of the stream entirely instead of being written as empty, so
        // the reader finds no tag 0.
        if (this.cdkey != null) {
            jceOutputStream.write(this.cdkey, 0);
        }
        if (this.url != null) {
            jceOutputStream.write(this.url, 1);
        }
        // The int is always written, so tag 2 is present even when type is 0.
        jceOutputStream.write(this.type, 2);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        // Every field is read as optional (false), so a message missing a tag does not throw. For
        // type, the current value is passed in as the fallback.
        this.cdkey = jceInputStream.readString(0, false);
        this.url = jceInputStream.readString(1, false);
        this.type = jceInputStream.read(this.type, 2, false);
    }

    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.cdkey, "cdkey");
        jceDisplayer.display(this.url, "url");
        jceDisplayer.display(this.type, "type");
    }

    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        // The boolean marks whether a separator follows, so only the last field, type, passes
        // false.
        jceDisplayer.displaySimple(this.cdkey, true);
        jceDisplayer.displaySimple(this.url, true);
        jceDisplayer.displaySimple(this.type, false);
    }

    public String cdkey;
    public String url;
    public int type;
}

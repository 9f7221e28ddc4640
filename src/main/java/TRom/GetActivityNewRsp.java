/*
 * A response pairs an int result code (tag 0) with a list of ActivityStructNew entries (tag 1),
 * encoded with the Jce stream classes. Decoding relies on the static cache_activityVec, which
 * holds one default element as a sample of the list's element type. writeTo, readFrom, display and
 * displaySimple all handle ret first and activityVec second.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetActivityNewRsp extends JceStruct implements Cloneable
{
	public int ret = 0;

	/**
	 * The list starts as null, so a response from the no-argument constructor has no list until
	 * readFrom or setActivityVec supplies one.
	 */
	public java.util.ArrayList<ActivityStructNew> activityVec = null;


	public final String className()
	{
		return "TRom.GetActivityNewRsp";
	}


	public final String fullClassName()
	{
		return "TRom.GetActivityNewRsp";
	}


	public GetActivityNewRsp()
	{
	}


	/**
	 * The list reference is kept as passed, so later changes to that list show up in this
	 * response.
	 */
	public GetActivityNewRsp(int ret, java.util.ArrayList<ActivityStructNew> activityVec)
	{
		this.ret = ret;
		this.activityVec = activityVec;
	}


	public final int getRet()
	{
		return this.ret;
	}


	public final void setRet(int ret)
	{
		this.ret = ret;
	}


	public final java.util.ArrayList<ActivityStructNew> getActivityVec()
	{
		return this.activityVec;
	}


	public final void setActivityVec(java.util.ArrayList<ActivityStructNew> activityVec)
	{
		this.activityVec = activityVec;
	}


	/**
	 * ret is compared as an int and activityVec through JceUtil.equals; both must match.
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		GetActivityNewRsp t = (GetActivityNewRsp) o;
		return (JceUtil.equals(this.ret, t.ret))
				&& (JceUtil.equals(this.activityVec, t.activityVec));
	}


	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}


	/**
	 * The copy is shallow: the clone and the original share one ArrayList, so adding to it through
	 * either one affects both.
	 */
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}


	public final void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		_os.write(this.activityVec, 1);
	}

	/**
	 * All instances share this static list. It serves only as the template passed to the stream's
	 * read.
	 */
	static java.util.ArrayList<ActivityStructNew> cache_activityVec = new java.util.ArrayList<ActivityStructNew>();

	/**
	 * The single default element gives the reader a concrete element type to decode each list
	 * entry into.
	 */
	static
	{
		ActivityStructNew tab = new ActivityStructNew();
		cache_activityVec.add(tab);
	}


	/**
	 * Both tags are required. Because read returns the decoded list as an Object shaped like the
	 * template, the result is cast back to the element type.
	 */
	public final void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.activityVec = (java.util.ArrayList<ActivityStructNew>) _is.read(cache_activityVec, 1, true);
	}


	public final void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.activityVec, "activityVec");
	}


	/**
	 * The separator flag is true after ret and false after activityVec, the last field written.
	 */
	public final void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.activityVec, false);
	}

}

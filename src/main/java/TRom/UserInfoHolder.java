/*
 * Wraps one UserInfo reference in a public field that callers may read or replace.
 */
package TRom;

public final class UserInfoHolder
{
    public UserInfo value;

    public UserInfoHolder()
    {
    }

    public UserInfoHolder(UserInfo o)
    {
        value = o;
    }
}

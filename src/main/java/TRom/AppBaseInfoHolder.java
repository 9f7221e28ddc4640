/*
 * Mutable box holding one AppBaseInfo reference, null until set.
 */
package TRom;

public final class AppBaseInfoHolder
{
    public AppBaseInfo value;
    
    public AppBaseInfoHolder() {
    }
    
    public AppBaseInfoHolder(final AppBaseInfo value) {
        this.value = value;
    }
}

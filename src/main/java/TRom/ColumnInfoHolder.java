/*
 * Wraps a single ColumnInfo in a public mutable field.
 */
package TRom;

public final class ColumnInfoHolder {

    public ColumnInfoHolder() {
    }

    public ColumnInfoHolder(final ColumnInfo value) {
        this.value = value;
    }

    public ColumnInfo value;
}

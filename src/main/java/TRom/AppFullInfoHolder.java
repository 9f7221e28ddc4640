/*
 * Wraps one mutable AppFullInfo reference, set directly or through the constructor.
 */
package TRom;

public final class AppFullInfoHolder {
	public AppFullInfo value;

	public AppFullInfoHolder() {
	}

	public AppFullInfoHolder(AppFullInfo value) {
		this.value = value;
	}
}

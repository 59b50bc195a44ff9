/*
 * Wraps a native pointer; create builds one natively, given a Callback.
 */
package pi;

public class IDummy extends IRefObject {

	public static native IDummy create(Callback callback);

	public IDummy(long nativePtr) {
		super(nativePtr);
	}

	public static class Callback {
		public boolean mReleased = false;
	}
}

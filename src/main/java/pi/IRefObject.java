/*
 * Holds a native pointer set at construction, with retain, release, finalize and freeing done in
 * native code.
 */
package pi;

/**
 * 利用索引计数管理内存
 */
public class IRefObject{

	private long mNativePtr;

	public IRefObject(long nativePtr) {
		mNativePtr = nativePtr;
	}

	/**
	 * Synchronized, sharing the object's lock with retain and release.
	 */
	private synchronized long getNativePtr() {
		return mNativePtr;
	}

	private static native void freeNativePtr(long nativePtr);

	@Override
	public native void finalize();

	public synchronized native void retain();

	public synchronized native void release();
}

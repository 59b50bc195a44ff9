/*
 * Copies a bundled dex file from the app's assets into private storage, loads it with a
 * DexClassLoader on API 14 and above, and looks up its static registration method by reflection. A
 * lazily created singleton keeps the Application and that resolved Method. Registration goes
 * through the Method and returns false when it was never resolved or the reflective call throws.
 */
package com.tencent.stat.lifecycle;

import android.app.Application;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MtaActivityLifeCycle {

	private Application application = null;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile MtaActivityLifeCycle instance = null;
	/**
	 * Stays null below API 14 or when loading fails.
	 */
	private Method registerMethod = null;

	private MtaActivityLifeCycle(Application application) {
		this.application = application;
		// The result is discarded; success shows only through registerMethod.
		loadCompat();
	}

	private Boolean loadCompat() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			synchronized (MtaActivityLifeCycle.class) {
				String path = application.getFilesDir().getAbsolutePath() + File.separator + "mta_2.0.5";
				String compatPath = path + File.separator + "MtaLifecycleCompat.dex";
				// 1.把dex从assets中拷贝出来到目录中
				copyAsset("MtaLifecycleCompat.dex", path, "MtaLifecycleCompat.dex");

				// Mode 0 gives a private app directory for the optimized dex output.
				File optimizedDirectory = application.getDir("dex", 0);
				// 2.加载dex
				DexClassLoader cl = new DexClassLoader(compatPath, optimizedDirectory.getAbsolutePath(), null,
						application.getClassLoader());

				try {
					Class<?> lifecycle = cl.loadClass("com.tencent.stat.lifecycle.compat.ActivityLifecycle");
					registerMethod = lifecycle.getMethod("registerActivityLifecycleCallbacks", Application.class,
							MtaActivityLifecycleCallback.class);

					return true;
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		return false;

	}

	private void copyAsset(String assetFileName, String path, String destFileName) {
		String filePath = path + "/" + destFileName;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		try {
			// An existing file is reused as is and never copied again.
			if (!(new File(filePath)).exists()) {
				InputStream dbInputStream = application.getResources().getAssets().open(assetFileName);
				OutputStream dbOutStream = null;
				boolean copied = false;
				try {
					dbOutStream = new FileOutputStream(filePath);

					byte[] buffer = new byte[2048];
					int length = 0;
					while ((length = dbInputStream.read(buffer)) > 0) {
						dbOutStream.write(buffer, 0, length);
					}
					dbOutStream.close();
					// Nulling the stream keeps the finally block from closing it a second time.
					dbOutStream = null;
					copied = true;
				} finally {
					if (dbOutStream != null) {
						try {
							dbOutStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// A partly written file is deleted so the next attempt copies again instead of
					// loading a truncated dex.
					if (!copied) {
						new File(filePath).delete();
					}
					dbInputStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the first call, the application argument is ignored.
	 */
	public static MtaActivityLifeCycle getInstance(final Application application) {
		if (instance == null) {
			synchronized (MtaActivityLifeCycle.class) {
				if (instance == null) {
					instance = new MtaActivityLifeCycle(application);
				}
			}
		}

		return instance;
	}

	public Boolean registerActivityLifecycleCallbacks(MtaActivityLifecycleCallback callback) {
		try {
			// The method is static, so it is invoked with a null target.
			if (registerMethod != null)
				return (Boolean) registerMethod.invoke(null, application, callback);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}

}

/*
 * Keeps a singleton that records a patch id, MD5 and SDK version in SharedPreferences, keeps patch
 * jars under files/ad_patch/, and loads them into the app's class loader by reflection.
 * injectPatch first loads a hack jar copied from assets. It then loads either a test jar from
 * assets or the downloaded patch. For the downloaded patch, the new file written by AdPatchHelper
 * is renamed over the current one and is loaded only when its MD5 matches the stored value.
 * Loading uses one of three strategies depending on which loader classes exist, and each merges
 * the patch's dex entries with the app's own.
 */
package com.tencent.ads.common.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class AdPatchManager {

	private static final String AD_PATCH_SP = "com.tencent.ads.main.patch";
	private static final String PATCH_ID = "PATCH_ID";
	private static final String PATCH_MD5_KEY = "PATCH_MD5";
	private static final String SDK_VERSION_KEY = "SDK_VERSION";
	/**
	 * If the stored SDK_VERSION differs from this value, injectPatch clears every patch. When no
	 * value is stored yet, the first injectPatch wipes the directory, records this value and
	 * returns false. Patches therefore persist only while this constant stays the same.
	 */
	private static final String SDK_VERSION_VALUE = "170413";

	private static final String TAG = "AdPatchManager";
	private static AdPatchManager instance = null;

	/**
	 * Static, so it is computed once from the first context that has a files directory and shared
	 * by every later caller.
	 */
	private static String patchDirPath = null;
	/**
	 * Set only from a successful injection, so later calls return true at once; a failed attempt
	 * leaves it false and allows a retry.
	 */
	private static boolean isInjected = false;

	/**
	 * When true, injectPatch loads the test jar copied from assets and skips the version check and
	 * the downloaded patch entirely.
	 */
	private boolean useTestPatch = false;

	private Context mContext;

	/**
	 * Synchronised lazy creation: the context from the first call is kept for the life of the
	 * process, and contexts passed later are ignored.
	 */
	public static synchronized AdPatchManager getInstance(Context context){
		if(instance==null){
			instance = new AdPatchManager();
			instance.init(context);
		}
		return instance;
	}

	private AdPatchManager(){
		mContext = null;
	}


	private void init(Context context) {
		this.mContext = context;
	}


	public String getPatchId() {
		return getSpRecord(PATCH_ID);
	}

	public void setPatchId(String patchId) {
		updateSp(PATCH_ID,patchId);
	}

	public String getMd5() {
		return getSpRecord(PATCH_MD5_KEY);
	}


	public void setMd5(String md5) {
		updateSp(PATCH_MD5_KEY,md5);
	}

	/**
	 * Returns an empty string both when the key is absent and when no context is set, so callers
	 * can compare without null checks.
	 */
	private String getSpRecord(String key){
		SharedPreferences sp = getSp();
		if(sp!=null){
			return sp.getString(key,"");
		}
		return "";
	}

	private void updateSp(String key,String value){
		SharedPreferences sp = getSp();
		// A null value or missing context skips the write silently; commit writes synchronously
		// before returning.
		if(sp!=null&&value!=null){
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}
	private SharedPreferences getSp() {
		if(mContext==null){
			return null;
		}
		// Mode 0 is Context.MODE_PRIVATE.
		return mContext.getSharedPreferences(AD_PATCH_SP, 0);
	}

	// 清除所有的补丁文件，重置md5和patchId
	public void clearPatchs() {
		// Deletes every file in the patch directory, including the hack jar. It then stamps the
		// current SDK version so that later injectPatch calls stop clearing.
		File file = new File(getPatchDir());
		File[] listFiles = file.listFiles();
		if(listFiles!=null&&listFiles.length>0){
			for (File f : listFiles) {
				f.delete();
			}
		}
		updateSp(PATCH_ID, "");
		updateSp(PATCH_MD5_KEY, "");
		updateSp(SDK_VERSION_KEY, SDK_VERSION_VALUE);
	}

	public synchronized boolean injectPatch(){
		boolean result = false;
		SLog.d(TAG,"loadDex start injectPatch:"+System.currentTimeMillis());
		if(isInjected){
			return true;
		}
		if(mContext==null){
			return false;
		}
		// The hack jar must load first; if it fails, no patch is attempted and false is returned.
		if(!loadHackDex()){
			SLog.w(TAG, "load hack dex failed !!!");
			return result;
		}

		if(useTestPatch){ // 测试环境优先加载
			result = loadTestPatchDex();
		}

		if(!useTestPatch){
			String md5 = getSpRecord(PATCH_MD5_KEY); 
			// A version mismatch clears the patches and returns false without loading, even if a
			// valid patch file exists.
			if(!getSpRecord(SDK_VERSION_KEY).equals(SDK_VERSION_VALUE)){
				clearPatchs();
				return result;
			}
			// 重命名最新补丁
			SLog.d(TAG,"loadDex start read file:"+System.currentTimeMillis());
			String patchJar = getPatchJar();
			String newPatchJar = getNewPatchFilePath();
			File f = new File(patchJar);
			File t = new File(newPatchJar);
			// A freshly downloaded AdPatchNew.jar replaces AdPatch.jar before hashing, so the MD5
			// check below runs against the newest file.
			if(t.exists()){
				if(f.exists()){
					f.delete();
				}
				t.renameTo(f);
			}
			// 校验上次更新结果
			SLog.d(TAG,"loadDex calc md5:"+System.currentTimeMillis());
			String toMd5 = Utils.toMd5(f);
			// The stored MD5 comes from AdPatchHelper after its own check; a file whose hash
			// differs from it is left on disk but is not loaded.
			if(md5.equalsIgnoreCase(toMd5)){
				// 动态加载目标dex
				SLog.d(TAG,"loadDex end read file:"+System.currentTimeMillis());
				result = loadDex(mContext,patchJar);
			}
			SLog.d(TAG,"loadDex end load:"+System.currentTimeMillis());
		}

		if(result){
			SLog.d(TAG,"loadDex patch dex success!");
		}else{
			SLog.d(TAG,"loadDex patch dex failed!");
		}
		isInjected = result;
		return result;
	}


	/**
	 * 加载Dex
	 */
	private boolean loadDex(final Context ctx, final String dexPath) {
		boolean result = false;
		// All three strategies below build a DexClassLoader over this path, so the file has to
		// exist first.
		if (!new File(dexPath).exists()) {
			SLog.d(TAG,"loadDex failed no lib " + dexPath);
			return false;
		}

		// The order is fixed: LexClassLoader is probed first, then BaseDexClassLoader, and only
		// when neither class exists are the older PathClassLoader fields patched.
		if (hasLexClassLoader()) { // Aliyun OS.
			result = loadDexInAliyunOs(ctx, dexPath);
		} else if (hasDexClassLoader()) {
			result = loadDexWithBaseDex(ctx, dexPath);
		} else {
			result = loadDexBelowApiLevel14(ctx, dexPath);
		}
		return result;
	}

	private static boolean hasLexClassLoader() {
		try {
			Class.forName("dalvik.system.LexClassLoader");
			return true;
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	private static boolean hasDexClassLoader() {
		try {
			Class.forName("dalvik.system.BaseDexClassLoader");
			return true;
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	private boolean loadDexInAliyunOs(final Context ctx, final String dexPath) {
		boolean result = false;
		try {
			final Class<PathClassLoader> pathClassLoaderClass = PathClassLoader.class;

			final PathClassLoader pathClassLoader = (PathClassLoader)ctx.getClassLoader();

			// Each dot-plus-alphanumeric segment becomes ".lex" (for example, AdPatch.jar becomes
			// AdPatch.lex), giving the output path inside the app's dex directory.
			final String dexFileName = new File(dexPath).getName().replaceAll("\\.[a-zA-Z0-9]+", ".lex");
			final Class<?> lexClassLoaderClass = Class.forName("dalvik.system.LexClassLoader");
			final Constructor<?> lexClassLoaderConstructor = lexClassLoaderClass.getConstructor(new Class<?>[] {
					String.class, String.class, String.class, ClassLoader.class });
			final Object lexClassLoaderObject = lexClassLoaderConstructor
					.newInstance(new Object[] {
							ctx.getDir("dex", 0).getAbsolutePath() + File.separator + dexFileName,
							ctx.getDir("dex", 0).getAbsolutePath(), dexPath, pathClassLoader });

			// The patch's raw path is appended after the existing mPaths. Its files, zips and dex
			// entries are placed ahead of the loader's own by combineArray.
			final Object newMPaths = appendArray(getField(pathClassLoader, PathClassLoader.class, "mPaths"),
					getField(lexClassLoaderObject, lexClassLoaderClass, "mRawDexPath"));
			setField(pathClassLoader, pathClassLoaderClass, "mPaths", newMPaths);

			final Object mFiles = combineArray(getField(pathClassLoader, PathClassLoader.class, "mFiles"),
					getField(lexClassLoaderObject, lexClassLoaderClass, "mFiles"));
			setField(pathClassLoader, PathClassLoader.class, "mFiles", mFiles);

			final Object newMZips = combineArray(
					getField(pathClassLoader,PathClassLoader.class, "mZips"),
					getField(lexClassLoaderObject, lexClassLoaderClass, "mZips"));
			setField(pathClassLoader, PathClassLoader.class, "mZips", newMZips);

			final Object newMLexs = combineArray(
					getField(pathClassLoader, PathClassLoader.class, "mLexs"),
					getField(lexClassLoaderObject, lexClassLoaderClass, "mDexs"));
			setField(pathClassLoader, PathClassLoader.class, "mLexs", newMLexs);

			result = true;
			SLog.d(TAG,"loadDex SUCCESS" + dexPath);
		} catch (Exception e) {
			SLog.d(TAG,"loadDexInAliyunOs Failed" + dexPath);
		}
		return result;
	}

	private boolean loadDexWithBaseDex(final Context ctx, final String dexPath) {
		boolean result = false;
		try {
			final PathClassLoader pathClassLoader = (PathClassLoader)ctx.getApplicationContext().getClassLoader();
			final DexClassLoader dexClassLoader = new DexClassLoader(dexPath, ctx.getApplicationContext()
					.getDir("dex", 0).getAbsolutePath(), dexPath, ctx
					.getApplicationContext().getClassLoader());

			// Reads dexElements from both loaders' pathList and writes the combined array back
			// into the app loader's pathList. The patch's elements come first, so its classes are
			// found before same-named app classes.
			final Object mine = getDexElements(getPathList(pathClassLoader));
			final Object theirs = getDexElements(getPathList(dexClassLoader));
			final Object combined = combineArray(mine, theirs);

			final Object pathList = getPathList(pathClassLoader); // pathClassLoader
			setField(pathList, pathList.getClass(), "dexElements", combined);

			result = true;
			SLog.d(TAG,"loadDex SUCCESS" + dexPath);
		} catch (Exception e) {
			SLog.d(TAG,"loadDex Failed" + dexPath);
		}
		return result;
	}

	private boolean loadDexBelowApiLevel14(final Context ctx, final String dexPath) {
		boolean result = false;
		final PathClassLoader pathClassLoader = 
				(PathClassLoader)ctx.getApplicationContext().getClassLoader();
		final DexClassLoader dexClassLoader = new DexClassLoader(
				dexPath,
				ctx.getApplicationContext().getDir("dex", 0).getAbsolutePath(), 
				dexPath,
				ctx.getApplicationContext().getClassLoader());
		try {
			// Same field merging as the LexClassLoader path, but taking mRawDexPath, mFiles, mZips
			// and mDexs from a DexClassLoader; mDexs replaces mLexs.
			setField(pathClassLoader, PathClassLoader.class, "mPaths",
					appendArray(getField(pathClassLoader,
							PathClassLoader.class, "mPaths"),
							getField(dexClassLoader, DexClassLoader.class,
									"mRawDexPath")));
			setField(pathClassLoader,
					PathClassLoader.class,
					"mFiles",
					combineArray(
							getField(pathClassLoader, PathClassLoader.class,
									"mFiles"),
									getField(dexClassLoader, DexClassLoader.class,
											"mFiles")));
			setField(pathClassLoader, PathClassLoader.class, "mZips",
					combineArray(
							getField(pathClassLoader, PathClassLoader.class,
									"mZips"),
									getField(dexClassLoader, DexClassLoader.class,
											"mZips")));
			setField(pathClassLoader, PathClassLoader.class, "mDexs",
					combineArray(
							getField(pathClassLoader, PathClassLoader.class,
									"mDexs"),
									getField(dexClassLoader, DexClassLoader.class,
											"mDexs")));

			result = true;
			SLog.d(TAG,"loadDexBelowApiLevel14 SUCCESS" + dexPath);
		} catch (Throwable e) {
			e.printStackTrace();
			SLog.d(TAG,"loadDexBelowApiLevel14 failed" + dexPath);
		}
		return result;
	}

	private static Object getPathList(final Object baseDexClassLoader)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException {
		// pathList is declared on BaseDexClassLoader, so it is looked up there rather than on the
		// loader's runtime subclass, because getDeclaredField does not search superclasses.
		return getField(baseDexClassLoader,
				Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
	}

	private static Object getField(final Object obj, final Class<?> cl,
			final String field) throws IllegalAccessException,
			NoSuchFieldException {
		// Finds only fields declared directly on cl, not inherited ones; access checks are
		// switched off before reading.
		final Field declaredField = cl.getDeclaredField(field);
		declaredField.setAccessible(true);
		return declaredField.get(obj);
	}

	private static Object getDexElements(final Object pathList)
			throws IllegalAccessException, NoSuchFieldException {
		// dexElements is looked up on pathList's runtime class.
		return getField(pathList, pathList.getClass(), "dexElements");
	}

	private static void setField(final Object obj, final Class<?> cl,
			final String field, final Object value)
					throws IllegalAccessException, NoSuchFieldException {
		final Field declaredField = cl.getDeclaredField(field);
		declaredField.setAccessible(true);
		declaredField.set(obj, value);
	}

	// 结果中secondArray的元素在前，firstArray的元素在后
	private static Object combineArray(final Object firstArray,
			final Object secondArray) {
		// The result takes the component type of secondArray. For example, first = [a, b] and
		// second = [x] give [x, a, b].
		final Class<?> componentType = secondArray.getClass().getComponentType();
		final int secondArrayLength = Array.getLength(secondArray);
		final int allLength = Array.getLength(firstArray) + secondArrayLength;
		final Object result = Array.newInstance(componentType, allLength);
		for (int k = 0; k < allLength; ++k) {
			if (k < secondArrayLength) {
				Array.set(result, k, Array.get(secondArray, k));
			} else {
				Array.set(result, k, Array.get(firstArray, k - secondArrayLength));
			}
		}
		return result;
	}

	private static Object appendArray(final Object array, final Object obj) {
		// Copies array into a new array one slot longer and puts obj in the last slot: [p, q] with
		// r gives [p, q, r].
		final Class<?> componentType = array.getClass().getComponentType();
		final int length = Array.getLength(array);
		final Object result = Array.newInstance(componentType, length + 1);
		for (int i = 0; i < length + 1; ++i) {
			if (i < length) {
				Array.set(result, i, Array.get(array, i));
			} else {
				Array.set(result, i, obj);
			}
		}
		return result;
	}

	/**
	 * Overwrites the target on each call. Errors are only printed, and loadDex afterwards checks
	 * only whether the target file exists.
	 */
	private void copyAssetJarToDir(String jarFileName, String newJarFileName){
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			AssetManager assetManager = mContext.getAssets();
			is = assetManager.open(jarFileName);
			fos = new FileOutputStream(newJarFileName);
			byte[] buffer = new byte[1024];
			int len = 0;
			while( (len = is.read(buffer, 0, buffer.length))!=-1){
				fos.write(buffer,0 , len);
			}
			fos.flush();
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The streams may already be closed above; closeQuietly ignores any error from a
			// repeated close.
			closeQuietly(is);
			closeQuietly(fos);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	public String getPatchDir() {
		if(patchDirPath==null){
			if(mContext==null){
				return null;
			}
			File filesDir = mContext.getFilesDir();
			if(filesDir==null){
				return null;
			}
			// Ends with a separator, so the jar path helpers below append bare file names; the
			// directory is created on first use.
			patchDirPath = filesDir.getAbsolutePath()+File.separator+"ad_patch"+File.separator;
			File file = new File(patchDirPath);
			if(!file.exists()){
				file.mkdirs();
			}
		}
		return patchDirPath;
	}

	private boolean loadHackDex() {
		// The hack jar is copied afresh from assets on every injection attempt, before it is
		// loaded.
		copyAssetJarToDir("AdHack.jar", getHackJar());
		return loadDex(mContext,getHackJar());
	}

	private boolean loadTestPatchDex(){
		copyAssetJarToDir("AdPatch.jar", getTestPatchJar());
		return loadDex(mContext, getTestPatchJar());
	}
	private String getHackJar() {
		return getPatchDir()+"AdHack.jar";
	}

	private String getTestPatchJar(){
		return getPatchDir()+"AdPatchTest.jar";
	}

	public String getNewPatchFilePath(){
		return getPatchDir()+"AdPatchNew.jar";
	}

	private String getPatchJar() {
		return getPatchDir()+"AdPatch.jar";
	}


	public static boolean isInjected() {
		return isInjected;
	}
}

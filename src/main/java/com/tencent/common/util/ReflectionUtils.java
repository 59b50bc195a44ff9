/*
 * Reflection helpers that look up declared methods and fields, including private ones, and make
 * them accessible.
 */
package com.tencent.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
	/**
	 * 隐藏的方法
	 * 
	 * @param obj
	 * @param methodName
	 * @param parameterTypes
	 * @return
	 * @throws NoSuchMethodException
	 */
	public static Method getAccessibleMethod(Object obj, String methodName, Class[] parameterTypes) throws NoSuchMethodException {
		Method method = findDeclaredMethod(obj.getClass(), methodName, parameterTypes);
		method.setAccessible(true);
		return method;
	}

	/**
	 * Searches the class, then each superclass in turn by recursion, until a match is found. Going
	 * past Object yields a null class, which raises the exception.
	 */
	private static Method findDeclaredMethod(Class clazz, String methodName, Class[] parameterTypes) throws NoSuchMethodException {
		if (clazz == null) {
			throw new NoSuchMethodException("Error method !");
		}

		Method method = null;

		try {
			method = clazz.getDeclaredMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
			method = findDeclaredMethod(clazz.getSuperclass(), methodName, parameterTypes);
		}

		return method;
	}


	/**
	 * 获取类中的私有属性
	 * 
	 * @param cls
	 * @param varname
	 * @param obj
	 * @return
	 */
	public static Object getFieldValue(Class<?> cls, String varname, Object obj) {
		Object object = null;
		try {
			// getDeclaredField looks only at cls itself, so a field inherited from a superclass is
			// not found and null is returned.
			Field field = cls.getDeclaredField(varname);
			// 修改访问控制权限
			field.setAccessible(true);
			// 获取该字段值
			object = field.get(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null result cannot be told apart from a failure, since every exception is printed and
		// swallowed.
		return object;
	}

	/**
	 * 获取类中的私有属性
	 * 
	 * @param className
	 * @param varname
	 * @param obj
	 * @return
	 */
	public static Object getFieldValueByName(String className, String varname, Object obj) {
		Object object = null;
		try {
			Class<?> cls = Class.forName(className);
			object = getFieldValue(cls, varname, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}

/*
 * Declares only a Direction enum with two values, Forward and Backward.
 */
package com.tencent.qqlivebroadcast.component.event;

public interface IEventProxy
{
	public enum Direction
	{
		Forward,
		Backward
	}
	
}

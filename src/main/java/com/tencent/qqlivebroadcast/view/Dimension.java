/*
 * Mutable width and height pair; the no-argument constructor leaves both at zero.
 */
package com.tencent.qqlivebroadcast.view;

/**
 * Just like a Size.
 */
public class Dimension {

	public int width;
	public int height;

	public Dimension() {
	}

	public Dimension(int w, int h) {
		width = w;
		height = h;
	}
}

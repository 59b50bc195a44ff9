/*
 * Compiles GLES 2.0 shaders and links them into a program, returning 0 on failure after logging
 * the driver's info log. The shaders are deleted after linking whether it succeeds or not. An
 * attached shader is only flagged for deletion and lives on with its program. All calls need a GL
 * context current on the calling thread.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.opengl.GLES20;

class ShaderUtils {
	public static int compileShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		if (shader != 0) {
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			if (compiled[0] == 0) {
				Logger.error("ES20_ERROR",
						"Could not compile shader " + shaderType + ":");
				Logger.error("ES20_ERROR", GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}

	public static int linkProgram(String vertexSource, String fragmentSource) {
		int program = 0;
		int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		if (vertexShader != 0) {
			int pixelShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
					fragmentSource);
			if (pixelShader != 0) {
				program = GLES20.glCreateProgram();
				if (program != 0) {
					GLES20.glAttachShader(program, vertexShader);
					checkGlError("glAttachShader");
					GLES20.glAttachShader(program, pixelShader);
					checkGlError("glAttachShader");
					GLES20.glLinkProgram(program);
					int[] linkStatus = new int[1];
					GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS,
							linkStatus, 0);
					if (linkStatus[0] != GLES20.GL_TRUE) {
						Logger.error("ES20_ERROR", "Could not link program: ");
						Logger.error("ES20_ERROR",
								GLES20.glGetProgramInfoLog(program));
						GLES20.glDeleteProgram(program);
						program = 0;
					}
				}
				GLES20.glDeleteShader(pixelShader);
			}
			// The vertex shader is deleted on every path that created it, including when the
			// fragment shader fails to compile.
			GLES20.glDeleteShader(vertexShader);
		}
		return program;
	}

	/**
	 * Throws on the first pending error, so a failed attach makes linkProgram throw instead of
	 * returning 0.
	 */
	public static void checkGlError(String op) {
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Logger.error("ES20_ERROR", op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}
}

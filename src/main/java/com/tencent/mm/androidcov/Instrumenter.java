/*
 * Rewrites compiled classes so that each source line reports coverage at run time. main passes
 * every argument to addInstrumentation, which walks directories and sends archives to the zip path
 * and .class files to the single-class path. Both paths read bytes with ASM's ClassReader, filter
 * them through CoverageClassWriter and CoverageMethodWriter, and put the ClassWriter output back
 * under the input's name. Static state ties the pieces together: curClass holds the class being
 * visited, lineId numbers probes across the whole run, and InstrumentPoint collects each class's
 * lines, which main dumps after all inputs are done.
 */
package com.tencent.mm.androidcov;

import com.tencent.mm.androidcov.util.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.sourceforge.cobertura.util.IOUtil;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class Instrumenter {
  /**
   * Shared by both visitors: the caller sets it first, then visit overwrites it with the class's
   * internal name before any method is visited, so probes embed that name.
   */
  static String curClass = "";
  /**
   * Read from the revision system property, defaulting to "0", and embedded as a constant in every
   * probe.
   */
  static String revision = System.getProperty("revision", "0");
  /**
   * Counts probes across all files in one run, so each inserted call gets the next value, starting
   * at 1.
   */
  static int lineId = 0;
	Logger logger = new Logger();
	String TAG = "instrument";
	/**
	 * Inserts a coverage probe right after each line-number entry of a method.
	 */
	public static class CoverageMethodWriter extends MethodVisitor {

		private String methodName;
		private boolean hascursor;
		private int access;
		private String desc;
		private int maxArgIndex;

		public CoverageMethodWriter(int api, MethodVisitor mv,
				String methodName, int access, String desc) {
			super(api, mv);
			this.methodName = methodName;
			this.hascursor = false;
			this.access = access;
			this.desc = desc;

			int i = (access | Opcodes.ACC_STATIC) != 0 ? 1 : 0;
			int argsize = Type.getArgumentTypes(desc).length;
			maxArgIndex = i + argsize - 1;
		}

		@Override
		public void visitLineNumber(int line, Label start) {
			// Forwarding first places the probe instructions after the line's label, so they run
			// as part of that line.
			super.visitLineNumber(line, start);
			String TOUCH_COLLECTOR_CLASS = "com/tencent/mm/androidcov/CoverageData";
            // Example: the third line-number entry seen in the run pushes 3 here, then the class
            // name, the line and the revision, which matches the (int, String, int, String)
            // descriptor of the static call below.
            lineId++;
            mv.visitLdcInsn(lineId);
            mv.visitLdcInsn(curClass);
			// SIPUSH carries a signed 16-bit operand, so line must fit in -32768..32767.
			mv.visitIntInsn(Opcodes.SIPUSH, line);
			mv.visitLdcInsn(revision);
			mv.visitMethodInsn(Opcodes.INVOKESTATIC,
					TOUCH_COLLECTOR_CLASS, "saveLineIncremental", "(ILjava/lang/String;ILjava/lang/String;)V");
			// Records the line at instrumentation time as well, so the dumped line map lists every
			// probed line per class.
			InstrumentPoint.saveLine(curClass, line);
		}
	}

	/**
	 * Wraps every method visitor so that all methods of the class get probes, and the ClassWriter
	 * receives the transformed stream.
	 */
	public static class CoverageClassWriter extends ClassVisitor {
		private int api;

		public CoverageClassWriter(int api, ClassWriter cv) {
			super(api, cv);
			this.api = api;
		}

		@Override
		public MethodVisitor visitMethod(int access, String name, String desc,
				String signature, String[] exceptions) {
			MethodVisitor mv = super.visitMethod(access, name, desc, signature,
					exceptions);
			CoverageMethodWriter mvw = new CoverageMethodWriter(api, mv, name,
					access, desc);
			return mvw;
		}

    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
      curClass = name;
      super.visit(version, access, name, signature, superName, interfaces);
    }
  }

	/**
	 * Each argument may be a class file, an archive or a directory. The line map is written only
	 * after all of them, to a path relative to the working directory.
	 */
	public static void main(String[] args) throws IOException {
	  System.out.println("revision:" + revision);
		Instrumenter inst = new Instrumenter();
		for (String file : args) {
			inst.addInstrumentation(new File(file));
		}
		System.out.println("start dump linemap");
		if (args.length > 0) {
      System.out.println(args[0]);
		}
		InstrumentPoint.dumpData("bin//linemap.txt");		
	}
	
	/**
	 * The archive will be instrumented "in place" (that is, it has the same
	 * name before and after). The instrumented version is first written to a
	 * temporary file, which is then moved to the archive's name.
	 * 
	 * @param archive
	 *            the jar or zip file, where each class file will be instrumented
	 */
	private void addInstrumentationToArchive(File archive) {
		logger.debug(TAG, "Instrumenting archive " + archive.getAbsolutePath());

		ZipInputStream input = null;
		ZipOutputStream output = null;
		File outputFile;

		// As an example:
		// archive = /path/to/output/commons-lang-2.1.jar

		try {
			// Each failure below logs and returns. The finally still closes whatever streams were
			// opened, and because the move is skipped, the original archive is left untouched.
			try {
				input = new ZipInputStream(new FileInputStream(archive));
			} catch (FileNotFoundException e) {
				logger.debug(TAG,
						"Cannot open archive file: " + archive.getAbsolutePath(),
						e);
				return;
			}

			// outputFile = /tmp/InstrumentedArchive12374235jar
			try {
				outputFile = File.createTempFile("InstrumentedArchive", "jar");
				outputFile.deleteOnExit(); // In case we don't make it to the
											// move below
				output = new ZipOutputStream(new FileOutputStream(outputFile));
			} catch (IOException e) {
				logger.debug(TAG,
						"Cannot open file for instrumented archive: "
								+ archive.getAbsolutePath(), e);
				return;
			}

			try {
				addInstrumentationToArchive(archive, input, output);
			} catch (Throwable e) {
				logger.debug(TAG,
						"Cannot instrument archive: " + archive.getAbsolutePath(),
						e);
				return;
			}

		} finally {
			input = ((ZipInputStream) IOUtil.closeInputStream(input));
			output = ((ZipOutputStream) IOUtil.closeOutputStream(output));
		}

		try {
			logger.debug(TAG, "Moving " + outputFile.getAbsolutePath() + " to "
					+ archive.getAbsolutePath());
			// Replaces the archive with the instrumented copy only after both streams are closed,
			// so the copy is a finished zip.
			IOUtil.moveFile(outputFile, archive);
		} catch (IOException e) {
			logger.debug(TAG,
					"Cannot instrument archive: " + archive.getAbsolutePath(),
					e);
			return;
		}

		outputFile.delete();
	}

	private void addInstrumentationToArchive(File archive,
			ZipInputStream input, ZipOutputStream output) throws IOException {
		ZipEntry entry;
		ClassReader cr;
		ClassWriter cw;

		// As an example:
		// archive = /path/to/output/commons-lang-2.1.jar
		// filenameInsideArchive = org/apache/commons/lang/StringUtils.class
		// (etc)

		while ((entry = input.getNextEntry()) != null) {
			try {
				// Copies name, comment, extra field and time. Size and CRC are left for
				// ZipOutputStream to compute as the bytes are written.
				ZipEntry outputEntry = new ZipEntry(entry.getName());
				outputEntry.setComment(entry.getComment());
				outputEntry.setExtra(entry.getExtra());
				outputEntry.setTime(entry.getTime());

				output.putNextEntry(outputEntry);

				// Reads the rest of the current entry, so entries that are not classes are copied
				// byte for byte.
				byte[] entryBytes = IOUtil.createByteArrayFromInputStream(input);
				if (entry.getName().endsWith(".class")) {
					try {
					  // Provisional value: visit replaces it with the internal name once the class
					  // header is read.
					  curClass = entry.getName();
						logger.debug(TAG,
								"Putting instrumented entry: " + entry.getName());
						cr = new ClassReader(entryBytes);
						// COMPUTE_MAXS makes ASM recompute the stack sizes, which each probe
						// raises by pushing four values.
						cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
						// The number is passed as the ASM API level.
						ClassVisitor cv = new CoverageClassWriter(
								(262144), cw);
						cr.accept(cv, 0);
						// Reached only when the transform succeeds. On any Throwable, entryBytes
						// still holds the original bytes, which are then written unchanged.
						entryBytes = cw.toByteArray();
						outputEntry.setTime(System.currentTimeMillis());
					} catch (Throwable t) {
						// Add back original entry
						logger.debug(TAG,
								"Problems instrumenting archive entry: "
										+ entry.getName(), t);
					}
				}

				// Calculate actual entry size, CRC, etc and write out to
				// instrumented archive
				output.write(entryBytes);
				output.closeEntry();
				input.closeEntry();
			} catch (Exception e) {
				// A failing entry is logged and skipped, and the loop goes on with the next entry.
				logger.debug(TAG,
						"Problems with archive entry: " + entry.getName(), e);
			} catch (Throwable t) {
				logger.debug(TAG,
						"Problems with archive entry: " + entry.getName(), t);
			}

			output.flush();
		}
	}

	/**
	 * The Class will be instrumented "in place" (that is the argument will be
	 * overwritten with the updated version.
	 * 
	 * @param file
	 *            the class file
	 */
	private void addInstrumentationToSingleClass(File file) {
		logger.debug(TAG, "Instrumenting class " + file.getAbsolutePath());
		// Provisional value, as in the archive path; visit overwrites it.
		curClass = file.getAbsolutePath();
		InputStream inputStream = null;
		ClassReader cr;
		ClassWriter cw;
		try {
			inputStream = new FileInputStream(file);
			cr = new ClassReader(inputStream);
			cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
			CoverageClassWriter cv = new CoverageClassWriter(
					(262144), cw);
			// The transform finishes before the file is opened for writing, so a failure here
			// returns and leaves the class file as it was.
			cr.accept(cv, 0);
		} catch (Throwable t) {
			logger.debug(
					TAG,
					"Unable to instrument file " + file.getAbsolutePath(),
					t);
			return;
		} finally {
			try {
			  if (inputStream != null) {
			    inputStream.close();
 			  }
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		File outputFile = file;
		OutputStream outputStream = null;
		try {
			if (outputFile.getParentFile() != null) {
				outputFile.getParentFile().mkdirs();
			}

			// The bytes are written over the same file that was read.
			byte[] instrumentedClass = cw.toByteArray();
			outputStream = new FileOutputStream(outputFile);
			outputStream.write(instrumentedClass);
		} catch (Throwable t) {
			logger.debug(
					TAG,
					"Unable to instrument file " + file.getAbsolutePath(), t);
			return;
		} finally {
			try {
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addInstrumentation(File file) {
		if (file.isFile()) {
			// Files that are neither archives nor class files by FileHelper's name checks are
			// ignored.
			if (FileHelper.isArchive(file.getName())) {
				addInstrumentationToArchive(file);
			} else if (FileHelper.isClass(file.getName())) {
				addInstrumentationToSingleClass(file);
			}
		} else if (file.isDirectory()) {
			String[] contents = file.list();

			// Recurses into each child, so nested directories are processed depth-first.
			for (int i = 0; i < contents.length; i++) {
				File relativeFile = new File(file.getAbsolutePath(),
						contents[i]);
				addInstrumentation(relativeFile);
			}
		}
	}
}

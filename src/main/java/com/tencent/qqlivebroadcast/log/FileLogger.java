package com.tencent.qqlivebroadcast.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.log.config.LogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// ---------------------------------------------------------------------------
// 核心实现
// ---------------------------------------------------------------------------
public class FileLogger implements Handler.Callback {
	// 最小写日志级别
	private static int minLevel;

	// 日志tag过滤正则（空表示不过滤）
	private static String tagFilter;

	// 定时刷写磁盘并关闭空闲文件的间隔（毫秒）
	private static long flushIntervalMs;

	// 每类日志循环使用的文件个数
	private static long fileCount;

	// 文件索引偏移，用于计算需要删除的旧文件序号
	private static long fileIndexBase;

	/** 日志目录（baseDir + logSubDir） */
	public static String logDir;
	public static String baseDir;

	/** 日志子目录 */
	private static String logSubDir;

	// 单个文件大小上限，超过后切换到下一个文件
	private static long maxFileSize;

	// LogRecord 对象池容量
	private static long recordPoolSize;

	// 日志级别
	public static final String[] levelNames = new String[] {"V", "D", "I", "W", "E", "A"};

	// whether logs are also printed to logcat; the file filters are skipped in that case.
	private boolean logcatEnabled;

	// LogRecord 对象池
	private ObjectPool2<LogRecord> recordPool;

	// 单例实例
	private static volatile FileLogger instance = new NoopLogger();

	// 当前进程 pid
	private String pid;

	// 记录当前进程名 每个进程一条日志打印文件
	private String processName;

	// 写缓存
	private StringBuilder buffer;

	// write map
	private Map<String, LogWriter> openWriters;

	// index map
	private Map<String, LogFileIndex> fileIndexes;

	// log file regex
	private Pattern fileNamePattern;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * Sets up the worker thread; log() and flush() hand file work from other threads to it through
	 * the handler.
	 */
	protected FileLogger(final String process, Boolean enableLogcat,
			final String logDirParam, LogConfig config) {
		// an empty process name leaves the logger uninitialized
		if (TextUtils.isEmpty(process)) {
			// NoopLogger relies on this: no config is applied, and the handler, workerThread and
			// maps stay null.
			return;
		}
		// applyConfig
		applyConfig(config);
		this.logcatEnabled = enableLogcat;
		openWriters = new HashMap<String, LogWriter>();
		fileIndexes = new HashMap<String, LogFileIndex>();
		baseDir  = logDirParam;
		// buildFileName joins logDir and the category directly, so logDir must end with a path
		// separator for files to land inside it.
		logDir = baseDir + logSubDir;
		recordPool = new ObjectPool2<LogRecord>((int) recordPoolSize);
		fileNamePattern = Pattern.compile("(.*)_(\\d*)\\.log");
		// "com.example:push" gives "push"; a name without ':' gives "", and then categories get no
		// process suffix.
		final String pros[] = process.split(":");
		if(pros == null || pros.length < 2){
			processName = "";
		}
		else{
			processName = pros[pros.length - 1];
		}
		Log.e("QQLivePMnt.Log","new:"+process +"," + processName);
		pid = String.valueOf(android.os.Process.myPid());
		buffer = new StringBuilder();
		workerThread = new HandlerThread("Looper_Monitor");
		workerThread.start();
		handler = new Handler(workerThread.getLooper(), this);
		// Handler messages run in order, so the scan that restores file indexes finishes before
		// any posted write.
		handler.sendEmptyMessage(MSG_INIT);
		// Starts the periodic MSG_FLUSH loop; each run schedules the next one.
		scheduleFlush();
	}

	/**
	 * The fields are static, so this affects every instance. recordPoolSize and logSubDir are read
	 * only by the constructor, so changing them later leaves a running logger unchanged.
	 */
	public void applyConfig(LogConfig config) {
		minLevel = config.logLevel;
		tagFilter = config.logPrefix;
		flushIntervalMs = config.maxLogCount;
		fileCount = config.maxLogAge;
		fileIndexBase = config.retentionDays;
		maxFileSize = config.maxFileSize;
		recordPoolSize = config.logHours;
		logSubDir = config.logDir;
		//上报模块的配置
		LogReporter.bufferSize = config.bufferSize;
		LogReporter.maxLogFolderSize = config.maxTotalSize;
	}

	public static void initialize(Context context, String process, Boolean formatLogcat,
								  String logDirParam, LogConfig config) {
		if (context != null && !TextUtils.isEmpty(process)) {
			synchronized (FileLogger.class) {
				// Only the NoopLogger placeholder is replaced; later calls keep the first real
				// logger and ignore their arguments.
				if (instance instanceof NoopLogger || instance == null) {
					instance = new FileLogger(process, formatLogcat, logDirParam, config);
				}
			}
		}
	}

	public static FileLogger getInstance() {
		synchronized (FileLogger.class) {
			return instance;
		}
	}

	public void log(String tag, String message, final int level) {
		// when printing to logcat, the file filters are skipped
		if (!logcatEnabled) {
			// file log condition:
			if (handler == null) {
				// the handler has not been initialized yet, the logs will not be written in the log file.
				Log.e("QQLivePMnt.Log","mLogHandler == null");
				return;
			}

			if (level < minLevel) {
				Log.e("QQLivePMnt.Log","level<configLevel level = " + level+ " configLevel = " + minLevel);
				return;
			}

			// String.matches needs the whole tag to match; an empty tag passes the filter.
			if(tagFilter.length()>0){
				if(!TextUtils.isEmpty(tag) && !tag.matches(tagFilter)){
					Log.e("QQLivePMnt.Log","tag 过滤 configTag : "+tagFilter+" tag : " + tag);
					return;
				}
			}
		}
		// tag 为空时使用调用栈第3层的类名
		StackTraceElement stackTrace[] = new Throwable().getStackTrace();
		String calledBy;
		// Index 3 is a fixed depth, so the reported class shifts if wrappers are added or removed
		// between the caller and here. It is used only when tag is empty.
		if (3 < stackTrace.length) {
			calledBy = stackTrace[3].getClassName();
			if (!TextUtils.isEmpty(tag)) {
				calledBy = tag;
			}
		} else {
			calledBy = tag;
		}

		// check the thread id.
		final long thisThreadId = Thread.currentThread().getId();

		// Calls from other threads are posted, so buffer, maps and writers are only used on the
		// worker thread.
		if (thisThreadId != workerThread.getId()) {
			// if thread id of current thread is not the same as the worker thread,
			// send a message to that thread to write the log.
			final Message msg = Message.obtain(handler);
			msg.what = MSG_WRITE;
			msg.obj = obtainRecord("qqlivebroadcast", calledBy, message, level, thisThreadId);
			handler.sendMessage(msg);
		} else {
			// if the thread id is the same, just write the log.
			writeRecord("qqlivebroadcast", calledBy, message, level, thisThreadId);
		}
	}

	/**
	 * Returns true once the wait ends without interruption, including on timeout. A timeoutMs of 0
	 * waits until notified.
	 */
	public boolean flush(final long timeoutMs) {
		boolean flushed;

		if (Thread.currentThread().getId() == workerThread.getId()) {
			flushAllWriters();
			flushed = true;
		} else if (handler != null) {
			// if the handler is not null right now, means the worker thread has been initialized.
			// send a MSG_FLUSH_LOG to the worker thread, and wait until that has been executed.
			final Object waitingObject = new Object();
			final Message msg = Message.obtain(handler);
			msg.obj = waitingObject;
			msg.what = MSG_FLUSH_LOG;
			// wait for the flush finished.
			try {
				synchronized (waitingObject) {
					handler.sendMessage(msg);
					waitingObject.wait(timeoutMs);
				}
				flushed = true;
			} catch (final InterruptedException e) {
				flushed = false;
			}
		} else {
			flushed = false;
		}

		return flushed;
	}

	public String timestamp() {
		date.setTime(System.currentTimeMillis());
		return timeFormat.format(date);
	}

	/**
	 * pop() also returns null while another thread holds the pool; a fresh record is made then.
	 */
	private LogRecord obtainRecord(final String category, final String calledBy, String message,
			final int level, final long threadId) {
		// obtain a record instance from the record pool, if there is no idle one,
		// then create a new one, otherwise, use it after set the parameters.
		final LogRecord record = recordPool.pop();
		if (record == null) {
			return new LogRecord(category, calledBy, message, level, threadId);
		} else {
			record.category = category;
			record.className = calledBy;
			record.message = message;
			record.level = level;
			record.threadId = threadId;
			return record;
		}
	}

	private boolean releaseRecord(final LogRecord record) {
		return recordPool.push(record);
	}

	/**
	 * schedule a MSG_FLUSH message to the worker thread, which flushes
	 * the open writers and closes the idle ones.
	 */
	private void scheduleFlush() {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(MSG_FLUSH, flushIntervalMs);
		}
	}

	/**
	 * Example: logDir "logs/", category "qqlivebroadcast_push", index 2 gives
	 * "logs/qqlivebroadcast_push_2.log".
	 */
	private static String buildFileName(final String category, final int index) {
		return logDir + category + '_' + index + ".log";
	}

	private static void flushQuietly(final BufferedWriter writer) {
		if (writer != null) {
			try {
				writer.flush();
			} catch (final IOException e) {
				// ignored
			}
		}
	}

	private static void flushAndClose(final BufferedWriter writer) {
		if (writer != null) {
			try {
				writer.flush();
			} catch (final IOException e) {
				// ignored
			} finally {
				try {
					writer.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}

	/**
	 * printout a log to android logcat.
	 */
	private void printToLogcat(final String category, final String message, final int level) {
		// Levels 4 and 5 both go to Log.e; other values print nothing.
		switch (level) {
			case 0:
				Log.v(category, message);
				break;

			case 2:
				Log.i(category, message);
				break;

			case 3:
				Log.w(category, message);
				break;

			case 4:
				Log.e(category, message);
				break;

			case 5:
				Log.e(category, message);
				break;

			case 1:
				Log.d(category, message);
				break;

			default:
				break;
		}
	}

	/**
	 * level must be 0 to 5, since it indexes levelNames.
	 */
	private void writeRecord(String category, final String calledBy, final String message, final int level,
			final long threadId) {
			// Must run first: it borrows buffer and clears it, so the log line below starts from
			// an empty buffer.
			category = appendProcessName(category);
			final LogWriter logWriter = openWriter(category);
			if (logWriter == null) {
				return;
			}

			final BufferedWriter writer = logWriter.writer;
			if (writer == null) {
				return;
			}

			buffer.append("# ").append(timestamp())
					.append(" [").append(pid).append(',').append(threadId).append("]")
					.append(levelNames[level]).append("# ")
					.append('[').append(calledBy).append("] ")
					.append(message).append('\n');

			final String msg = buffer.toString();
			try {
				writer.write(msg);
				// Counts chars, not encoded bytes, toward maxFileSize.
				logWriter.bytesWritten += msg.length();
			} catch (final IOException e) {
				e.printStackTrace();
			}

			// 同时输出到 logcat
			if (logcatEnabled) {
				printToLogcat(calledBy, msg, level);
			}

			// reset the buffer
			buffer.setLength(0);

			if (logWriter.bytesWritten > maxFileSize) {
				// the file reached the size limit, close it and switch to the next index.
				flushAndClose(writer);
				openWriters.remove(category);
				final LogFileIndex logFileIndex = fileIndexes.get(category);
				logFileIndex.index = (int) ((logFileIndex.index + 1) % fileCount);
				// The next file is opened and cached in openWriters before the old one is deleted.
				openWriter(category);
				// Example: index 7, fileIndexBase 3, fileCount 5 gives (7 - 3 + 5) % 5 = 4, so
				// file "_4" is removed. fileCount must not be zero.
				long deleteIndex = (logFileIndex.index - fileIndexBase + fileCount)%fileCount;
				// delete old log file
				final File oldFile = new File(buildFileName(category, (int)deleteIndex));
				if (oldFile.exists()) {
					Log.e("QQLivePMnt.Log","deleteFile:"+oldFile.getName());
					oldFile.delete();
				}
			}
	}

	/**
	 * Reuses the cached writer and refreshes its idle time; otherwise opens the file for the
	 * category's current index in append mode.
	 */
	private LogWriter openWriter(String category) {
		LogWriter logWriter = openWriters.get(category);
		if (logWriter != null) {
			logWriter.touch();
		} else {
			// the writer of the category has been closed , reopen,
			// get the corresponding file name
			LogFileIndex fileIndex = fileIndexes.get(category);
			if (fileIndex == null) {
				fileIndex = new LogFileIndex();
				fileIndex.index = 0;
				fileIndexes.put(category, fileIndex);
			}
			// create log file
			final File file = new File(buildFileName(category, fileIndex.index));
			Log.e("QQLivePMnt.Log","getFile:" + buildFileName(category, fileIndex.index));
			try {
				final BufferedWriter newWriter = new BufferedWriter(
						new OutputStreamWriter(
								new FileOutputStream(file, true))//追加模式
				);
				// Starting from the existing length lets a restart keep counting toward
				// maxFileSize for that file.
				logWriter = new LogWriter(newWriter, file.length());
				// 开始的大小为文件大小 表示 现在的文件已经可以增加新的内容 具体写入由 newWriter 提供
				openWriters.put(category, logWriter);
			} catch (IOException e) {
				// Nothing is cached on failure, so the next write tries again; this record is
				// dropped.
				e.printStackTrace();
				logWriter = null;
			}
		}
		return logWriter;
	}

	private String appendProcessName(String category) {
		if (!TextUtils.isEmpty(processName)) {
			category = buffer.append(category).append("_").append(processName).toString();
			buffer.setLength(0);
		}
		return category;
	}

	/**
	 * Runs once on the worker thread. Per category it keeps the index of the most recently
	 * modified file, so writing resumes there.
	 */
	private void scanLogFiles() {
		final File path = new File(logDir);
		path.mkdirs();
		Log.e("QQLivePMnt.Log","init");
		// scan for the log files;
		String category;
		int index;
		LogFileIndex logFileIndex;
		final File[] files = path.listFiles();
		if (files != null) {
			for (File file : files) {
				// The first group is greedy, so "qqlivebroadcast_push_3.log" yields category
				// "qqlivebroadcast_push" and index 3.
				final Matcher m = fileNamePattern.matcher(file.getName());
				if (m.matches()) {
					category = m.group(1);
					index = Integer.parseInt(m.group(2));
					logFileIndex = fileIndexes.get(category);
					if (logFileIndex == null) {
						// create a new instance of LogFileIndex for this category
						logFileIndex = new LogFileIndex();
						logFileIndex.index = index;
						logFileIndex.lastModified = file.lastModified();
						fileIndexes.put(category, logFileIndex);

						Log.e("QQLivePMnt.Log","file index:" + category + "_" + index + ".log");
					} else {
						if (logFileIndex.lastModified < file.lastModified()) {
							logFileIndex.index = index;
							logFileIndex.lastModified = file.lastModified();

							Log.e("QQLivePMnt.Log","update file index:" + category + "_" + index + ".log");
						}
					}
				}
			}
		}
	}

	private void flushAllWriters() {
		for (final Map.Entry<String, LogWriter> entry : openWriters.entrySet()) {
			flushQuietly(entry.getValue().writer);
		}
	}

	private void shutdown() {
		// Pending periodic flushes and writes are dropped; queued MSG_WRITE records are not
		// written.
		handler.removeMessages(MSG_FLUSH);
		handler.removeMessages(MSG_WRITE);

		for (final Map.Entry<String, LogWriter> entry : openWriters.entrySet()) {
			flushAndClose(entry.getValue().writer);
		}
		openWriters.clear();

		workerThread.quit();
		workerThread = null;
	}

	/**
	 * 超过 flushIntervalMs 没有写入的 FileWriter 会被关闭，其余的刷写到磁盘
	 */
	private void closeIdleWriters() {
		// Example: interval 60000, writer last used at 0, run at 61000 gives expiredTime 1000 > 0,
		// so it is closed; the next write reopens it in append mode.
		final long now = LogWriter.currentTimeMillis();
		final long expiredTime = now - flushIntervalMs;
		final Iterator<Map.Entry<String, LogWriter>> iterator = openWriters.entrySet().iterator();
		LogWriter value;
		while (iterator.hasNext()) {
			value = iterator.next().getValue();
			if (expiredTime > value.lastUsedTime) {
				// write was expired, close the writer to release the fd.
				flushAndClose(value.writer);
				// Removing through the iterator avoids ConcurrentModificationException.
				iterator.remove();
			} else {
				flushQuietly(value.writer);
			}
		}
	}

	// ---------------------------------------------------------------------------
	// implementation for Callback
	// ---------------------------------------------------------------------------

	@Override
	public boolean handleMessage(Message msg) {

		LogRecord record;
		switch (msg.what) {
			case MSG_WRITE:
				// write the log to file, then return the record to the pool.
				record = (LogRecord) msg.obj;
				writeRecord(record.category, record.className, record.message, record.level, record.threadId);
				// If the pool is full or busy, the record is left to the garbage collector.
				releaseRecord(record);
				break;

			case MSG_FLUSH:
				// flush the open writers, close the idle ones and schedule the next run.
				closeIdleWriters();
				scheduleFlush();
				break;

			case MSG_INIT:
				scanLogFiles();
				break;

			case MSG_FLUSH_LOG:
				// 主动刷写一次
				flushAllWriters();
				// wake up the invoker thread about that the job has been finished.
				final Object waitingObject = msg.obj;
				if (waitingObject != null) {
					synchronized (waitingObject) {
						waitingObject.notifyAll();
					}
				}
				break;

			case MSG_SHUTDOWN:
				shutdown();
				break;

			default:
				break;
		}
		// Returning false also calls Handler.handleMessage, which does nothing for a plain
		// Handler.
		return false;
	}

	// ---------------------------------------------------------------------------
	// 消息定义
	// ---------------------------------------------------------------------------
	private static final int MSG_WRITE = 0x01;

	private static final int MSG_FLUSH = 0x02;

	private static final int MSG_INIT = 0x03;

	private static final int MSG_FLUSH_LOG = 0x04;

	private static final int MSG_SHUTDOWN = 0x05;

	private HandlerThread workerThread;

	/**
	 * volatile because log() and flush() read it from other threads.
	 */
	private volatile Handler handler;

	/**
	 * The shared Date and SimpleDateFormat are not thread-safe; timestamp() needs one caller at a
	 * time.
	 */
	private Date date = new Date();

}

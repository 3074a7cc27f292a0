package com.welteza.watch.hl.debug;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Single process-wide logger. Messages are written only by saveLoggerFile, so while SAVELOGFILE is
 * false a call only checks the level and looks up the caller's location.
 */
public class Logger {
    // 单例 logger
    private static Logger logger;
    // 打印类型
    private String tag = "com.android.hl";
    // 日志文件全局日志全局的日志输出等级，日志等级 2:v, 3:d, 4:i, 5:w, 6:e
    private int logLevel = Log.VERBOSE;
    // 日志输出开关
    private boolean logFlag = true;
    //是否将日志保存到文件中
    private boolean SAVELOGFILE = false;

    /**
     * The instance is created lazily. Creation is guarded by a lock on Logger.class, so concurrent
     * first calls still produce one instance.
     */
    public static Logger getLogger() {
        if (logger == null) {
            synchronized (Logger.class) {
                if (logger == null) {
                    logger = new Logger();
                }
            }
        }
        return logger;
    }

    private Logger() {
    }

    /***
     * 获取log的函数名称
     ***/
    private String getFunctionName() {
        String className = null;
        // The loop skips native frames, Thread frames (getStackTrace itself) and Logger's own
        // frames. The first frame left is the code that called the public log method, formatted
        // like "[ Foo.java:42 ]". It returns null when no frame is left.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null)
            return null;
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod())
                continue;
            if (st.getClassName().equals(Thread.class.getName()))
                continue;
            if (st.getClassName().equals(this.getClass().getName()))
                continue;
            className = "[ " + st.getFileName() + ":"
                    + st.getLineNumber() + " ]";
            return className;
        }
        return className;
    }

    /**
     * Send an INFO log message.
     *
     * @param msg
     *            The message you would like logged.
     */
    public void i(String msg) {
        // Levels use the android.util.Log constants. logLevel 2 (VERBOSE) lets every call through.
        // Setting it to 5 (WARN) would keep only w and e, because INFO is 4 and 4 < 5.
        if (!logFlag || (logLevel > Log.INFO))
            return;
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an log message with Object.
     *
     * @param msg
     *            The message you would like logged.
     * @param args
     *            The Object with fomat string.
     */
    public void i(String msg, Object... args) {
        if (!logFlag || (logLevel > Log.INFO))
            return;
        // Formatting happens only when arguments are passed. A message containing a literal '%'
        // and no args is kept as written instead of going through String.format.
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send a INFO log message
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            Auxiliary instance error
     */
    public void i(String msg, Throwable tr) {
        if (!logFlag || (logLevel > Log.INFO))
            return;
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an VERBOSE log message.
     *
     * @param msg
     *            The message you would like logged.
     */
    public void v(String msg) {
        if (!logFlag || (logLevel > Log.VERBOSE)){
            return;}
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an log message with Object.
     *
     * @param msg
     *            The message you would like logged.
     * @param args
     *            The Object with fomat string.
     */
    public void v(String msg, Object... args) {
        if (!logFlag || (logLevel > Log.VERBOSE))
            return;
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send a VERBOSE log message
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            Auxiliary instance error
     */
    public void v(String msg, Throwable tr) {
        if (!logFlag || (logLevel > Log.VERBOSE))
            return;
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an WARN log message.
     *
     * @param msg
     *            The message you would like logged.
     */
    public void w(String msg) {
        if (!logFlag || (logLevel > Log.WARN))
            return;
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an log message with Object.
     *
     * @param msg
     *            The message you would like logged.
     * @param args
     *            The Object with fomat string.
     */
    public void w(String msg, Object... args) {
        if (!logFlag || (logLevel > Log.WARN))
            return;
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send a WARN log message
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            Auxiliary instance error
     */
    public void w(String msg, Throwable tr) {
        if (!logFlag || (logLevel > Log.WARN))
            return;
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an ERROR log message.
     *
     * @param msg
     *            The message you would like logged.
     */
    public void e(String msg) {
        if (!logFlag || (logLevel > Log.ERROR))
            return;
        String functionName = getFunctionName();
        if (functionName == null) {
            functionName = "";
        }
        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an log message with Object.
     *
     * @param msg
     *            The message you would like logged.
     * @param args
     *            The Object with fomat string.
     */
    public void e(String msg, Object... args) {
        if (!logFlag || (logLevel > Log.ERROR))
            return;
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        String functionName = getFunctionName();

        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send a ERROR log message
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            Auxiliary instance error
     */
    public void e(String msg, Throwable tr) {
        if (!logFlag || (logLevel > Log.ERROR))
            return;
        String functionName = getFunctionName();

        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send a ERROR log message
     *
     * @param tr
     *            Auxiliary instance error
     */
    public void e(Throwable tr) {
        if (!logFlag || (logLevel > Log.ERROR))
            return;

    }

    /**
     * Send an DEBUG log message.
     *
     * @param msg
     *            The message you would like logged.
     */
    public void d(String msg) {
        if (!logFlag || (logLevel > Log.DEBUG))
            return;
        String functionName = getFunctionName();

        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send an log message with Object.
     *
     * @param msg
     *            The message you would like logged.
     * @param args
     *            The Object with fomat string.
     */
    public void d(String msg, Object... args) {
        if (!logFlag || (logLevel > Log.DEBUG))
            return;
        if (args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        String functionName = getFunctionName();

        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    /**
     * Send a DEBUG log message
     *
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            Auxiliary instance error
     */
    public void d(String msg, Throwable tr) {
        if (!logFlag || (logLevel > Log.DEBUG))
            return;
        String functionName = getFunctionName();

        if (SAVELOGFILE)
            saveLoggerFile(functionName, msg);
    }

    @SuppressLint("SimpleDateFormat")
    private static void saveLoggerFile(String TAG, Object msg) {
        // The folder is external storage + "/" + TAG + "/log". TAG is the caller-location string,
        // so each call site writes into its own folder.
        String path = Environment.getExternalStorageDirectory().toString();// 获取SD卡路径
        String fString = path + "/" + TAG + "/log";
        File nFile = new File(fString);
        if (!nFile.exists()) {// 判断文件夹是否存在
            boolean folderCreated = nFile.mkdirs();// 创建文件夹
            // If the folder cannot be created, the message is dropped without any error.
            if (!folderCreated)
                return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // One file per calendar day, named "_yyyy-MM-dd.txt" in the default time zone.
        String fileName = "_" + sdf.format(new Date()) + ".txt";
        // Mode "rw" creates the file if it does not exist yet.
        try (RandomAccessFile accessFile = new RandomAccessFile(fString + "/" + fileName, "rw")) {
            // 文件的字节数
            long fileLength = accessFile.length();
            // 移动文件指针位置
            accessFile.seek(fileLength);
            // Each line starts with a millisecond timestamp, then TAG and the message, encoded as
            // UTF-8.
            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.S");
            accessFile.write(("[" + sdf2.format(new Date()) + "]  " + TAG
                    + " :" + msg).getBytes("UTF-8"));
            accessFile.write('\n');
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

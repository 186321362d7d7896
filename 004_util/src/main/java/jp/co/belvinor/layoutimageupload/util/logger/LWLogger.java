package jp.co.belvinor.layoutimageupload.util.logger;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * レイアウトライブラリ出力ログクラス.
 */
public final class LWLogger {

    /** 標準出力へ出力するロガー. */
    public static final LWLogger OUT = new LWLogger();

    // ----- メッセージレベル -----
    /** BUG. */
    public static final int BUG = 0;
    /** FATAL. */
    public static final int FATAL = BUG + 1;
    /** ERROR. */
    public static final int ERROR = FATAL + 1;
    /** WARN. */
    public static final int WARN = ERROR + 1;
    /** INFO. */
    public static final int INFO = WARN + 1;
    /** TRACE. */
    public static final int TRACE = INFO + 1;
    /** DEBUG. */
    public static final int DEBUG = TRACE + 1;

    /** Date フォーマッタ. */
    private final SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 日付格納用.
     */
    private final Date nowDate = new Date();

    /** ログレベル. */
    private int logLevel;
    /** ログ出力先. */
    private PrintStream logStream = System.out;

    /**
     * Constructor.
     */
    private LWLogger() {
        // Default level WARN: BUG through WARN are printed, INFO, TRACE and DEBUG are suppressed
        // until setLogLevel raises it.
        this.setLogLevel(WARN);
    }

    /**
     * ログレベルの設定.
     *
     * @param level 設定するログレベル
     */
    public void setLogLevel(final int level) {
        this.logLevel = level;
    }

    /**
     * 指定されたログレベルに対して、
     * このロガーインスタンスがログ出力を行うか判定.
     *
     * @param level ログレベル
     *
     * @return ログ出力の有無
     */
    public boolean isLoggable(final int level) {
        // Lower numbers are more severe, so a level is printed when it is at or below the
        // configured threshold.
        return (level <= this.logLevel);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void bug(final String message) {
        logging(BUG, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t       スタックトレースとする例外
     */
    public void bug(final String message, final Throwable t) {
        logging(BUG, message, t);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void fatal(final String message) {
        logging(FATAL, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t       スタックトレースとする例外
     */
    public void fatal(final String message, final Throwable t) {
        logging(FATAL, message, t);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void error(final String message) {
        logging(ERROR, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t       スタックトレースとする例外
     */
    public void error(final String message, final Throwable t) {
        logging(ERROR, message, t);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void warn(final String message) {
        logging(WARN, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t       スタックトレースとする例外
     */
    public void warn(final String message, final Throwable t) {
        logging(WARN, message, t);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void info(final String message) {
        logging(INFO, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t   スタックトレースとする例外
     */
    public void info(final String message, final Throwable t) {
        logging(INFO, message, t);
    }

    /**
     * 時間計測開始メソッド付近にて、トレースレベルでログを出力するとき使用するとして作成する.
     */
    public void traceStartMethod() {
        this.trace("start", null);
        loggingMemory();
    }

    /**
     * 時間計測終了メソッド付近にて、トレースレベルでログを出力するとき使用するとして作成する.
     */
    public void traceEndMethod() {
        this.trace("end", null);
        loggingMemory();
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void trace(final String message) {
        logging(TRACE, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t   スタックトレースとする例外
     */
    public void trace(final String message, final Throwable t) {
        // Checked here so the stack walk, which is costly, only runs when TRACE output will
        // actually be printed.
        if (isLoggable(TRACE)) {
            // The first frame outside this class is the caller, so the prefix names the method
            // that called trace, traceStartMethod or traceEndMethod.
            StackTraceElement ele = getLastStackElement();
            String cName = ele.getClassName();
            String mName = ele.getMethodName();
            StringBuffer sb = new StringBuffer();
            sb.append(cName).append('#').append(mName).append("() ").append(message);
            logging(TRACE, sb.toString(), t);
        }
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     */
    public void debug(final String message) {
        logging(DEBUG, message, null);
    }

    /**
     * ログ出力.
     *
     * @param message 内容
     * @param t   スタックトレースとする例外
     */
    public void debug(final String message, final Throwable t) {
        logging(DEBUG, message, t);
    }

    /**
     * メモリログ出力.
     */
    public void loggingMemory() {
        // Memory is only reported at DEBUG, yet written through trace(), so it also needs TRACE to
        // be enabled, which DEBUG implies.
        if (this.isLoggable(DEBUG)) {
            String message = getMemoryInfo();
            this.trace(message);
        }
    }

    /**
     * メモリ情報を取得.
     *
     * @return メモリ情報
     */
    public static String getMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        long all = runtime.totalMemory();
        // Used is the allocated heap minus its free part, not the maximum heap.
        long used = all - runtime.freeMemory();
        StringBuffer sb = new StringBuffer();
        sb.append("\tMemory\t").append(used).append("\t/\t").append(all);
        return sb.toString();
    }

    /**
     * ログ出力.
     *
     * @param level   ログレベル
     * @param message 内容
     * @param t   スタックトレースとする例外
     */
    private void logging(final int level, final String message, final Throwable t) {
        if (isLoggable(level)) {
            // SimpleDateFormat and the shared nowDate are not thread-safe, so formatting and
            // printing share one lock; this also keeps a message and its stack trace together.
            synchronized (this) {
                this.nowDate.setTime(System.currentTimeMillis());
                this.logStream.print(this.dFormat.format(this.nowDate));
                this.logStream.print("\t");
                this.logStream.println(message);
                if (t != null) {
                    t.printStackTrace(this.logStream);
                }
            }
        }
    }

    /**
     * このクラスの1つ外の{@link StackTraceElement}を返す.
     *
     * @return StackTraceElement
     */
    private static StackTraceElement getLastStackElement() {
        StackTraceElement[] eles = new Throwable().getStackTrace();
        int i = 0;
        for (; i < eles.length; i++) {
            String cName = eles[i].getClassName();
            if (!LWLogger.class.getName().equals(cName)) {
                break;
            }
        }
        // Assumes a caller outside this class exists; if every frame were inside it, i would equal
        // the length and this would throw.
        return eles[i];
    }
}

package cn.sylato.mvvm.http.interceptor.logging;

/**
 * A blueprint of a class that supports logging.
 */
public interface Logger {
	/**
	 * Logs the given message.
	 */
	void log(int priority, String tag, String message);

	/** A {@link Logger} that discards all output. */
	Logger DEFAULT = new Logger() {
		// Priority, tag and message are all ignored, so nothing is ever written.
		@Override public void log(int priority, String tag, String message) {
		}
	};

}

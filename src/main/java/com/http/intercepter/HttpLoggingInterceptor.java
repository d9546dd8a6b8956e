/*
 * Logs each request and response passing through OkHttp, with the level of detail chosen by Level,
 * and writes them as one block per call. Lines gather in a per-thread StringBuilder through logA.
 * intercept clears it on entry, appends lines with LOG_SAVE, and flushes them to the Logger with
 * LOG_PRINT at the end of the request section and again at the end of the response section. Bodies
 * are logged only when they look like plain text and are not content-encoded. Output goes to the
 * Logger, whose default writes only when network logging is switched on.
 */
package com.http.intercepter;

import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 日志拦截器
 *
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "ubia_net_log";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * SimpleDateFormat is not thread-safe, so each use of this shared instance is wrapped in a
     * synchronized block.
     */
    private static final DateFormat YMDHMNS_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Read once per call into a local in intercept, so a setLevel from another thread affects only
     * later calls.
     */
    private volatile Level level = Level.BODY;
    private final Logger logger;

    /**
     * One buffer per thread, shared by all instances, so each request's lines stay together.
     */
    private static final ThreadLocal<StringBuilder> THREAD_LOG_CACHE = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };
    private final int LOG_CLEAR = 0;
    private final int LOG_SAVE = 1;
    private final int LOG_PRINT = 2;
    /**
     * Measured in StringBuilder characters, not bytes: reaching 10 * 1024 = 10240 characters
     * triggers an early flush in LOG_SAVE.
     */
    private final long CACHE_LIMIT = 10 * 1024;

    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // identity means no encoding, so only that value or a missing header lets a body be
        // logged; gzip, for example, returns true and the body is skipped.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Examines at most the first 16 code points within the first 64 bytes, and any control
     * character other than whitespace, such as a NUL byte, marks the buffer as binary. A
     * multi-byte UTF-8 character cut off at the 64-byte limit makes readUtf8CodePoint throw
     * EOFException, which also reports not plain text. An empty buffer counts as plain text.
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Clears whatever this thread's buffer held from an earlier call so this request's lines
        // start fresh; the null info adds no line.
        logA(LOG_CLEAR, null);
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            // At NONE nothing is logged and the request is passed on untouched.
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        String time;
        synchronized (YMDHMNS_DATE_FORMAT) {
            time = YMDHMNS_DATE_FORMAT.format(new Date().getTime());
        }
        logA(LOG_SAVE, "(" + time + ")");

        Connection connection = chain.connection();
        String requestStartMessage = "--> " + request.method() + ' ' + request.url()
                + (connection != null ? " " + connection.protocol() : "");

        // 记录请求头
        logA(LOG_SAVE, (!logHeaders && hasRequestBody)
                ? requestStartMessage + " (" + requestBody.contentLength() + "-byte body)"
                : requestStartMessage);

        // 记录请求详情
        if (logHeaders) {
            // A contentLength of -1 means unknown, and then no Content-Length line is written.
            if (hasRequestBody && requestBody.contentLength() != -1) {
                logA(LOG_SAVE, "Content-Length: " + requestBody.contentLength());
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {

                // Only the first header whose name contains UserToken is written, with its value
                // masked. The loop stops there, so no other request headers are written.
                if (headers.name(i).contains("UserToken")) {
                    // 令牌值不写入日志
                    logA(LOG_SAVE,"Headers.name: " + headers.name(i) + ", Header.value: ***");
                    break;
                }
            }

            // Each of these three END branches flushes the whole request section as one block
            // through LOG_PRINT.
            if (!logBody || !hasRequestBody) {
                logA(LOG_PRINT, "--> END " + request.method());
            } else if (bodyEncoded(request.headers())) {
                logA(LOG_PRINT, "--> END " + request.method() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // charset(UTF8) returns the charset named in Content-Type, or UTF-8 when it
                    // names none.
                    charset = contentType.charset(UTF8);
                }

                if (isPlaintext(buffer)) {
                    logA(LOG_SAVE, buffer.clone().readString(charset));
                    logA(LOG_PRINT, "--> END " + request.method()
                            + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logA(LOG_PRINT, "--> END " + request.method() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }

        // 记录响应详情
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // Flushes the request lines together with the failure, then rethrows so callers still
            // see the exception.
            logA(LOG_PRINT, "<-- HTTP log FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        // This can be -1 for an unknown length, and only an explicit 0 suppresses the body text
        // further down.
        long contentLength = responseBody.contentLength();
        logA(LOG_SAVE, "<-- response code:" + response.code() + (response.message().isEmpty()
                ? "" : ' ' + response.message()) + ' '
                + " (" + tookMs + "ms" + ')' + " "
                + request.url().encodedPath()
        );

        if (logHeaders) {
            // HttpHeaders.hasBody is false for HEAD requests and for codes such as 204 and 304, so
            // those responses end without body logging.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                logA(LOG_PRINT, "<-- END HTTP");
            } else if (bodyEncoded(response.headers())) {
                logA(LOG_PRINT, "<-- END (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Pulls the entire body into the source's own buffer. The body is read from a
                // clone, so the bytes stay in that buffer and the caller still receives the full
                // body.
                source.request(Long.MAX_VALUE); // 读取整个响应体
                Buffer buffer = source.getBuffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                if (!isPlaintext(buffer)) {
                    // Binary responses end the section here and return early. The reported size
                    // comes from the buffered bytes, not from the header.
                    logA(LOG_PRINT, "<-- END (binary " + buffer.size() + "-byte body omitted)");
                    return response;
                }

                // A declared length of 0 skips the body text, while -1 (unknown length) still logs
                // it.
                if (contentLength != 0) {
                    logA(LOG_SAVE, buffer.clone().readString(charset));
                }

                logA(LOG_PRINT, "<-- END (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }


    /**
     * 按动作缓存或输出日志
     *
     * @param action 0: 清空缓存并记录startMessage; 1: 正常记录日志到缓存; 2: 打印日志; 其他: 直接输出
     * @param info   要记录的日志内容
     */
    public void logA(int action, String info) {
        // Each thread has its own builder, so lines from calls on different threads never
        // interleave within a block.
        StringBuilder logCache = THREAD_LOG_CACHE.get();
        try {
            switch (action) {
                case LOG_CLEAR:
                    // 清空缓存并记录 startMessage
                    logCache.setLength(0);
                    if (info != null) {
                        logCache.append(info).append("\n");
                    }
                    break;
                case LOG_SAVE:
                    // 正常记录日志到缓存
                    if (info != null) {
                        logCache.append(info).append("\n");
                    }
                    // A body of, say, 15000 characters pushes the cache past 10240, so everything
                    // gathered so far is flushed here at once and the following END line is
                    // printed on its own.
                    if (logCache.length() >= CACHE_LIMIT) {// 缓存超过 10KB 时写入并清空
                        logger.log(logCache.toString());
                        logCache.setLength(0);
                    }
                    break;
                case LOG_PRINT:
                    // 输出缓存的日志并清空
                    if (info != null) {
                        logCache.append(info).append("\n");
                    }
                    logger.log(logCache.toString());
                    logCache.setLength(0);
                    break;
                default:
                    // Any other action writes info straight to the logger, leaving the cache as it
                    // is.
                    logger.log(info);
                    break;
            }
        } catch (Exception e) {
            // Errors while logging are swallowed so they never break the request.
            e.printStackTrace();
        }
    }


    public interface Logger {
        void log(String message);

        /**
         * Messages are dropped unless UbiaApplication.SHOW_NET_LOG is true; otherwise they are
         * written at info level under the ubia_net_log tag.
         */
        Logger DEFAULT = message -> {
            if (UbiaApplication.SHOW_NET_LOG) {
                LogUtils.iTag(TAG, message);
            }
        };
    }

    public enum Level {
        NONE,      // 不记录请求和响应
        BASIC,     // 记录请求行和响应行
        HEADERS,   // 记录请求和响应的头信息
        BODY       // 记录请求和响应的头信息和正文
    }
}

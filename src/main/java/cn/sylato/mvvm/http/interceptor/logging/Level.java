package cn.sylato.mvvm.http.interceptor.logging;

/**
 * An enum to define the level of logging wanted.
 * {@code NONE} No logs.
 * {@code BASIC} Logs request and response lines.
 * {@code HEADERS} Logs request and response lines and their respective headers.
 * {@code BODY} Logs request and response lines and their respective headers and bodies (if present).
 *
 */
public enum Level {
  /**
   * Declared from least to most output, each level adding to the one before.
   */
  NONE,
  BASIC,
  HEADERS,
  BODY
}

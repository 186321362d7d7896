/*
 * Builds one multi-line text block from an HTTP request's method, URI, path info, servlet path,
 * query string and each header with its value, then passes it to LWLogger.OUT at debug level in a
 * single call. Each entry goes through appendInfo, which pads keys so the colons line up.
 */
package jp.co.belvinor.layoutimageupload.util;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import jp.co.belvinor.layoutimageupload.util.logger.LWLogger;

/**
 * リクエストに関する情報を出力するクラス.
 */
public final class ServletInfoPrinter {

    /** キーの最大文字数. */
    private static final int MAX_KEY_LENGTH = 15;

    /**
     * インスタンス化禁止.
     */
    private ServletInfoPrinter() {
    }

    /**
     * HttpServletRequestの主要な値を出力.
     *
     * @param request HttpServletRequest
     */
    public static void printHttpServletRequest(final HttpServletRequest request) {
        StringBuffer message = new StringBuffer();
        message.append('\n');
        message.append("===== HttpServletRequest =====\n");
        appendInfo(message, "Method", request.getMethod());
        appendInfo(message, "URI", request.getRequestURI());
        appendInfo(message, "PathInfo", request.getPathInfo());
        appendInfo(message, "ServletPath", request.getServletPath());
        appendInfo(message, "QueryString", request.getQueryString());
        message.append('\n');
        appendHeaders(message, request);
        // LWLogger starts at WARN, so this block is printed only after the level is raised to
        // DEBUG.
        LWLogger.OUT.debug(message.toString());
    }

    /**
     * ヘッダー情報をStringBufferに追記する.
     */
    private static void appendHeaders(final StringBuffer message, final HttpServletRequest request) {
        Enumeration names = request.getHeaderNames();
        message.append("----- HEADERS -----\n");
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();
            // For a repeated header, getHeader returns its first value.
            String value = request.getHeader(key);
            appendInfo(message, key, value);
        }
        message.append('\n');
    }

    /**
     * 主項目1件をStringBufferに追記する.
     *
     * @param message StringBuffer
     * @param key     キー名
     * @param value   値
     */
    private static void appendInfo(final StringBuffer message, final String key, final String value) {
        message.append(key);
        // 出力文字を桁揃えする。
        for (int i = MAX_KEY_LENGTH - key.length(); i >= 0; i--) {
            message.append(' ');
        }
        message.append(':');
        message.append(' ');
        // A null value, such as an absent query string, appears as "null".
        message.append(value);
        message.append('\n');
    }

    /**
     * コンストラクタの呼び出し.
     *
     * @return hashCode値
     */
    static int getInstanceHashCode() {
        // Uses the private constructor only to return a fresh instance's hash code.
        return new ServletInfoPrinter().hashCode();
    }
}

// Stand-in for microlog4android's FileAppender (com.google.code.microlog4android.appender).
package com.google.code.microlog4android.appender;

public class FileAppender {
}

/*
 * Checked marker exception, so throwers must declare or catch it.
 */
package com.gartano.downloader.exceptions;

public class StopException extends Exception {
}

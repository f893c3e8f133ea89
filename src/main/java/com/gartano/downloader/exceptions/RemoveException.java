/*
 * Unchecked marker exception with no fields or message of its own.
 */
package com.gartano.downloader.exceptions;

public class RemoveException extends RuntimeException {
}

/*
 * Empty type. PathManager holds one, and MessageHandler checks it for null.
 */
package com.ixbelix.comm;

public interface StateListener {
}

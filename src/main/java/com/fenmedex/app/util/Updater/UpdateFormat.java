/*
 * Update file formats; XML is the only value defined.
 */
package com.fenmedex.app.util.Updater;

public enum UpdateFormat {
    XML
}

/*
 * Declares an empty final class with no constants or other members.
 */
package com.gardarel.stw.compressor;

public final class Ids {
}

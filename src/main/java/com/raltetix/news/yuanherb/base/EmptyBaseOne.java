/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.raltetix.news.yuanherb.base;

public abstract class EmptyBaseOne {
}

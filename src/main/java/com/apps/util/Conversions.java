/*
 * An empty final class with no members and no behaviour.
 */
package com.apps.util;

public final class Conversions
{
}

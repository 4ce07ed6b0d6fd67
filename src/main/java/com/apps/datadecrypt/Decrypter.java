/*
 * Empty public class with no fields or methods, so it holds no behaviour.
 */
package com.apps.datadecrypt;

public class Decrypter {
}

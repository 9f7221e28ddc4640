/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.tencent.gamestation.common.pipe;

class BluetoothSlavePipe$1 {}

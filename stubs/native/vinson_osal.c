/*
 * Stand-in for the native library vinson_osal. RemoteInputSender loads it before
 * inject_sender. It is empty, because nothing in Java calls into it.
 */
typedef int vinson_osal_empty;

/*
 * Stand-in for the native library videorecv. AirPlayer loads it before ffplayer-7neon. It is
 * empty; AirPlayer's native methods are in ffplayer-7neon.c.
 */
typedef int videorecv_empty;

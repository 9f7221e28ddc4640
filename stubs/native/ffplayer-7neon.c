/*
 * Stand-in for the native library ffplayer-7neon, the video player behind
 * com.tencent.gamestation.operation.airshare.player.AirPlayer. No video is played: every call
 * fails or does nothing. open, attach, play, seek and setVideoMode return -1. isPlaying is false.
 * Times, sizes and stream counts are 0. classInitNative does nothing.
 */
#include <jni.h>

#define F(n) Java_com_tencent_gamestation_operation_airshare_player_AirPlayer_##n

JNIEXPORT void JNICALL F(classInitNative)(JNIEnv *e, jclass c) {}
JNIEXPORT void JNICALL F(airplayer_1native_1setup)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(airplayer_1native_1release)(JNIEnv *e, jobject o) {}
JNIEXPORT jint JNICALL F(airplayer_1open)(JNIEnv *e, jobject o, jstring path) { return -1; }
JNIEXPORT jint JNICALL F(airplayer_1attach)(JNIEnv *e, jobject o, jobject surface) { return -1; }
JNIEXPORT void JNICALL F(airplayer_1detach)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(airplayer_1close)(JNIEnv *e, jobject o) {}
JNIEXPORT jint JNICALL F(airplayer_1play)(JNIEnv *e, jobject o, jdouble t, jint n, jint type, jint track) { return -1; }
JNIEXPORT void JNICALL F(airplayer_1pause)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(airplayer_1resume)(JNIEnv *e, jobject o) {}
JNIEXPORT jint JNICALL F(airplayer_1seek)(JNIEnv *e, jobject o, jdouble t) { return -1; }
JNIEXPORT jint JNICALL F(airplayer_1setVideoMode)(JNIEnv *e, jobject o, jint mode) { return -1; }
JNIEXPORT jboolean JNICALL F(airplayer_1isPlaying)(JNIEnv *e, jobject o) { return JNI_FALSE; }
JNIEXPORT jint JNICALL F(airplayer_1getCurrentTime)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL F(airplayer_1getDuration)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL F(airplayer_1getVideoWidth)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL F(airplayer_1getVideoHeight)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL F(airplayer_1getVideoStreamCount)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL F(airplayer_1getAudioStreamCount)(JNIEnv *e, jobject o) { return 0; }
JNIEXPORT jint JNICALL F(airplayer_1getSubtitleStreamCount)(JNIEnv *e, jobject o) { return 0; }

/*
 * Stand-in for the native library gljni, the GL video renderer behind
 * com.tencent.gamestation.operation.airplayer.view.GLVideoSurfaceView. Nothing is drawn: every
 * method, classInitNative included, does nothing.
 */
#include <jni.h>

#define F(n) Java_com_tencent_gamestation_operation_airplayer_view_GLVideoSurfaceView_##n

JNIEXPORT void JNICALL F(classInitNative)(JNIEnv *e, jclass c) {}
JNIEXPORT void JNICALL F(jni_1native_1setup)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(jni_1native_1release)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(InitGL)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(InitRender)(JNIEnv *e, jobject o, jint w, jint h) {}
JNIEXPORT void JNICALL F(RenderFrame)(JNIEnv *e, jobject o) {}
JNIEXPORT void JNICALL F(SetVideoRect)(JNIEnv *e, jobject o, jint x, jint y, jint w, jint h) {}
JNIEXPORT void JNICALL F(ReleaseRender)(JNIEnv *e, jobject o) {}

/*
 * Stand-in for the native library inject_sender, the input sender behind
 * com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputSender.
 *
 * native_SendInit(destIp, destPort, width, height) opens a UDP socket to destIp:destPort (the app
 * passes the box address and 19944). Each later call sends one datagram for its event. Before
 * init, and after native_SendClean, nothing can be sent.
 *
 * Datagram format: a sequence of 32-bit big-endian signed ints. A 64-bit value (timeStamp) is
 * sent as two ints, high half first.
 *   int magic = 0x52494E31 ("RIN1")
 *   int type
 *   int seq: 1 for the first datagram after the library loads, then +1 for each datagram
 *   then the values of the type:
 *   0 INIT          width, height
 *   1 KEY           action, keyCode
 *   2 TOUCH         timeStamp (2 ints), action, pointCount, actionIndex, then pointCount points of
 *                   9 ints each, in TouchEventData's slot order: toolType, x, y, pressure, size,
 *                   metaState, edgeFlags, orientation, actionIndex. pointCount is clamped to
 *                   0..10 so that it gives the number of points that follow.
 *   3 SENSOR        type, x, y, z, accuracy, timeStamp (2 ints)
 *   4 JOYSTICK_KEY  index, keyCode
 *   5 ROCKER        index, dirX, dirY
 *   6 POINT_STATUS  status
 *   7 ALL_UP        (no values)
 *   8 CLEAN         (no values); this is sent by native_SendClean, which then closes the socket
 *
 * Return values: 0 on success. -1 means not initialised, a bad argument or a bad address. -2
 * means sendto failed. native_SendInit returns 0 once the socket is open; the INIT datagram is
 * sent on a best-effort basis. native_GetSendPacketCount counts the datagrams sent successfully.
 * The resend flag and interval (native_SetConfig and the setters) are only stored and returned.
 * No datagram is ever sent twice. postEventFromNative is never called, because UDP has no
 * connection that could be lost.
 */
#include <jni.h>
#include <string.h>
#include <stdio.h>
#include <stdint.h>
#include <unistd.h>
#include <pthread.h>
#include <netdb.h>
#include <arpa/inet.h>
#include <sys/socket.h>

#define F(n) Java_com_tencent_gamestation_operation_remotecontrol_sdk_RemoteInputSender_##n
#define MAGIC 0x52494E31
#define MAX_POINTS 10

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int sock = -1;
static struct sockaddr_storage dst;
static socklen_t dstlen;
static int32_t seq;
static jlong sent;
static jint resendFlag, resendInterval;

static int send_event(int type, const int32_t *v, int n)
{
	uint32_t buf[3 + 9 + 9 * MAX_POINTS];
	int i, r = -1;
	pthread_mutex_lock(&lock);
	if (sock >= 0) {
		buf[0] = htonl(MAGIC);
		buf[1] = htonl(type);
		buf[2] = htonl(++seq);
		for (i = 0; i < n; i++)
			buf[3 + i] = htonl((uint32_t) v[i]);
		r = sendto(sock, buf, (3 + n) * 4, 0, (struct sockaddr *) &dst, dstlen) < 0 ? -2 : 0;
		if (r == 0)
			sent++;
	}
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT jint JNICALL F(native_1SendInit)(JNIEnv *env, jclass c, jstring ip, jint port, jint w, jint h)
{
	struct addrinfo hints, *ai;
	const char *s;
	char ps[16];
	int r;
	if (ip == NULL || port <= 0 || port > 65535)
		return -1;
	s = (*env)->GetStringUTFChars(env, ip, NULL);
	if (s == NULL)
		return -1;
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_UNSPEC;
	hints.ai_socktype = SOCK_DGRAM;
	snprintf(ps, sizeof ps, "%d", port);
	r = getaddrinfo(s, ps, &hints, &ai);
	(*env)->ReleaseStringUTFChars(env, ip, s);
	if (r != 0)
		return -1;
	pthread_mutex_lock(&lock);
	if (sock >= 0)
		close(sock);
	sock = socket(ai->ai_family, SOCK_DGRAM, 0);
	memcpy(&dst, ai->ai_addr, ai->ai_addrlen);
	dstlen = ai->ai_addrlen;
	r = sock < 0 ? -1 : 0;
	pthread_mutex_unlock(&lock);
	freeaddrinfo(ai);
	if (r == 0) {
		int32_t v[2] = { w, h };
		send_event(0, v, 2);
	}
	return r;
}

JNIEXPORT jint JNICALL F(native_1SendKeyEvent)(JNIEnv *env, jclass c, jint action, jint keyCode)
{
	int32_t v[2] = { action, keyCode };
	return send_event(1, v, 2);
}

JNIEXPORT jint JNICALL F(native_1SendTouchEvent)(JNIEnv *env, jclass c, jobject data, jlong ts)
{
	int32_t v[6 + 9 * MAX_POINTS];
	jclass k;
	jfieldID fa, fc, fi, fp;
	jintArray pts;
	int n;
	if (data == NULL)
		return -1;
	k = (*env)->GetObjectClass(env, data);
	fa = (*env)->GetFieldID(env, k, "action", "I");
	fc = fa ? (*env)->GetFieldID(env, k, "pointCount", "I") : NULL;
	fi = fc ? (*env)->GetFieldID(env, k, "actionIndex", "I") : NULL;
	fp = fi ? (*env)->GetFieldID(env, k, "pointCoords", "[I") : NULL;
	if (fp == NULL)
		return -1;
	n = (*env)->GetIntField(env, data, fc);
	pts = (jintArray) (*env)->GetObjectField(env, data, fp);
	if (n < 0 || pts == NULL)
		n = 0;
	if (n > MAX_POINTS)
		n = MAX_POINTS;
	if (pts != NULL && n * 9 > (*env)->GetArrayLength(env, pts))
		n = (*env)->GetArrayLength(env, pts) / 9;
	v[0] = (int32_t) (ts >> 32);
	v[1] = (int32_t) ts;
	v[2] = (*env)->GetIntField(env, data, fa);
	v[3] = n;
	v[4] = (*env)->GetIntField(env, data, fi);
	if (n > 0)
		(*env)->GetIntArrayRegion(env, pts, 0, n * 9, (jint *) (v + 5));
	return send_event(2, v, 5 + n * 9);
}

JNIEXPORT jint JNICALL F(native_1SendSensorEvent)(JNIEnv *env, jclass c, jint type, jint x, jint y, jint z, jint accuracy, jlong ts)
{
	int32_t v[7] = { type, x, y, z, accuracy, (int32_t) (ts >> 32), (int32_t) ts };
	return send_event(3, v, 7);
}

JNIEXPORT jint JNICALL F(native_1SendJoystickKeyEvent)(JNIEnv *env, jclass c, jint index, jint keyCode)
{
	int32_t v[2] = { index, keyCode };
	return send_event(4, v, 2);
}

JNIEXPORT jint JNICALL F(native_1SendJoystickRockerEvent)(JNIEnv *env, jclass c, jint index, jint dirX, jint dirY)
{
	int32_t v[3] = { index, dirX, dirY };
	return send_event(5, v, 3);
}

JNIEXPORT jint JNICALL F(native_1SendPointStatus)(JNIEnv *env, jclass c, jint status)
{
	int32_t v[1] = { status };
	return send_event(6, v, 1);
}

JNIEXPORT jint JNICALL F(native_1SendTouchEventAllUp)(JNIEnv *env, jclass c)
{
	return send_event(7, NULL, 0);
}

JNIEXPORT jint JNICALL F(native_1SendClean)(JNIEnv *env, jclass c)
{
	int r = send_event(8, NULL, 0);
	pthread_mutex_lock(&lock);
	if (sock >= 0)
		close(sock);
	sock = -1;
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT jint JNICALL F(native_1SetConfig)(JNIEnv *env, jclass c, jint flag, jint interval)
{
	resendFlag = flag;
	resendInterval = interval;
	return 0;
}

JNIEXPORT jint JNICALL F(native_1SetResendFlag)(JNIEnv *env, jclass c, jint flag)
{
	resendFlag = flag;
	return 0;
}

JNIEXPORT jint JNICALL F(native_1SetResendInterval)(JNIEnv *env, jclass c, jint interval)
{
	resendInterval = interval;
	return 0;
}

JNIEXPORT jint JNICALL F(native_1GetResendFlag)(JNIEnv *env, jclass c)
{
	return resendFlag;
}

JNIEXPORT jint JNICALL F(native_1GetResendInterval)(JNIEnv *env, jclass c)
{
	return resendInterval;
}

JNIEXPORT jlong JNICALL F(native_1GetSendPacketCount)(JNIEnv *env, jclass c)
{
	jlong n;
	pthread_mutex_lock(&lock);
	n = sent;
	pthread_mutex_unlock(&lock);
	return n;
}

JNIEXPORT void JNICALL F(native_1setup)(JNIEnv *env, jclass c)
{
}

JNIEXPORT void JNICALL F(native_1release)(JNIEnv *env, jclass c)
{
}

/*
 * Stand-in for the controller's software-update library (/opt/belvinor/lib/libswupdate.so), so
 * that bundle 003 runs off the device. It implements the native methods of
 * belvinor.swupdate.SWUpdateNative:
 *   acquireSemaphore  answers 0 when the update lock was free and is now taken, non-zero while it
 *                     is already taken (another update is running);
 *   releaseSemaphore  frees the lock;
 *   setResult         stores the update result for the device (0 done, -1 error, -5 version
 *                     error, -100 updating) and logs it to stderr.
 * The lock and the result live in this process only.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int taken;
static int result;

JNIEXPORT jint JNICALL Java_belvinor_swupdate_SWUpdateNative_acquireSemaphore
	(JNIEnv *env, jclass c)
{
	int busy;
	pthread_mutex_lock(&lock);
	busy = taken;
	taken = 1;
	pthread_mutex_unlock(&lock);
	fprintf(stderr, "swupdatestub: acquireSemaphore -> %d\n", busy);
	return busy;
}

JNIEXPORT void JNICALL Java_belvinor_swupdate_SWUpdateNative_releaseSemaphore
	(JNIEnv *env, jclass c)
{
	pthread_mutex_lock(&lock);
	taken = 0;
	pthread_mutex_unlock(&lock);
	fprintf(stderr, "swupdatestub: releaseSemaphore\n");
}

JNIEXPORT void JNICALL Java_belvinor_swupdate_SWUpdateNative_setResult
	(JNIEnv *env, jclass c, jint r)
{
	pthread_mutex_lock(&lock);
	result = r;
	pthread_mutex_unlock(&lock);
	fprintf(stderr, "swupdatestub: setResult(%d)\n", (int)r);
}

/* Stand-in for the app's missing native library "keys": every key function returns an empty
 * string. No key is held here; what takes a key runs on the stand-ins. */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_io_syvotec_android_ToolsApplication_getNativeKey1(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_io_syvotec_android_presentation_main_MainActivity_getNativeKeyGPay(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_io_syvotec_android_presentation_premium_PremiumActivity_getNativeKeyGPay(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_io_syvotec_android_presentation_auth_SignupActivity_getNativeKey1Tw(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_io_syvotec_android_presentation_auth_SignupActivity_getNativeKey2Tw(JNIEnv *env, jobject self) { return empty(env); }

/*
 * Stand-in for the game's native library (the cocos2d-x engine with its Lua scripts), which is not
 * in this repository. It holds only the natives that Java calls back into; each prints its name
 * and argument on System.out, so a run or a test sees what the game received.
 */
#include <jni.h>

static void received(JNIEnv *env, const char *name, jstring arg)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID print = (*env)->GetMethodID(env, printStream, "print", "(Ljava/lang/String;)V");
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, print, (*env)->NewStringUTF(env, name));
    (*env)->CallVoidMethod(env, out, println, arg != NULL ? arg : (*env)->NewStringUTF(env, ""));
}

JNIEXPORT void JNICALL Java_com_milalio_gamecommon_InterfaceSDK_nativePaySuccess(JNIEnv *env, jclass cls)
{
    received(env, "nativePaySuccess", NULL);
}

JNIEXPORT void JNICALL Java_com_milalio_gamecommon_InterfaceSDK_nativePayFail(JNIEnv *env, jclass cls, jstring data)
{
    received(env, "nativePayFail ", data);
}

JNIEXPORT void JNICALL Java_com_milalio_gamecommon_InterfaceSDK_nativeShareSuccess(JNIEnv *env, jclass cls)
{
    received(env, "nativeShareSuccess", NULL);
}

JNIEXPORT void JNICALL Java_com_milalio_gamecommon_InterfaceSDK_nativeShareFail(JNIEnv *env, jclass cls)
{
    received(env, "nativeShareFail", NULL);
}

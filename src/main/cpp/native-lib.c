/* native-lib: the native library that DrawActivity loads. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_zenrevik_android_module_userCenter_nativedraw_activity_DrawActivity_stringFromJNI(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "Hello from C");
}

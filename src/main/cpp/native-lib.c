#include <jni.h>

/* The app's two native values, Base64-encoded: the API base URL and the image base URL. */
static const char *values[] = {
        "aHR0cDovL2xvY2FsaG9zdDoxODA4OS9hcGkv",
        "aHR0cDovL2xvY2FsaG9zdDoxODA4OS9pbWFnZXMv"
};

JNIEXPORT jobjectArray JNICALL
Java_geeta_apps_dpandstatus_AppController_stringFromJNI(JNIEnv *env, jobject thiz) {
    int count = sizeof(values) / sizeof(values[0]);
    jobjectArray result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, values[i]));
    }
    return result;
}

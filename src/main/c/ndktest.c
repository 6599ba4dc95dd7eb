/*
 * The native part of DesignVerymainActivity: the backend's address, the session number and the key
 * that CryptoHelper.decrypt takes.
 * root() reads the address from the environment variable INING_SERVER, and is the backend
 * stand-in's default address on this machine when that is unset.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_talneza_esignsm_ining_DesignVerymainActivity_root(JNIEnv *env, jobject self) {
    const char *server = getenv("INING_SERVER");
    return (*env)->NewStringUTF(env, server != NULL && server[0] != '\0' ? server : "http://localhost:8085");
}

JNIEXPORT jstring JNICALL Java_talneza_esignsm_ining_DesignVerymainActivity_sixteendigit(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "4829105736184920");
}

JNIEXPORT jstring JNICALL Java_talneza_esignsm_ining_DesignVerymainActivity_aeskey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "ining-session-key");
}
